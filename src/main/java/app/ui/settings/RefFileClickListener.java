package app.ui.settings;

import android.view.View;

import app.host.ItemSource;
import app.ui.adapter.WaveFileAdapter;
import app.ui.binding.RefWaveformBindingBase;

import com.soldavia.oscilloscope.data.WaveFile;
import com.soldavia.oscilloscope.data.ui.REF;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Binds the tapped wave file to r1 (fileFolder 0) or r2 (fileFolder 1), switches that reference on
 * and marks the file as selected.
 */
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
        // Any fileFolder other than 0 or 1 only updates the labels and sends the item.
        if (fileFolder != 0) {
            if (fileFolder == 1) {
                // wId is set before the switch is turned on, because the reference check listener
                // turns a switch back off while its wId is <= 0.
                refFragment.settings.r2.wId = waveFile.id;
                if (!((RefWaveformBindingBase) refFragment.binding).refSwitch2.isChecked()) {
                    ((RefWaveformBindingBase) refFragment.binding).refSwitch2.setChecked(true);
                }
                REF ref = refFragment.settings.r2;
                ref.enable = 1;
                ref.setRefEnable(true);
                WaveFileAdapter waveFileAdapter = refFragment.adapter;
                waveFileAdapter.selectedId = refFragment.settings.r2.wId;
                waveFileAdapter.notifyDataSetChanged();
            }
        } else {
            ((RefWaveformBindingBase) refFragment.binding).refSwitch1.isChecked();
            refFragment.settings.r1.wId = waveFile.id;
            if (!((RefWaveformBindingBase) refFragment.binding).refSwitch1.isChecked()) {
                ((RefWaveformBindingBase) refFragment.binding).refSwitch1.setChecked(true);
            }
            REF ref2 = refFragment.settings.r1;
            ref2.enable = 1;
            ref2.setRefEnable(true);
            WaveFileAdapter waveFileAdapter2 = refFragment.adapter;
            waveFileAdapter2.selectedId = refFragment.settings.r1.wId;
            waveFileAdapter2.notifyDataSetChanged();
        }
        String log = "FragmentRef:" + waveFile + " settings.r1.enable:" + refFragment.settings.r1.enable
                + " settings.r1.refEnable:" + refFragment.settings.r1.getRefEnable()
                + " settings.r2.enable:" + refFragment.settings.r2.enable
                + " settings.r2.refEnable:" + refFragment.settings.r2.getRefEnable();
        ((ItemSource) refFragment.getContext()).setItemAt(waveFile, 266);
    }
}
