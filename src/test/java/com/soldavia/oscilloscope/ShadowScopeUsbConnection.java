/*
 * Routes the app's USB bulk transfers to a StandInScope instead of a device. The static scope
 * field must be set before the app's first transfer. That first transfer, in either direction,
 * opens a pipe and starts scope.serve reading from it. OUT transfers are written into the pipe.
 * The scope's replies arrive as whole frames in a queue that IN transfers take one at a time.
 * claimInterface only records the interface, so a test can check which one the app claimed.
 */
package com.soldavia.oscilloscope;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import standin.StandInScope;

/**
 * The host's USB link to the stand-in scope: bulk OUT transfers go to the scope, bulk IN
 * transfers return what it sent (Robolectric's own connection sends both ways out). It keeps the
 * interface the app claimed.
 */
@Implements(UsbDeviceConnection.class)
public class ShadowScopeUsbConnection extends ShadowUsbDeviceConnection {

    /**
     * Shared by every connection instance; it has to be assigned before any bulkTransfer runs, as
     * it is used on the first call.
     */
    public static StandInScope scope;
    /**
     * Each element is one frame sent by the scope, and one IN transfer returns one element.
     */
    private final LinkedBlockingQueue<byte[]> fromScope = new LinkedBlockingQueue<>();
    private PipedOutputStream toScope;
    public UsbInterface claimed;

    @Implementation
    protected boolean claimInterface(UsbInterface intf, boolean force) {
        claimed = intf;
        return true;
    }

    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        try {
            // Created on the first transfer in either direction; the 65536-byte pipe buffer holds
            // outgoing bytes until the scope's reader takes them.
            if (toScope == null) {
                toScope = new PipedOutputStream();
                scope.serve(new PipedInputStream(toScope, 65536), fromScope::add);
            }
            if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                // A write waits while the pipe buffer is full, and the whole length is reported as
                // sent.
                toScope.write(buffer, 0, length);
                return length;
            }
            // Waits up to the caller's timeout in milliseconds; when no frame arrives it returns
            // -1, the same value as a failed transfer.
            byte[] frame = fromScope.poll(timeout, TimeUnit.MILLISECONDS);
            if (frame == null) {
                return -1;
            }
            // The frame is copied whole, and its length, not the requested length, is returned.
            System.arraycopy(frame, 0, buffer, 0, frame.length);
            return frame.length;
        } catch (IOException | InterruptedException e) {
            return -1;
        }
    }
}
