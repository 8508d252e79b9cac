package com.selrara.musikteori;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners4.AboutClickListener;

/**
 * About screen: the open source licences and a short word on the app.
 */
public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle(R.string.about_title);
        findViewById(R.id.about_licences).setOnClickListener(new AboutClickListener(this, 0));
        findViewById(R.id.about_info).setOnClickListener(new AboutClickListener(this, 1));
    }
}
