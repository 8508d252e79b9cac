package com.selrara.musikteori;

/**
 * Declares no members, so menu resources are referenced by integer literal IDs.
 */
public final class R$menu {
}
