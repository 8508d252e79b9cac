package com.appodeal.ads;

import com.appodeal.ads.utils.session.d_2;

import java.util.List;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class a4_2 {
    public Sessions e;

    public static class Sessions {
        public SessionList e() {
            return null;
        }
    }

    public static class SessionList {
        public List<d_2> c;
    }
}
