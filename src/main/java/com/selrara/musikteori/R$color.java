package com.selrara.musikteori;

/**
 * Declares no members, so colour resources are referenced by integer literal IDs.
 */
public final class R$color {
}
