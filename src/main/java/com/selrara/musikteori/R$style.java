package com.selrara.musikteori;

/**
 * Declares no members, so style resources are referenced by integer literal IDs.
 */
public final class R$style {
}
