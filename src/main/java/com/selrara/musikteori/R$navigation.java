package com.selrara.musikteori;

/**
 * Declares no members, so navigation resources are referenced by integer literal IDs.
 */
public final class R$navigation {
}
