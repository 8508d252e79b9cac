/*
 * Abstract e_2 base holding a listener, a callback, a concurrent map and a c_2 given at
 * construction.
 */
package com.unity3d.scar.adapter.common;

import java.util.concurrent.ConcurrentHashMap;

import ads.AdCallback;
import events.AdListener;

public abstract class h_2 implements e_2 {
    public AdListener a;
    public AdCallback c;
    public final ConcurrentHashMap b = new ConcurrentHashMap();
    public final c_2 d;

    public h_2(c_2 d) {
        this.d = d;
    }
}
