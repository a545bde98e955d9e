/*
 * Relays the system USB attach and detach broadcasts as app-local broadcasts, so components inside
 * the process can react without listening for the system actions themselves.
 */
package com.soldavia.oscilloscope.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class UsbConnectionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // Actions other than attach and detach are ignored.
        if(action.equals("android.hardware.usb.action.USB_DEVICE_ATTACHED"))
        {
            // The relayed intent carries no extras, so receivers learn only that a device
            // attached, not which one.
            Intent intent1=new Intent("com.soldavia.ACTION_USB_DEVICE_ATTACHED");
           LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
        } else if(action.equals("android.hardware.usb.action.USB_DEVICE_DETACHED"))
        {
            Intent intent1=new Intent("com.soldavia.ACTION_USB_DEVICE_DETACHED");
           LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
        }
    }

}
