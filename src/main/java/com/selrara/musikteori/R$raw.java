package com.selrara.musikteori;

/**
 * Declares no members, so raw resources are referenced by integer literal IDs.
 */
public final class R$raw {
}
