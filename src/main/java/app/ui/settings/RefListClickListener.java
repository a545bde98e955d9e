/*
 * Handles a tap on a wave file in RefSsFragment's list. By the file's fileFolder, it stores the
 * file id on reference 1 or 2, enables that reference, marks it selected in the adapter and sends
 * the file and then a null item to the host. Unlike RefFileClickListener, it touches no switches,
 * and once an earlier tap is known it refreshes only the rows that changed.
 */
package app.ui.settings;

import android.view.View;

import app.host.ItemSource;

import com.soldavia.oscilloscope.data.WaveFile;
import com.soldavia.oscilloscope.data.ui.REF;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class RefListClickListener implements OnItemClickListener {
    public final RefSsFragment fragment;

    public RefListClickListener(RefSsFragment refSsFragment) {
        this.fragment = refSsFragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        RefSsFragment refSsFragment = this.fragment;
        WaveFile waveFile = (WaveFile) refSsFragment.adapter.getData().get(i);
        ItemSource itemSource = (ItemSource) refSsFragment.getContext();
        int fileFolder = waveFile.fileFolder;
        // Folder 0 targets r1 and folder 1 targets r2; taps on any other folder are ignored
        // entirely.
        if (fileFolder != 0) {
            if (fileFolder == 1) {
                REF r2 = refSsFragment.settings.r2;
                r2.wId = waveFile.id;
                refSsFragment.adapter.selectedId = r2.wId;
                r2.enable = 1;
                r2.setRefEnable(true);
                itemSource.setItemAt(waveFile, 266);
                itemSource.setItemAt(null, 270);
                int previousIndex = refSsFragment.lastIndex;
                // lastIndex -1 means there was no earlier tap, so the whole list is redrawn;
                // otherwise only the old row and the tapped row are. Example: tapping row 5 after
                // row 2 refreshes rows 2 and 5, then stores 5.
                if (previousIndex == -1) {
                    refSsFragment.adapter.notifyDataSetChanged();
                } else {
                    refSsFragment.adapter.notifyItemChanged(previousIndex);
                    refSsFragment.adapter.notifyItemRangeChanged(i, 1);
                }
                // lastIndex is one value for both references, so the next refresh covers the last
                // tapped row whichever reference it set.
                refSsFragment.lastIndex = i;
            }
        } else {
            REF r1 = refSsFragment.settings.r1;
            r1.wId = waveFile.id;
            refSsFragment.adapter.selectedId = r1.wId;
            r1.enable = 1;
            r1.setRefEnable(true);
            itemSource.setItemAt(waveFile, 266);
            itemSource.setItemAt(null, 270);
            int previousIndex = refSsFragment.lastIndex;
            if (previousIndex == -1) {
                refSsFragment.adapter.notifyDataSetChanged();
            } else {
                refSsFragment.adapter.notifyItemChanged(previousIndex);
                refSsFragment.adapter.notifyItemRangeChanged(i, 1);
            }
            refSsFragment.lastIndex = i;
        }
    }
}
