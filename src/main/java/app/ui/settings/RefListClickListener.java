package app.ui.settings;

import android.view.View;

import app.host.ItemSource;

import com.soldavia.oscilloscope.data.WaveFile;
import com.soldavia.oscilloscope.data.ui.REF;

/**
 * Binds the tapped file to r1 (fileFolder 0) or r2 (fileFolder 1) and enables it, without touching
 * any switch.
 */
public final class RefListClickListener implements c.b.a.b.a.b.a {
    public final RefSsFragment fragment;

    public RefListClickListener(RefSsFragment refSsFragment) {
        this.fragment = refSsFragment;
    }

    @Override // c.b.a.b.a.b.a
    public final void a(c.b.a.b.a.a adapter, View view, int i) {
        RefSsFragment refSsFragment = this.fragment;
        WaveFile waveFile = refSsFragment.adapter.c_4.get(i);
        ItemSource itemSource = (ItemSource) refSsFragment.j();
        int fileFolder = waveFile.fileFolder;
        if (fileFolder != 0) {
            if (fileFolder == 1) {
                REF ref = refSsFragment.settings.r2;
                ref.wId = waveFile.id;
                refSsFragment.adapter.selectedId = ref.wId;
                ref.enable = 1;
                ref.setRefEnable(true);
                itemSource.setItemAt(waveFile, 266);
                itemSource.setItemAt(null, 270);
                int previousIndex = refSsFragment.lastIndex;
                // A lastIndex of -1 means no earlier selection, so the first branch runs.
                // Otherwise the previous index is passed on together with the tapped one.
                if (previousIndex == -1) {
                    refSsFragment.adapter.a_3.b();
                } else {
                    refSsFragment.adapter.d(previousIndex);
                    refSsFragment.adapter.a_3.c(i, 1);
                }
                // lastIndex changes only for folders 0 and 1; a tap on any other folder leaves it
                // as it was.
                refSsFragment.lastIndex = i;
            }
        } else {
            REF ref2 = refSsFragment.settings.r1;
            ref2.wId = waveFile.id;
            refSsFragment.adapter.selectedId = ref2.wId;
            ref2.enable = 1;
            ref2.setRefEnable(true);
            itemSource.setItemAt(waveFile, 266);
            itemSource.setItemAt(null, 270);
            int previousIndex2 = refSsFragment.lastIndex;
            if (previousIndex2 == -1) {
                refSsFragment.adapter.a_3.b();
            } else {
                refSsFragment.adapter.d(previousIndex2);
                refSsFragment.adapter.a_3.c(i, 1);
            }
            refSsFragment.lastIndex = i;
        }
        String str = "FragmentRef:" + waveFile;
    }
}
