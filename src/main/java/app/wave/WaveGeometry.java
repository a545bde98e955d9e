/*
 * Builds the background of the wave view in coordinates centred on the origin: rows and columns of
 * dots, two centre axes and tick marks along them. The renderer sets the size, the centres and the
 * two steps (a fiftieth of each side) before calling computeGeometry. That call fills the float
 * arrays and wraps each in a fresh direct FloatBuffer for GL vertex pointers. bgStyle picks the
 * content, and style 4 builds nothing.
 */
package app.wave;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class WaveGeometry {
    public int width, height;
    public float centerX, centerY;

    /**
     * Dots as x,y pairs; style 1 fills 392 points (784 floats). The renderer draws the dotCount
     * points that the last computeGeometry wrote.
     */
    public float[] ch1Points = new float[1000];
    public float[] ch2Points = new float[1000];
    /**
     * Pairs written per dot array; both arrays share this count because the column dots are
     * written at the same index as the row dots.
     */
    public int dotCount;
    public float[] gridXPoints = new float[200];
    public float[] gridYPoints = new float[200];

    public int bgStyle = 1;
    public int brightness = 100;

    public FloatBuffer ch1Buffer, ch2Buffer, gridXBuffer, gridYBuffer, crossXBuffer, crossYBuffer;

    public ByteBuffer byteBuffer;
    public FloatBuffer floatBuffer;

    public float pointXStep, pointYStep;
    public float curveX, curveX2, curveY, tickX, tickY, tickY2, t1, brightnessAlpha;

    // Builds the background dots, the centre axes and their tick marks for the current size and style.
    public void computeGeometry() {
        if (bgStyle == 4) {
            return;
        }
        int temp1 = 0;
        int temp2 = 0;

        // Rows sit at every fifth y step, so i = 5 is the horizontal centre: with height 500,
        // pointYStep is 10 and curveY reaches 250, equal to centerY.
        for (int i = 1; i < 10; i++) {
            curveY = pointYStep * i * 5.0F;
            tickX = pointXStep * i * 5.0F;

            for (int j = 1; j < 50; j++) {
                // Outside style 2, the centre row and column get ticks instead of dots; each of
                // the 49 steps adds two vertices to each tick array, filling 98 of the 100 they
                // hold.
                if (i == 5 && bgStyle != 2) {
                    curveX = ((j - 1) * pointXStep) - centerX;
                    curveX2 = curveX + pointXStep;

                    // Every fifth tick is longer, reaching 4 instead of 2 on each side of the
                    // axis, since curveY minus centerY is zero here.
                    float tickTemp = (j % 5 == 0) ? 2.0F : 0.0F;
                    t1 = tickTemp;

                    tickY = ((j - 1) * pointYStep) - centerY;
                    tickY2 = tickY + pointYStep;

                    int index = temp1 << 1;
                    gridXPoints[index] = curveX2;
                    gridXPoints[index + 1] = curveY - 2.0F - t1 - centerY;

                    if (bgStyle != 2) {
                        gridYPoints[index] = tickX - 2.0F - t1 - this.centerX;
                        gridYPoints[index + 1] = tickY2;
                    }

                    int tempIndex = temp1 + 1;
                    int newIndex = tempIndex << 1;
                    gridXPoints[newIndex] = curveX2;
                    gridXPoints[newIndex + 1] = curveY + 2.0F + t1 - centerY;

                    if (bgStyle != 2) {
                        gridYPoints[newIndex] = tickX + 2.0F + t1 - this.centerX;
                        gridYPoints[newIndex + 1] = tickY2;
                    }

                    temp1 = tempIndex + 1;
                } else if (j != 50 && ((bgStyle != 2 && bgStyle != 3) || j % 5 == 0)) {
                    int index = temp2 << 1;
                    ch1Points[index] = (pointXStep * j) - centerX;
                    ch1Points[index + 1] = curveY - centerY;

                    if (bgStyle == 1) {
                        ch2Points[index] = tickX - centerX;
                        ch2Points[index + 1] = (pointYStep * j) - centerY;
                    }

                    temp2++;
                }
            }
        }

        this.dotCount = temp2;
        this.ch1Buffer = toFloatBuffer(this.ch1Points);
        this.ch2Buffer = toFloatBuffer(this.ch2Points);
        this.crossXBuffer = toFloatBuffer(new float[]{-this.centerX, 0.0F, this.centerX, 0.0F});
        this.crossYBuffer = toFloatBuffer(new float[]{0.0F, -this.centerY, 0.0F, this.centerY});
        this.gridXBuffer = toFloatBuffer(this.gridXPoints);
        this.gridYBuffer = toFloatBuffer(this.gridYPoints);
    }

    /**
     * Allocates a direct buffer of 4 bytes per float in native byte order and rewinds it to 0 so
     * drawing starts at the first vertex; the Buffer cast keeps the call on Buffer.position.
     */
    public final FloatBuffer toFloatBuffer(float[] data) {
        this.byteBuffer = ByteBuffer.allocateDirect(data.length * 4);
        this.byteBuffer.order(ByteOrder.nativeOrder());
        this.floatBuffer = this.byteBuffer.asFloatBuffer();
        this.floatBuffer.put(data);
        ((Buffer) this.floatBuffer).position(0);
        return this.floatBuffer;
    }
}
