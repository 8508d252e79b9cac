package com.selrara.musikteori;

/**
 * Declares no members, so layouts are referenced by integer literal IDs in setContentView.
 */
public final class R$layout {
}
