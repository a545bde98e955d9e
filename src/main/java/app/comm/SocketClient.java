package app.comm;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.widget.Toast;

import app.main.actions.UsbDeviceListenerImpl;

import com.soldavia.oscilloscope.ActivityMain;

import java.util.Iterator;
import java.util.Map;

/**
 * Client for communicating with the oscilloscope device via USB.
 * <p>
 * Manages the USB permission flow, device enumeration, interface claiming,
 * and endpoint discovery for bulk transfers.
 */
public class SocketClient {

    /**
     * Optional listener for device connection lifecycle events.
     */
    public interface DeviceListener {
    }

    /**
     * USB vendor ID filter. While 0, no device is matched.
     */
    public int vendorId = 0;

    /**
     * When set, openDevice casts it to UsbDeviceListenerImpl to reach the activity, so only that
     * implementation can be used here.
     */
    public DeviceListener listener;
    public UsbManager usbManager;
    public Context context;
    public UsbDevice device;
    public UsbDeviceConnection connection;
    /**
     * Non-null only from requestPermission until close. close unregisters it through context, so
     * context must still be set then.
     */
    public PermissionReceiver permissionReceiver;
    /**
     * Both bulk endpoints are set together by openDevice and cleared by close. isConnected needs
     * both of them plus the connection.
     */
    public UsbEndpoint outEndpoint;
    public UsbEndpoint inEndpoint;
    /**
     * Whether a permission request is currently pending with the system.
     */
    public boolean permissionPending = false;

    /**
     * Closes an open connection, then scans the system USB device list and caches
     * the first device whose vendor ID matches {@link #vendorId} and whose
     * product ID equals 0x18A.
     */
    public final void findDevice() {
        // An open session is closed first, which drops the old endpoints, device and permission
        // receiver before the new scan.
        if (connection != null) {
            this.close();
        }
        // Without a context there is no UsbManager to ask, so the scan is skipped.
        if (context == null) {
            return;
        }

        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

        Map<String, UsbDevice> deviceMap = usbManager.getDeviceList();
        Iterator<UsbDevice> iterator = deviceMap.values().iterator();
        // When no USB device is attached the method returns without touching device.
        if (deviceMap.keySet().size() == 0) {
            return;
        }
        while (iterator.hasNext()) {
            UsbDevice usbDevice = iterator.next();
            if (usbDevice == null) {
                continue;
            }

            // Needs a non-zero vendorId. The first match is cached and any later devices are not
            // examined.
            if (vendorId != 0 && usbDevice.getVendorId() == vendorId && usbDevice.getProductId() == 0x18A) {
                this.device = usbDevice;
                break;
            }
        }
    }


    /**
     * Returns {@code true} if the connection and both endpoints are
     * non-null (i.e. fully open and ready).
     */
    public boolean isConnected() {
        UsbDeviceConnection conn = this.connection;
        UsbEndpoint out = this.outEndpoint;
        UsbEndpoint in = this.inEndpoint;

        return conn != null && out != null && in != null;
    }

    /**
     * <p>Checks whether USB permission has been granted for the target device.
     * If the device is found but permission is not granted, a permission
     * request is triggered.</p>
     */
    public boolean checkPermission(Context context) {
        // Any exception, including one from a null context, is swallowed and reported as false.
        try {
            this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            Map<String, UsbDevice> deviceMap = usbManager.getDeviceList();
            Iterator<UsbDevice> iterator = deviceMap.values().iterator();

            if (deviceMap.keySet().size() == 0) {
                return false;
            }
            while (iterator.hasNext()) {
                UsbDevice usbDevice = iterator.next();
                if (usbDevice == null) {
                    continue;
                }
                // find usb device
                if (vendorId != 0 && usbDevice.getVendorId() == vendorId && usbDevice.getProductId() == 0x18A) {
                    // An already cached device is kept, so permission is checked for it rather
                    // than for the device just found.
                    if (this.device == null) {
                        this.device = usbDevice;
                    }
                    // Without permission an asynchronous request is started and false is returned.
                    // PermissionReceiver opens the device once access is granted.
                    if (!usbManager.hasPermission(this.device)) {
                        requestPermission();
                        return false;
                    } else {
                        return true;
                    }

                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Finds the device, selects an interface with bulk in/out endpoints,
     * opens the device and notifies the listener.
     */
    public final void openDevice() {

        // findDevice closes any open connection first, so each call reopens from scratch.
        this.findDevice();
        if (device == null) {
            return;
        }

        // device interface
        UsbInterface usbInterface = device.getInterface(0);
        int count = device.getInterfaceCount();
        // Picks the first CDC data or communications interface that has both a bulk IN and a bulk
        // OUT endpoint.
        for (int i = 0; i < count; i++) {
            UsbInterface ui = device.getInterface(i);
            if (UsbConstants.USB_CLASS_CDC_DATA == ui.getInterfaceClass()
                    || UsbConstants.USB_CLASS_COMM == ui.getInterfaceClass()) {

                int endpointCount = ui.getEndpointCount();
                for (int j = 0; j < endpointCount; j++) {
                    UsbEndpoint endpoint = ui.getEndpoint(j);
                    if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                        if (endpoint.getDirection() == UsbConstants.USB_DIR_IN)//0X80
                        {
                            inEndpoint = endpoint;
                        } else if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT)//0
                        {
                            outEndpoint = endpoint;
                        }
                    }
                }
                // An interface with only one direction is rejected. Its half-found endpoint is
                // cleared so it cannot pair with an endpoint from a later interface.
                if (inEndpoint == null || outEndpoint == null) {
                    inEndpoint = null;
                    outEndpoint = null;
                    usbInterface = null;
                } else {
                    usbInterface = ui;
                    break;
                }
            }

        }

        if (usbInterface == null) {
            return;
        }

        // The pending request counts as answered once an open is attempted.
        permissionPending = false;
        connection = usbManager.openDevice(device);
        if (connection != null) {
            // The interface that holds the chosen endpoints is claimed. With force set to true,
            // Android detaches a kernel driver that is bound to the interface before claiming it.
            if (connection.claimInterface(usbInterface, true) == false) {
                connection.close();
                connection = null;
                return;
            }
        } else {

            Toast.makeText(context,
                    "usb 打开失败，请退出示波器和万用表，再试",
                    Toast.LENGTH_SHORT).show();
            return;

        }
        // Once the interface is claimed, marks the activity connected and calls connect(true).
        // WifiConnectTask uses connect(false) on its Wi-Fi path.
        if (listener != null) {
            UsbDeviceListenerImpl usbDeviceListenerImpl = (UsbDeviceListenerImpl) this.listener;
            final ActivityMain activityMain = usbDeviceListenerImpl.activity;
            activityMain.setConnected(true);
            activityMain.connect(true);
        }
    }


    /**
     * Every step checks its own field, so this can be called repeatedly or when nothing is open.
     */
    public void close() {
        if (permissionReceiver != null) {
            context.unregisterReceiver(permissionReceiver);
            permissionReceiver = null;
        }
        if (connection != null) {
            connection.close();
            connection = null;
        }
        device = null;
        if (outEndpoint != null) {
            outEndpoint = null;
        }

        if (inEndpoint != null) {
            inEndpoint = null;
        }
    }


    /**
     * Registers a receiver for the permission result and asks the system
     * for permission to use the device.
     */
    public final void requestPermission() {
        // Set before the system dialog appears. openDevice clears it.
        permissionPending = true;
        Intent usbIntent = new Intent("com.soldavia.oscilloscope.usb.permission");
        // The action string must be the same here, in the filter and in PermissionReceiver, or the
        // result is never delivered.
        PendingIntent mPermissionIntent = PendingIntent.getBroadcast(context, 0, usbIntent, 0);

        permissionReceiver = new PermissionReceiver();

        IntentFilter filter = new IntentFilter("com.soldavia.oscilloscope.usb.permission");

        // A new receiver is registered on every call. close unregisters only the one currently
        // held in permissionReceiver.
        context.registerReceiver(permissionReceiver, filter);
        // Needs device and usbManager already set, as checkPermission does before calling this.
        usbManager.requestPermission(device, mPermissionIntent);
    }

    /**
     * Receives the USB permission result and opens the device when
     * permission was granted.
     */
    public class PermissionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.soldavia.oscilloscope.usb.permission".equals(action)) {
                // Locks the receiver instance, so it only serialises broadcasts delivered to this
                // receiver.
                synchronized (this) {
                    UsbDevice grantedDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    boolean permissionGranted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                    // A denied permission or a missing device extra opens nothing, and no new
                    // request is made.
                    if (permissionGranted) {
                        if (grantedDevice != null) {
                            openDevice();
                        }
                    }
                }
            }
        }
    }

}
