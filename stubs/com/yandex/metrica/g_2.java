package com.yandex.metrica;

/** Stand-in for an analytics SDK class (not served): lets the last branch of app/listeners5/ViewFadeRunnable.java run; it does nothing. */
public class g_2 {
    public final Action b = new Action();

    public static class Action {
        public void a() {
        }
    }
}
