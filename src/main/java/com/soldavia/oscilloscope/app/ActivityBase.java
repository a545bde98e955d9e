/*
 * Common activity base class; its onCreate only hands the saved state up to AppCompatActivity.
 */
package com.soldavia.oscilloscope.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityBase extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
