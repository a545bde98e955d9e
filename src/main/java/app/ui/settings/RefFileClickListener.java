/*
 * Handles a tap on a wave file in RefFragment's list. It shows the file's folder, name and time
 * via setRefLabels, assigns the file to reference 1 or 2 by its fileFolder and turns that
 * reference on. It then highlights the file in the adapter and passes the file to the host.
 */
package app.ui.settings;

import android.view.View;

import app.host.ItemSource;
import app.ui.adapter.WaveFileAdapter;
import app.ui.binding.RefWaveformBindingBase;

import com.soldavia.oscilloscope.data.WaveFile;
import com.soldavia.oscilloscope.data.ui.REF;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class RefFileClickListener implements OnItemClickListener {
    public final RefFragment fragment;

    public RefFileClickListener(RefFragment refFragment) {
        this.fragment = refFragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        RefFragment refFragment = this.fragment;
        WaveFile waveFile = (WaveFile) refFragment.adapter.getData().get(i);
        refFragment.setRefLabels(waveFile.fileFolder, waveFile.name, waveFile.time);
        int fileFolder = waveFile.fileFolder;
        // fileFolder 0 goes to r1 and 1 goes to r2; any other value only updates the labels and
        // notifies the host.
        if (fileFolder != 0) {
            if (fileFolder == 1) {
                refFragment.settings.r2.wId = waveFile.id;
                // wId is assigned before the switch is checked, so RefCheckListener, which this
                // setChecked triggers, finds a file id and keeps the switch on, provided the id is
                // above zero.
                if (!((RefWaveformBindingBase) refFragment.binding).refSwitch2.isChecked()) {
                    ((RefWaveformBindingBase) refFragment.binding).refSwitch2.setChecked(true);
                }
                REF r2 = refFragment.settings.r2;
                r2.enable = 1;
                r2.setRefEnable(true);
                WaveFileAdapter waveFileAdapter = refFragment.adapter;
                // The adapter gets the new selectedId, then a refresh of every row.
                waveFileAdapter.selectedId = refFragment.settings.r2.wId;
                waveFileAdapter.notifyDataSetChanged();
            }
        } else {
            refFragment.settings.r1.wId = waveFile.id;
            if (!((RefWaveformBindingBase) refFragment.binding).refSwitch1.isChecked()) {
                ((RefWaveformBindingBase) refFragment.binding).refSwitch1.setChecked(true);
            }
            REF r1 = refFragment.settings.r1;
            r1.enable = 1;
            r1.setRefEnable(true);
            WaveFileAdapter waveFileAdapter = refFragment.adapter;
            waveFileAdapter.selectedId = refFragment.settings.r1.wId;
            waveFileAdapter.notifyDataSetChanged();
        }
        ((ItemSource) refFragment.getContext()).setItemAt(waveFile, 266);
    }
}
