package com.selrara.musikteori;

/**
 * Declares no members, so view IDs appear as integer literals in findViewById.
 */
public final class R$id {
}
