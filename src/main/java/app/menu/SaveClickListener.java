/*
 * Plain save button: runs save() with whatever channel and index the radios last set.
 */
package app.menu;

import android.view.View;

public final class SaveClickListener implements View.OnClickListener {
    public final FragmentMenuSave save;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.save.save();
    }

    public SaveClickListener(FragmentMenuSave fragmentMenuSave) {
        this.save = fragmentMenuSave;
    }
}
