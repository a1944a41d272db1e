/*
 * Lets the user pick one of seven color themes and opens FBLite_FbColor with the matching
 * stylesheet. Each button puts a different .css asset name under the FileName extra, and
 * FBLite_FbColor reads it in onCreate to style every page it shows. A banner ad is requested when
 * the screen is created.
 */
package com.fb.facebooklite;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class FBLite_FbSelectColor extends AppCompatActivity {

    /**
     * Each button is bound in onCreate to one stylesheet. For example, redButton sends
     * palevioletred_color.css and blueButton sends skyblue_color.css.
     */
    public Button goldButton, pinkButton, coralButton, greenButton, redButton, blueButton, yellowGreenButton;
    public AdView adView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fblite_fb_select_color);
        goldButton = findViewById(R.id.btnGold);
        pinkButton = findViewById(R.id.btnPink);
        coralButton = findViewById(R.id.btnCoral);
        greenButton = findViewById(R.id.btnGreen);
        redButton = findViewById(R.id.btnRed);
        blueButton = findViewById(R.id.btnBlue);
        yellowGreenButton = findViewById(R.id.btnYGreen);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The key FileName must match the key FBLite_FbColor reads. Each tap starts a new
        // FBLite_FbColor on top of this screen, so leaving it returns here.
        goldButton.setOnClickListener(view -> {
            Intent goldIntent = new Intent(FBLite_FbSelectColor.this, FBLite_FbColor.class);
            goldIntent.putExtra("FileName", "gold_color.css");
            startActivity(goldIntent);
        });

        pinkButton.setOnClickListener(view -> {
            Intent hotPinkIntent = new Intent(FBLite_FbSelectColor.this, FBLite_FbColor.class);
            hotPinkIntent.putExtra("FileName", "hotpink_color.css");
            startActivity(hotPinkIntent);
        });

        coralButton.setOnClickListener(view -> {
            Intent lightCoralIntent = new Intent(FBLite_FbSelectColor.this, FBLite_FbColor.class);
            lightCoralIntent.putExtra("FileName", "lightcoral_color.css");
            startActivity(lightCoralIntent);
        });

        greenButton.setOnClickListener(view -> {
            Intent mediumSeaGreenIntent = new Intent(FBLite_FbSelectColor.this, FBLite_FbColor.class);
            mediumSeaGreenIntent.putExtra("FileName", "mediumseagreen_color.css");
            startActivity(mediumSeaGreenIntent);
        });

        redButton.setOnClickListener(view -> {
            Intent paleVioletIntent = new Intent(FBLite_FbSelectColor.this, FBLite_FbColor.class);
            paleVioletIntent.putExtra("FileName", "palevioletred_color.css");
            startActivity(paleVioletIntent);
        });

        blueButton.setOnClickListener(view -> {
            Intent skyBlueIntent = new Intent(FBLite_FbSelectColor.this, FBLite_FbColor.class);
            skyBlueIntent.putExtra("FileName", "skyblue_color.css");
            startActivity(skyBlueIntent);
        });

        // Adding a color takes a button in the layout, a listener like these, and a .css asset
        // with the name it passes.
        yellowGreenButton.setOnClickListener(view -> {
            Intent yellowGreenIntent = new Intent(FBLite_FbSelectColor.this, FBLite_FbColor.class);
            yellowGreenIntent.putExtra("FileName", "yellowgreen_color.css");
            startActivity(yellowGreenIntent);
        });
    }
}
