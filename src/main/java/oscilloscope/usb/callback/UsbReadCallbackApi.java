/*
 * Contract for a Runnable reader that passes received data to a FrameParser and can be stopped.
 */
package oscilloscope.usb.callback;

import app.comm.FrameParser;

public interface UsbReadCallbackApi extends Runnable{

    void setCallback(FrameParser callback);

    void stop();

}
