/*
 * Rebuilds reference-wave vertices on request. The callback value is cast to a String, and for
 * "R1" or "R2" the matching renderer on the panel's surface view rebuilds its vertex buffer; other
 * names do nothing.
 */
package app.wave;

import app.host.ValueCallback;

import com.soldavia.oscilloscope.view.WavePanelView;

/**
 * 按参考通道名称（R1/R2）重建对应参考波形渲染器的顶点。
 */
public final class RefRendererRefreshListener implements ValueCallback {

    public final WavePanelView panel;

    public RefRendererRefreshListener(WavePanelView panel) {
        this.panel = panel;
    }

    @Override
    public final void handle(Object value) {
        String refName = (String) value;
        if (refName.equals("R1")) {
            panel.surfaceView.getRenderer().refRenderer1.rebuildVertices();
        } else if (refName.equals("R2")) {
            panel.surfaceView.getRenderer().refRenderer2.rebuildVertices();
        }
    }
}
