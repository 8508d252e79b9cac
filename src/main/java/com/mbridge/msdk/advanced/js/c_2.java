package com.mbridge.msdk.advanced.js;

import java.util.List;

/**
 * List helpers.
 */
public final class c_2 {
    // The element n places from the end: n = 1 gives the last one.
    public static Object j(List list, int n) {
        return list.get(list.size() - n);
    }
}
