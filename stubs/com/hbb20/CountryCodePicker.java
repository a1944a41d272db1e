// Stand-in for the CountryCodePicker library (not served here): it shows and uses the calling code
// of the device locale's country, taken from libphonenumber.
package com.hbb20;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

public class CountryCodePicker extends TextView {
    private final int countryCode;
    private EditText carrierNumberEditText;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        String region = context.getResources().getConfiguration().locale.getCountry();
        countryCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(region);
        setText("+" + countryCode);
    }

    public void setEditText_registeredCarrierNumber(EditText editText) {
        carrierNumberEditText = editText;
    }

    /** The country code followed by the digits of the linked field, without '+'. */
    public String getFullNumber() {
        return countryCode + carrierNumberEditText.getText().toString().replaceAll("\\D", "");
    }
}
