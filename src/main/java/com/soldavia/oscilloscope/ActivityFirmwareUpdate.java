/*
 * Shows a firmware update progress screen whose progress bar is driven by local broadcasts.
 * onCreate registers an anonymous receiver for the "com.soldavia.firmwave.update" action on the
 * app's LocalBroadcastManager, and onDestroy unregisters it. Each broadcast's "I_K_1" integer
 * becomes the bar's progress, and the values 100 and -1 close the screen. Pressing back shows a
 * toast instead of leaving.
 */
package com.soldavia.oscilloscope;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.device.link.ToastUtil;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.app.ActivityBase;

public class ActivityFirmwareUpdate extends ActivityBase{

    public BroadcastReceiver updateReceiver;
    public LocalBroadcastManager broadcastManager;
    public ProgressBar progressBar;
    public int progressSize = 0;

    public ActivityFirmwareUpdate() {
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key never finishes the activity; it only
        // shows the upgrade-in-progress message.
        ToastUtil.showToast(this, getString(R.string.firwwave_upgrade_ing));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_firmware_update);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        progressBar      = findViewById(R.id.progress_bar);
        progressSize     = (int)getResources().getDimension(R.dimen.update_firm_m);
        updateReceiver   = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 接收升级进度信息更新
                int size = intent.getIntExtra("I_K_1", 0);
                // A broadcast without the extra reads as 0. The value is passed to the bar
                // unchanged, so -1 is also set on the bar just before the screen closes.
                progressBar.setProgress(size);
                // 100 counts as done and -1 as failure, and both finish the screen; any other
                // value, such as 42, leaves it open.
                if(size == 100) {
                    finish();
                }else if(size == -1){
                    finish();
                }
            }
        };
        IntentFilter updateFilter = new IntentFilter("com.soldavia.firmwave.update");
        broadcastManager.registerReceiver(updateReceiver, updateFilter); // 升级进度
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is cleared after unregistering, so this block runs only while a registration
        // made in onCreate is still held.
        if(broadcastManager != null) {
            // 注销广播
            broadcastManager.unregisterReceiver(updateReceiver);
            broadcastManager = null;
        }
    }
}
