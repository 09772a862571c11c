package com.galbeto.dateles.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Email input that suggests the typed name with common mail domains, e.g. "ann@g" offers
 * "ann@gmail.com".
 */
public class EmailAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private static final String[] DOMAINS = {"gmail.com", "yahoo.com", "hotmail.com", "outlook.com", "icloud.com"};

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setThreshold(1);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // The suggestions follow the name typed so far; the adapter's prefix filter then keeps the
        // ones that match what comes after "@".
        String name = text.toString();
        int at = name.indexOf('@');
        if (at >= 0) {
            name = name.substring(0, at);
        }
        List<String> emails = new ArrayList<>();
        for (String domain : DOMAINS) {
            emails.add(name + "@" + domain);
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, emails));
        super.performFiltering(text, keyCode);
    }
}
