package com.yandex.metrica.impl.ob;

/** Stand-in for an ad/analytics SDK class (not served): a plain class that lets app/listeners/DispatchTask.kt run; it does nothing. */
public class P6 {
}
