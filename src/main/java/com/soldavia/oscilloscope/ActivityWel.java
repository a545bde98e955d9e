/*
 * Welcome screen: shows its layout, logs its start, then posts a LaunchMainTask built with this
 * activity to run two seconds later on the view with id ll.
 */
package com.soldavia.oscilloscope;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.main.actions.LaunchMainTask;

import com.cnlaunch.xxoscilloscope.R;

public class ActivityWel extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wel);

        Log.i("Loger", "ActivityWelActivityWelActivityWelActivityWelActivityWel");
        findViewById(R.id.ll).postDelayed(new LaunchMainTask(this), 2 * 1000);
    }

}
