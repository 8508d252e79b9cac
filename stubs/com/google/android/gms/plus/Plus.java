package com.google.android.gms.plus;

/**
 * Stand-in for the social-profile API handle (Google Play services can't be had here): only the
 * names a client is built with.
 */
public final class Plus {
    public static final Object API = new Object();
    public static final Object SCOPE_PLUS_LOGIN = new Object();
}
