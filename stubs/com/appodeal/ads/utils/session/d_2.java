package com.appodeal.ads.utils.session;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class d_2 {
    public String a;
    public String b;
    public long c;
    public long d;
    public long e;
    public long f;
}
