/*
 * Opens a WhatsApp chat for a typed phone number. A tap on the check button first rejects an empty
 * field with an error dialog, then lets the country code picker combine its selected code with the
 * typed digits. It then checks that the com.whatsapp package is installed and, if so, opens a send
 * URL for that number with ACTION_VIEW; otherwise it shows a toast. A banner ad is requested when
 * the screen is created.
 */
package com.fb.facebooklite;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.hbb20.CountryCodePicker;

public class FBLiteCheckNumberActivity  extends AppCompatActivity {

        /**
         * Both views are looked up in onCreate and then read only by the click listener below.
         */
        public Button checkButton;
        public EditText editMobileNum;
    public AdView adView;
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Keeps the display awake while this screen is in front.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(R.layout.fblite_check_number);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("Direct Chat");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The toolbar's up arrow behaves like the system back button.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            editMobileNum = findViewById(R.id.edit_mobile_num);
            checkButton = findViewById(R.id.check);
            checkButton.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {

                    // Only a zero-length field opens the error dialog; a field holding just spaces
                    // goes on to the picker.
                    if(editMobileNum.getText().toString().isEmpty()){
                        AlertDialog.Builder builder = new AlertDialog.Builder(FBLiteCheckNumberActivity.this);
                        builder.setCancelable(true);
                        builder.setTitle("Error");
                        builder.setMessage("Please Enter A Number");
                        Dialog dialog = builder.create();
                        // create() has to come first, because the window being centered belongs to
                        // the built dialog.
                        dialog.getWindow().setGravity(Gravity.CENTER);
                        dialog.show();
                    }else{
                        CountryCodePicker ccp;

                        // The picker is looked up on each tap. Registering editMobileNum lets
                        // getFullNumber build the number from the picker's selected country code
                        // and the typed digits.
                        ccp = findViewById(R.id.cpp);
                        ccp.setEditText_registeredCarrierNumber(editMobileNum);
                        String contactNumber = ccp.getFullNumber();

                        boolean installed = true;
                        try {
                            // Only the exception matters here: NameNotFoundException means no
                            // package of that name is installed. The returned info is not used.
                            FBLiteCheckNumberActivity.this.getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        } catch (PackageManager.NameNotFoundException e) {
                            installed = false;
                        }

                        if (installed){
                            String urlToDirectChat = "https://api.whatsapp.com/send?phone=" + contactNumber;
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToDirectChat));
                            startActivity(intent);
                        }else{
                            Toast.makeText(FBLiteCheckNumberActivity.this, "Whatsapp is not installed on your device", Toast.LENGTH_SHORT).show();
                        }
                    }

                }});
        }

    }
