/*
 * Draws one live channel as a GL line strip, CH1 or CH2 as chosen by the name given to the
 * constructor. Each draw call copies that channel's bytes from the shared ByteRingBuffer into its
 * snapshot. buildWave then turns them into centred x/y vertices through sampleToY or sampleToValue
 * and valueToY. The draw uses the colour and alpha fixed in the constructor. Grid size, half
 * sizes, stepSpan, timeDivisions and jumpLimit are public fields that this class reads but never
 * assigns.
 */
package app.wave;

import android.content.Context;
import android.graphics.Color;

import app.device.link.AppUtils;
import app.device.link.UnitFormatter;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.app.MyApplication;
import com.soldavia.oscilloscope.data.ui.CH;
import com.soldavia.oscilloscope.data.ui.UserSettings;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 通道波形（CH1/CH2）的 OpenGL ES 1.x 渲染器。
 */
public class ChannelWaveRenderer {

    public String tag;
    public int colorCh1;
    public int colorCh2;
    public float colorR;
    public float colorG;
    public float colorB;
    public float alpha;
    public float stepSpan;
    public float jumpLimit;

    public int timeDivisions;
    public float halfWidth;
    public float halfHeight;
    public float[] vertices = new float[2000];
    public int vertexCount;

    public int scaledAmp;

    public int gridWidth;
    public int gridHeight;

    public float voltsPerPixel = 0;
    public float centerY = 0;

    public ByteBuffer byteBuffer;
    public FloatBuffer vertexBuffer;

    public int sampleIndex;

    public CH channel;
    public Context context;
    public UserSettings settings;
    public float pathX;
    public float stepX;


    public ChannelWaveRenderer(Context context, String name) {
        this.tag = name;
        this.context = context;
        settings = ((MyApplication) context.getApplicationContext()).userSettings;

        if (name.equals("CH1")) {
            colorCh1 = context.getResources().getColor(R.color.bg_CH1);
            colorR = Color.red(colorCh1) / 255.0f;
            colorG = Color.green(colorCh1) / 255.0f;
            colorB = Color.blue(colorCh1) / 255.0f;
            setAlpha(settings.waveTranPer);
        } else {
            colorCh2 = context.getResources().getColor(R.color.bg_CH2);
            colorR = Color.red(colorCh2) / 255.0f;
            colorG = Color.green(colorCh2) / 255.0f;
            colorB = Color.blue(colorCh2) / 255.0f;
            setAlpha(settings.waveTranPer);
        }
    }


    /** 从缓冲区取出本通道数据，生成顶点并绘制；通道未启用或无数据时跳过。 */
    public void draw(GL10 gl, ByteRingBuffer buf) {
        channel = channelFor(tag);

        // A disabled channel, or a write position of 0 or less, returns before anything is copied
        // or drawn.
        if (!channel.isEnable()) return;

        if (tag.equals("CH1") && buf.ch1Pos <= 0) return;
        if (tag.equals("CH2") && buf.ch2Pos <= 0) return;

        String chn = tag;

        // Nanosecond stamps taken before and after the snapshot copy are stored on the shared
        // buffer.
        buf.lastFlushTime = System.nanoTime();

        // 按标志复制已接收的部分或整个缓冲区
        if ("CH1".equals(chn)) {
            // Once wrapped, the whole array is copied, because the tail loop in buildWave reads
            // past index. Otherwise only the filled part is copied.
            if (!buf.ch1Wrapped)
                System.arraycopy(buf.ch1Data, 0, buf.ch1Snapshot, 0, buf.ch1Pos);
            else
                System.arraycopy(buf.ch1Data, 0, buf.ch1Snapshot, 0, buf.ch1Data.length);
        } else {
            if (!buf.ch2Wrapped)
                System.arraycopy(buf.ch2Data, 0, buf.ch2Snapshot, 0, buf.ch2Pos);
            else
                System.arraycopy(buf.ch2Data, 0, buf.ch2Snapshot, 0, buf.ch2Data.length);
        }

        buf.lastResetTime = System.nanoTime();

        if (tag.equals("CH1")) {
            // The wrapped flag tells buildWave whether to draw the samples after the write
            // position before the samples up to it.
            buildWave(channel.getAmp(), channel.ampOrl, buf.ch1Snapshot, buf.ch1Pos, tag, buf.ch1Wrapped, channel.multiple);
        } else if (tag.equals("CH2")) {
            buildWave(channel.getAmp(), channel.ampOrl, buf.ch2Snapshot, buf.ch2Pos, tag, buf.ch2Wrapped, channel.multiple);
        }

        if (vertexBuffer == null) {
            return;
        }

        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glColor4f(colorR, colorG, colorB, alpha);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glLineWidth(2);
        gl.glDrawArrays(GL10.GL_LINE_STRIP, 0, vertexCount);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    /** 将采样值（考虑反相与垂直偏移）换算为电压值。 */
    public float sampleToY(int sampleData, int ampref) {
        // With ampref 2 the result spans about ±10 in steps of 20/255. The offset term turns
        // offsetY's distance from the grid centre into sample units: gridHeight 400 and offsetY
        // 300 subtract 100 × 255/400 = 63.75.
        int amplhalf = ampref * 5;
        float scale = (2.0f * amplhalf) / 255.0f;
        // Masking turns the signed byte into 0-255 and also completes the inversion: byte -1
        // reversed is 256, which masks to 0.
        float sample = (channelFor(tag).isReversed ? 255 - sampleData : sampleData) & 0xFF;
        float value = sample - (channel.offsetY - gridHeight / 2.0f) * (255.0f / gridHeight);
        return value * scale - amplhalf;
    }

    /** 将采样值（考虑反相，不含垂直偏移）换算为电压值。 */
    public float sampleToValue(String name, int sampleData, int ampref) {
        scaledAmp = ampref * 5;
        float scale = (2.0f * scaledAmp) / 255.0f;
        int data = channelFor(name).isReversed ? 255 - sampleData : sampleData;
        float value = data & 0xFF;
        return scale * value - scaledAmp;
    }

    /** 将电压值换算为相对网格中心的像素偏移。 */
    public float valueToY(float val, int ampref) {
        // Returns pixels from the grid top. With gridHeight 400 and ampref 2, voltsPerPixel is
        // 10/200 = 0.05, so +10 maps to 0, 0 to 200 and -10 to 400.
        int ampvalue = ampref * 5;
        centerY = gridHeight / 2.0f;
        voltsPerPixel = ampvalue / centerY;
        return centerY - val / voltsPerPixel;
    }

    /** 由采样数据生成波形顶点并写入顶点缓冲。 */
    public void buildWave(int amp, int ampOrl, byte[] data, int index, String name, boolean runStatus, int step) {

        // A wrapped buffer needs room for every sample, an unwrapped one only for the first index
        // samples. The array is reallocated only when that size changes.
        if (!runStatus) {
            if (vertices.length != index * 2)
                vertices = new float[index * 2];
        } else {
            if (vertices.length != data.length * 2)
                vertices = new float[data.length * 2];
        }

        if (index != 0) {

            vertexCount = 0;
            pathX = 0;

            int fre1 = settings.cursor.freqIndex;
            int fre2 = settings.cursor.freqIndexOrl;

            // 当前时基与采集时基不同时，按比例缩放横向步长并调整起点
            if (fre1 != fre2 && fre2 != -1) {
                // Example: if the current timeScaleNanos entry is twice the captured one, stepX is
                // stepSpan / 2 and pathX is gridWidth/2 × (1 − 0.5), a quarter width, so the trace
                // is compressed about the centre. A smaller current entry gives a negative start,
                // clamped to 0. Otherwise stepX keeps whatever value it already holds.
                stepX = (float) (stepSpan / (UnitFormatter.timeScaleNanos[fre1] * 1.0 / UnitFormatter.timeScaleNanos[fre2] * 1.0));
                pathX = (float) ((gridWidth / 2.0) * (1 - (UnitFormatter.timeScaleNanos[fre2] * 1.0 / (UnitFormatter.timeScaleNanos[fre1] * 1.0))));
                if (pathX < 0) pathX = 0;
            }

            // When the amplitudes differ and step is not 10, the sample is converted at the
            // capture amplitude ampOrl with the offset, then placed at amp / step (integer
            // division). Otherwise both steps use amp / step without the offset.
            if (amp != ampOrl && step != 10) {
                // x is shifted by halfWidth and y flipped around halfHeight, so vertices are
                // centred on the grid: a valueToY of 0 (top) becomes +halfHeight.
                vertices[0] = pathX - halfWidth;
                vertices[1] = halfHeight - valueToY(sampleToY(data[0], ampOrl), amp / step);
            } else {
                vertices[0] = pathX - halfWidth;
                vertices[1] = halfHeight - valueToY(sampleToValue(name, data[0], amp / step), amp / step);
            }
            vertexCount++;

            if (runStatus) {
                // The older tail is drawn first: with data.length 1000, timeDivisions 100 and
                // index 300, k starts at 300, so samples 300-999 come before the loop below adds
                // samples 1-299.
                int k = data.length - (timeDivisions * 10 - index);
                while (true) {
                    sampleIndex = k;
                    if (k >= data.length || k <= 0) break;
                    pathX += stepX;
                    if (pathX > gridWidth) break;
                    if (vertexCount >= vertices.length / 2) break;

                    if (amp != ampOrl && step != 10) {
                        vertices[vertexCount * 2] = pathX - halfWidth;
                        vertices[vertexCount * 2 + 1] = halfHeight - valueToY(sampleToY(data[k], ampOrl), amp / step);
                    } else {
                        vertices[vertexCount * 2] = pathX - halfWidth;
                        vertices[vertexCount * 2 + 1] = halfHeight - valueToY(sampleToValue(name, data[k], amp / step), amp / step);
                    }

                    // With jumpLimit at 100000000 or more, the last array sample is moved 10 px
                    // right, and later samples keep that gap.
                    if (jumpLimit >= 100000000 && sampleIndex == data.length - 1) {
                        pathX += 10;
                        vertices[vertexCount * 2] += 10;
                    }
                    vertexCount++;
                    k = sampleIndex + 1;
                }
            }

            // Samples 1 to index-1 follow, since sample 0 is already the first vertex. This loop
            // stops at index or when the array is full, not at the grid edge.
            int i = 0;
            while (true) {
                sampleIndex = i + 1;
                if (sampleIndex >= index) break;
                pathX += stepX;
                if (vertexCount >= vertices.length / 2) break;
                if (amp != ampOrl && step != 10) {
                    vertices[vertexCount * 2] = pathX - halfWidth;
                    vertices[vertexCount * 2 + 1] = halfHeight - valueToY(sampleToY(data[sampleIndex], ampOrl), amp / step);
                } else {
                    vertices[vertexCount * 2] = pathX - halfWidth;
                    vertices[vertexCount * 2 + 1] = halfHeight - valueToY(sampleToValue(name, data[sampleIndex], amp / step), amp / step);
                }
                vertexCount++;
                i = sampleIndex;
            }
        }

        // A new direct buffer in native order, 4 bytes per float, is built on every call because
        // GL reads vertex arrays from native memory. Position 0 makes glVertexPointer read from
        // the start.
        byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = byteBuffer.asFloatBuffer();
        vertexBuffer.put(vertices);
        ((Buffer) vertexBuffer).position(0);
    }

    public void setAlpha(int alpha) {
        // 0 为不透明；1-9 按 1/15 递增；10 及以上按百分比缩放通道颜色自身的透明度
        if (alpha < 10) {
            this.alpha = alpha == 0 ? 1 : alpha * 1.0f / 15.0f;
        } else {
            if (tag.equals("CH1"))
                this.alpha = Color.alpha(colorCh1) / 255.0f;
            else {
                this.alpha = Color.alpha(colorCh2) / 255.0f;
            }
            // E.g. a level of 50 with a fully opaque channel colour gives 0.5.
            this.alpha = alpha / 100.0f * this.alpha;
        }
    }

    /** 按名称取得 CH1 或 CH2 的通道设置。 */
    public CH channelFor(String name) {
        if (name.equals("CH1"))
            return AppUtils.getApp(context).userSettings.ch1;
        else
            return AppUtils.getApp(context).userSettings.ch2;
    }
}
