package com.selrara.musikteori;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Tells the user what a beta version means.
 */
public class BetaInfoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beta_info);
        setTitle(R.string.beta_info_title);
    }
}
