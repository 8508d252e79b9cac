package com.selrara.musikteori;

/**
 * Declares no members, so xml resources are referenced by integer literal IDs.
 */
public final class R$xml {
}
