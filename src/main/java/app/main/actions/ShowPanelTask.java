package app.main.actions;

import com.soldavia.oscilloscope.ActivityMain;

public final class ShowPanelTask implements Runnable {
    public final ActivityMain activity;

    public ShowPanelTask(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Posted by WifiStateListener on state 3. Passing true requests the connected view.
        this.activity.updateConnectButton(true);
    }
}
