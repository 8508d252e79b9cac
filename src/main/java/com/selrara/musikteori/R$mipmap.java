package com.selrara.musikteori;

/**
 * Declares no members, so mipmap resources are referenced by integer literal IDs.
 */
public final class R$mipmap {
}
