/*
 * Contract for sending a byte array to the device and closing the link afterwards.
 */
package oscilloscope.usb.callback;

public interface UsbWriteApi {

    void write(byte[] bytes);

    void close();
}
