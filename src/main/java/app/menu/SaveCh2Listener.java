/*
 * Save button for channel 2: sets the index to 1 and runs save(), leaving the channel name as the
 * radios last set it.
 */
package app.menu;

import android.view.View;

public final class SaveCh2Listener implements View.OnClickListener {
    public final FragmentMenuSave save;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.save.channelIndex = 1;
        this.save.save();
    }

    public SaveCh2Listener(FragmentMenuSave fragmentMenuSave) {
        this.save = fragmentMenuSave;
    }
}
