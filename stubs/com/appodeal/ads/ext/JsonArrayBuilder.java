package com.appodeal.ads.ext;

import java.util.List;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class JsonArrayBuilder {
    public void putValues(List<?> values) {
    }
}
