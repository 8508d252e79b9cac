package com.selrara.musikteori;

/**
 * Declares no members, so array resources are referenced by integer literal IDs.
 */
public final class R$array {
}
