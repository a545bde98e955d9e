package app.main.actions;

import com.soldavia.oscilloscope.ActivityMain;

public final class ProgressUpdateTask implements Runnable {
    public ProgressUpdateTask(ActivityMain activity, byte firmwareStep) { this.activity = activity; this.firmwareStep = firmwareStep; }
    public final void run() {
        // Gives the percentage of packets done: step 2 of lastSignal 4 is 50. Float division keeps
        // the fraction until the int cast truncates it. Both are unsigned bytes, and
        // FirmwareInfoParser keeps lastSignal at 1 or more.
        activity.sendFirmwareUpdateBroadcast((int)(((firmwareStep & 0xFF) / ((activity.lastSignal & 0xFF)*1.0F)) * 100));
    }


    public final ActivityMain activity;
    public final byte firmwareStep;

}
