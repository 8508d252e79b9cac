package com.appodeal.consent.networking;

/** One cell of the rests grid: its title and text. */
public final class RestItem {
    public final String title;
    public final String text;

    public RestItem(String title, String text) {
        this.title = title;
        this.text = text;
    }
}
