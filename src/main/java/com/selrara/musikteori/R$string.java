package com.selrara.musikteori;

/**
 * Declares no members, so getString calls pass integer literal IDs.
 */
public final class R$string {
}
