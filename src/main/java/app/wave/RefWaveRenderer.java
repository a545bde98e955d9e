/*
 * Draws one stored reference waveform, R1 or R2 by constructor name, as a GL line strip in the
 * selected or unselected reference colour. rebuildVertices turns the REF's saved bytes into
 * centred x/y vertices, rescaled from the saved time base to the current one, and replaces the
 * vertex buffer. It runs from setSize and from RefRendererRefreshListener. draw fetches the REF
 * again and draws the first pointIndex vertices, so new data appears only after a rebuild.
 * pointCount is a public field that this class only reads.
 */
package app.wave;

import android.content.Context;
import android.graphics.Color;

import app.device.link.AppUtils;
import app.device.link.UnitFormatter;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.app.MyApplication;
import com.soldavia.oscilloscope.data.ui.REF;
import com.soldavia.oscilloscope.data.ui.UserSettings;
import com.soldavia.oscilloscope.view.WaveGridView;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 参考波形（R1/R2）的 OpenGL ES 1.x 渲染器。
 */
public class RefWaveRenderer {

    public String tag;
    public float colorR, colorG, colorB, colorA;
    public int gridWidth, gridHeight;
    public float centerY = 0;
    public float halfWidth, halfHeight;
    public float voltsPerPixel = 0;
    public float pathX;
    public float stepX;
    public int pointCount;
    public int pointIndex;
    public int selectedColor;
    public int unselectedColor;
    public ByteBuffer byteBuffer;
    public float[] vertices;
    public FloatBuffer vertexBuffer;
    public Context context;
    public UserSettings settings;
    public REF ref;

    public RefWaveRenderer(Context context, String name) {
        this.tag = name;
        this.context = context;
        settings = ((MyApplication) context.getApplicationContext()).userSettings;
        selectedColor = context.getResources().getColor(R.color.bg_CHREF);
        unselectedColor = context.getResources().getColor(R.color.bg_ref_unselect);

        // Any name other than R1 binds R2.
        if (name.equals("R1"))
            ref = settings.r1;
        else
            ref = settings.r2;

        updateColor();
    }

    /** 绘制当前参考波形；不可绘制或尚无顶点缓冲时跳过。 */
    public void draw(GL10 gl) {
        // 每次绘制前重新取得对应的 R1 / R2
        if (tag.equals("R1")) {
            ref = AppUtils.getApp(context).userSettings.r1;
        } else {
            ref = AppUtils.getApp(context).userSettings.r2;
        }

        ref.canDraw();

        if (!ref.canDraw()) {
            return;
        }

        if (vertexBuffer == null) {
            return;
        }
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glColor4f(colorR, colorG, colorB, colorA);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);

        gl.glLineWidth(2);
        // pointIndex counts the vertices filled by the last rebuild, so the trailing array entries
        // are not drawn.
        gl.glDrawArrays(GL10.GL_LINE_STRIP, 0, pointIndex);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    public void rebuildVertices() {

        if (!ref.canDraw()) {
            return;
        }

        if (ref.data == null) {
            return;
        }

        if (ref.data.length <= 0) {
            return;
        }

        // 根据有效数据长度调整顶点数组大小（每个采样点两个坐标）
        if (ref.pos > 0) {
            if (vertices == null || vertices.length != ref.pos * 2) {
                vertices = new float[ref.pos * 2];
            }
        } else {
            if (vertices == null || vertices.length != ref.data.length * 2) {
                vertices = new float[ref.data.length * 2];
            }
        }

        int amp = ref.getAmp();
        int ampOrl = ref.ampOrl;
        byte[] arrayData = ref.data;
        int pos = ref.pos;
        // A pos of -1 treats the whole array as valid. A pos of 0 leaves dataSize at 0, so no
        // points are generated, though the buffer is still rebuilt below.
        int dataSize = (pos == -1) ? arrayData.length : pos;
        boolean ref1pos = pos > 0;

        String name = ref.name;
        int model = ref.freqIndex;      // 保存参考波形时的时基档位

        int rstmodel;
        if (name.equals("R1"))
            rstmodel = settings.cursor.freqR1Index;
        else
            rstmodel = settings.cursor.freqR2Index;
        int timeSpan = WaveGridView.getTimeScale(ref.freqTime);
        // gridWidth/50 × 5 is a tenth of the width, so gridWidth 1000 and a time scale of 10 give
        // 10 px per sample.
        float timeStep = gridWidth / 50.0f * 5.0f / timeSpan;
        int x = arrayData.length;

        if (dataSize != 0) {
            pointIndex = 0;
            pathX = 0;

            if (arrayData.length != 0) {
                // Equal indices keep the native step. Otherwise, e.g. a current timeScaleNanos
                // entry twice the saved one halves stepX and starts at gridWidth/2 × (1 − 0.5), a
                // quarter width, centring the shorter trace. A smaller current entry gives a
                // negative start, clamped to 0, and rstmodel -1 leaves stepX at its previous
                // value.
                if (rstmodel == model) {
                    stepX = timeStep;
                } else if (rstmodel != -1) {
                    // 时基不同时按比例缩放横向步长并调整起点
                    stepX = (float) (timeStep / (UnitFormatter.timeScaleNanos[rstmodel] * 1.0 / UnitFormatter.timeScaleNanos[model] * 1.0));
                    pathX = (float) (gridWidth / 2.0 * (1 - (UnitFormatter.timeScaleNanos[model] * 1.0 / (UnitFormatter.timeScaleNanos[rstmodel]) * 1.0)));
                    if (pathX < 0) {
                        pathX = 0;
                    }
                }

                // 第一个点取有效数据的最后一个采样
                int firstIdx = ref1pos ? dataSize : arrayData.length;
                // x is shifted by halfWidth and y flipped around halfHeight, so coordinates are
                // centred on the grid.
                vertices[0] = pathX - halfWidth;
                vertices[1] = halfHeight - valueToY(sampleToY(arrayData[firstIdx - 1], ampOrl), amp);
                pointIndex++;
                if (ref1pos) {
                    // 先绘制数据尾部超出有效长度的部分
                    byte[] data = arrayData;
                    // When pointCount × 10 equals the array length, count equals dataSize. Samples
                    // from dataSize to the end are then drawn before samples 0 to dataSize-1, and
                    // this part stops at the grid's right edge.
                    int count = arrayData.length - (pointCount * 10 - dataSize);
                    for (int k = count, length = data.length; k < length; k++) {
                        if ((pathX += stepX) > gridWidth) {
                            break;
                        }
                        vertices[pointIndex * 2] = pathX - halfWidth;
                        vertices[pointIndex * 2 + 1] = halfHeight - valueToY(data[k], amp);
                        pointIndex++;
                    }
                }
                for (int v = 0; v < dataSize && pointIndex < (vertices.length / 2); v++) {
                    pathX += stepX;
                    vertices[pointIndex * 2] = pathX - halfWidth;
                    vertices[pointIndex * 2 + 1] = halfHeight - valueToY(sampleToY(arrayData[v], ampOrl), amp);
                    pointIndex++;
                }
            }
        }

        // A new direct, native-order buffer of 4 bytes per float is created on each rebuild, as GL
        // reads vertex arrays from native memory.
        byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = byteBuffer.asFloatBuffer();
        vertexBuffer.put(vertices);
        ((Buffer) vertexBuffer).position(0);
    }

    /** 将 0-255 的采样值按垂直偏移换算为电压值。 */
    public float sampleToY(int sampleData, int ampref) {
        int amplhalf = ampref * 5;
        float scale = (2.0f * amplhalf) / 255.0f;
        // The offset term turns offsetY's distance from the grid centre into sample units:
        // gridHeight 400 and offsetY 300 subtract 63.75. With ampref 2 the result spans about ±10.
        float value = (sampleData & 0xFF) - (ref.offsetY - gridHeight / 2.0f) * (255.0f / gridHeight);
        return value * scale - amplhalf;
    }

    /** 将电压值换算为相对网格中心的像素偏移。 */
    public float valueToY(float val, int ampref) {
        int ampvalue = ampref * 5;
        centerY = gridHeight / 2.0f;
        // Gives pixels from the grid top: gridHeight 400 and ampref 2 give 0.05 per pixel, so +10
        // maps to 0 and -10 to 400.
        voltsPerPixel = ampvalue / centerY;
        return centerY - val / voltsPerPixel;
    }

    /** 按选定状态更新参考通道的渲染颜色。 */
    public void updateColor() {
        // The selected colour is used when the settings' chosen-channel flag equals this REF's
        // name; alpha also comes from the chosen colour.
        int rgba = AppUtils.getApp(context).userSettings.getChooseCHFlag().equals(ref.name)
                ? selectedColor
                : unselectedColor;

        this.colorR = Color.red(rgba) / 255.0f;
        this.colorG = Color.green(rgba) / 255.0f;
        this.colorB = Color.blue(rgba) / 255.0f;
        this.colorA = Color.alpha(rgba) / 255.0f;
    }

    public void setSize(int gridWidth, int gridHeight) {
        this.gridWidth = gridWidth;
        this.gridHeight = gridHeight;
        // The half sizes move vertex origins to the grid centre.
        this.halfWidth = gridWidth / 2.0f;
        this.halfHeight = gridHeight / 2.0f;
        // 尺寸变化后按新的像素坐标重建顶点
        rebuildVertices();
    }

}
