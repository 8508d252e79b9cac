package com.selrara.musikteori;

/**
 * Declares no members, so dimension resources are referenced by integer literal IDs.
 */
public final class R$dimen {
}
