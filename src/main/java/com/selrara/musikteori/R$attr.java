package com.selrara.musikteori;

/**
 * Declares no members, so attribute resources are referenced by integer literal IDs.
 */
public final class R$attr {
}
