package com.selrara.musikteori;

/**
 * Declares no members, so styleable resources are referenced by integer literal IDs.
 */
public final class R$styleable {
}
