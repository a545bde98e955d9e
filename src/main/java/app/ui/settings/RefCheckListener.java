/*
 * Reacts to either reference-waveform switch in RefFragment. It forces a switch back off when no
 * wave file id is set for that reference, collapses the detail panel and copies both switch states
 * into settings.r1 and r2. It then gives both references a shared flag that is true when either is
 * enabled and notifies the host. A second notification follows when both switches end up off.
 */
package app.ui.settings;

import android.view.View;
import android.widget.CompoundButton;

import app.host.ItemSource;
import app.ui.binding.RefWaveformBindingBase;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.data.ui.REF;
import com.soldavia.oscilloscope.data.ui.UserSettings;

import java.util.Objects;

public final class RefCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final RefFragment fragment;

    public RefCheckListener(RefFragment refFragment) {
        this.fragment = refFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        boolean refEnable;
        RefFragment refFragment = this.fragment;
        Objects.requireNonNull(refFragment);
        int id = compoundButton.getId();
        // Stays false unless a reference is enabled after the switches are read.
        boolean refEnable2 = false;
        // A reference can only stay switched on when a wave file has been chosen for it
        switch (id) {
            case R.id.sb_ref1:
                // A wId of zero or less counts as no file chosen. Unchecking here re-enters this
                // listener for the same switch, and that call finishes before the outer call
                // continues.
                if (refFragment.settings.r1.wId <= 0) {
                    ((RefWaveformBindingBase) refFragment.binding).refSwitch1.setChecked(false);
                }
                break;
            case R.id.sb_ref2:
                if (refFragment.settings.r2.wId <= 0) {
                    ((RefWaveformBindingBase) refFragment.binding).refSwitch2.setChecked(false);
                }
                break;
            default:
                break;
        }
        ((RefWaveformBindingBase) refFragment.binding).detailLayout.setVisibility(View.GONE);
        refFragment.expanded = true;
        ((RefWaveformBindingBase) refFragment.binding).refSwitch1.isChecked();
        ((RefWaveformBindingBase) refFragment.binding).refSwitch2.isChecked();
        // Enable is stored as 1 or 0 and read from the switches after the correction above, so a
        // switch just forced off stores 0.
        refFragment.settings.r1.enable = ((RefWaveformBindingBase) refFragment.binding).refSwitch1.isChecked() ? 1 : 0;
        refFragment.settings.r2.enable = ((RefWaveformBindingBase) refFragment.binding).refSwitch2.isChecked() ? 1 : 0;
        REF r1 = refFragment.settings.r1;
        // Example: r1 on and r2 off give true to both r1 and r2, so both references carry the same
        // flag.
        if (r1.isEnable() || refFragment.settings.r2.isEnable()) {
            refEnable = true;
        } else {
            refEnable = false;
        }
        r1.setRefEnable(refEnable);
        UserSettings userSettings = refFragment.settings;
        REF ref2 = userSettings.r2;
        if (userSettings.r1.isEnable() || refFragment.settings.r2.isEnable()) {
            refEnable2 = true;
        }
        ref2.setRefEnable(refEnable2);
        ((ItemSource) refFragment.getContext()).setItemAt(null, 270);
        if (!((RefWaveformBindingBase) refFragment.binding).refSwitch1.isChecked() && !((RefWaveformBindingBase) refFragment.binding).refSwitch2.isChecked()) {
            ((ItemSource) refFragment.getContext()).setItemAt(null, 267);
        }
    }
}
