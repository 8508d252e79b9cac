package com.appodeal.ads.ext;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class JsonObjectBuilder {
    public void hasValue(String key, Object value) {
    }
}
