/*
 * WaveGridView reads this flag through getCycleReadCH1 to average over the whole CH1 array instead
 * of the filled part; setDataCH1Pos clears it.
 */
package app.wave;

import app.host.ValueCallback;

/**
 * 将回调传入的布尔值写入 ByteRingBuffer 的 ch1Wrapped 标志。
 */
public final class Ch1WrappedSetter implements ValueCallback {

    public final ByteRingBuffer state;

    public Ch1WrappedSetter(ByteRingBuffer state) { this.state = state; }

    @Override
    public final void handle(Object value) {
        // The value must be a non-null Boolean, or the cast or unboxing throws.
        state.ch1Wrapped = (Boolean) value;
    }
}
