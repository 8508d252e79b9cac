package com.selrara.musikteori;

/**
 * Declares no members, so resources are referenced by integer literal IDs.
 */
public final class R$anim {
}
