package com.appodeal.ads.adapters.iab.unified;

import android.widget.VideoView;

/** Stand-in for an ad-SDK class (not served): a plain class that lets c_2.kt run; it does nothing. */
public class VideoPlayerActivity {
    public VideoView c;
    public Listener d;

    public interface Listener {
        void c(int position, boolean completed);
    }

    public void a() {
    }
}
