package com.selrara.musikteori;

/**
 * Declares no members, so drawable resources are referenced by integer literal IDs.
 */
public final class R$drawable {
}
