/*
 * Keeps the GL surface view's left, right and bottom margins equal to the grid view's waveLeftX,
 * rightMarginTotal and bottomOffset each time the callback fires. The callback value is ignored.
 */
package app.wave;

import android.widget.RelativeLayout;

import app.host.ValueCallback;

import com.soldavia.oscilloscope.view.WaveGridView;
import com.soldavia.oscilloscope.view.WavePanelView;

/**
 * 使波形视图的边距与网格视图保持一致，仅在有变化时重新设置布局参数。
 */
public final class PanelMarginSyncListener implements ValueCallback {

    public final WavePanelView panel;

    public PanelMarginSyncListener(WavePanelView panel) {
        this.panel = panel;
    }

    @Override
    public final void handle(Object value) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) panel.surfaceView.getLayoutParams();
        int leftMargin = lp.leftMargin;
        WaveGridView gridView = panel.waveGrid;
        // Layout params are set only when a margin differs, since setLayoutParams requests a new
        // layout pass each time.
        if (leftMargin != gridView.waveLeftX
                || lp.rightMargin != gridView.rightMarginTotal
                || lp.bottomMargin != gridView.bottomOffset) {
            lp.leftMargin = gridView.waveLeftX;
            lp.rightMargin = gridView.rightMarginTotal;
            lp.bottomMargin = gridView.bottomOffset;
            panel.surfaceView.setLayoutParams(lp);
        }
    }
}
