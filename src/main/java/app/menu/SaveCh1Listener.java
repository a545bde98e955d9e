/*
 * Save button for channel 1: sets the index to 0 and runs save(), leaving the channel name as the
 * radios last set it.
 */
package app.menu;

import android.view.View;

public final class SaveCh1Listener implements View.OnClickListener {
    public final FragmentMenuSave save;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.save.channelIndex = 0;
        this.save.save();
    }

    public SaveCh1Listener(FragmentMenuSave fragmentMenuSave) {
        this.save = fragmentMenuSave;
    }
}
