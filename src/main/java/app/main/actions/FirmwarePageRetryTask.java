/*
 * Runnable that asks the activity to call readFirmwarePage with 1 again; the retry count is read
 * when the task runs, not when it is posted.
 */
package app.main.actions;

import com.soldavia.oscilloscope.ActivityMain;

public final class FirmwarePageRetryTask implements Runnable {
    public FirmwarePageRetryTask(ActivityMain activity) { this.activity = activity; }
    public final void run() { int retryCount = this.activity.retryCount;
        // Acts only for counts 1 to 3. A count of 0, or 4 and above, does nothing.
        if(retryCount>0&&retryCount<4){
                this.activity.readFirmwarePage((byte)0x01);
            }    }

    public final ActivityMain activity;
}
