/*
 * Shows one fixed layout holding the privacy policy text; the screen keeps no state and takes no
 * input.
 */
package com.fb.facebooklite;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's privacy policy text.
 */
public class FBLite_PrivacyPolicy extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fblite_privacy_policy);
    }
}
