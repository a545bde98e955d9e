/*
 * Draws the wave view with OpenGL ES. Each frame clears the screen, draws the WaveGeometry
 * background with additive blending, then draws two live channel traces fed from a shared
 * ByteRingBuffer and two reference traces. onSurfaceChanged records the view size, hands it to the
 * channel renderers, the reference renderers and the geometry, and rebuilds the grid. loadWaveData
 * places a loaded wave file in reference slot R1 or R2 by folder and writes that reference back
 * into the user settings.
 */
package app.wave;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

import app.device.link.UnitFormatter;

import com.soldavia.oscilloscope.app.MyApplication;
import com.soldavia.oscilloscope.data.WaveFile;
import com.soldavia.oscilloscope.data.ui.REF;
import com.soldavia.oscilloscope.data.ui.UserSettings;

import java.util.Objects;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class WaveRenderer implements GLSurfaceView.Renderer {
    /**
     * Never assigned in this class; each frame passes it to both channel renderers.
     */
    public ByteRingBuffer ringBuffer;
    public UserSettings settings;
    public ChannelWaveRenderer channel1Renderer;
    public ChannelWaveRenderer channel2Renderer;
    public RefWaveRenderer refRenderer1;
    public RefWaveRenderer refRenderer2;
    public WaveGeometry geometry;
    public float halfWidth, halfHeight;

    public int viewWidth;
    public int viewHeight;

    public WaveRenderer(Context context) {
        // Shared settings from the application object; loadWaveData replaces their r1 and r2.
        this.settings = ((MyApplication) context.getApplicationContext()).userSettings;
        this.channel1Renderer = new ChannelWaveRenderer(context, "CH1");
        this.channel2Renderer = new ChannelWaveRenderer(context, "CH2");
        this.refRenderer1 = new RefWaveRenderer(context, "R1");
        this.refRenderer2 = new RefWaveRenderer(context, "R2");
        this.geometry = new WaveGeometry();
    }

    public void loadWaveData(byte[] data, WaveFile waveFile) {
        // Folder 0 fills R1 and folder 1 fills R2; any other value leaves both unchanged.
        int folderType = waveFile.fileFolder;

        if (folderType == 0) {
            if (this.refRenderer1.ref == null) {
                this.refRenderer1.ref = new REF("R1");
            }

            REF ref1 = this.refRenderer1.ref;
            // enable is read from the old settings.r1 before settings.r1 is replaced by ref1, so
            // the slot keeps its on or off state across loads.
            ref1.enable = this.settings.r1.enable;
            ref1.wId = waveFile.id;
            ref1.wName = waveFile.name;
            ref1.wTime = waveFile.time;
            this.settings.r1 = ref1;
            ref1.nameFlag = waveFile.fileFolder;
            ref1.setAmpCHIndex((byte) waveFile.ampIndex);
            ref1.ampOrl = ref1.getAmp();
            ref1.freqTime = UnitFormatter.parseTimeToNanos(waveFile.freqStr);
            ref1.freqIndex = waveFile.freqIndex;
            this.settings.cursor.freqR1Index = ref1.freqIndex;

            // -1 marks an unset offset. R1 then starts at 30% of the view height (300 for a height
            // of 1000) and R2 at 40%; viewHeight stays 0 until onSurfaceChanged has run.
            if (ref1.offsetY == -1) {
                ref1.offsetY = (int) (this.viewHeight * 0.3F);
            }

            ref1.data = data;
            ref1.pos = waveFile.pos;
            // Rebuilt only after data, pos and offsetY are in place.
            this.refRenderer1.rebuildVertices();
        } else if (folderType == 1) {
            if (this.refRenderer2.ref == null) {
                this.refRenderer2.ref = new REF("R2");
            }

            REF ref2 = this.refRenderer2.ref;
            ref2.enable = this.settings.r2.enable;
            ref2.wId = waveFile.id;
            ref2.wName = waveFile.name;
            ref2.wTime = waveFile.time;
            this.settings.r2 = ref2;
            ref2.nameFlag = waveFile.fileFolder;
            ref2.setAmpCHIndex((byte) waveFile.ampIndex);
            ref2.ampOrl = ref2.getAmp();
            ref2.freqTime = UnitFormatter.parseTimeToNanos(waveFile.freqStr);
            ref2.freqIndex = waveFile.freqIndex;
            this.settings.cursor.freqR2Index = ref2.freqIndex;
            ref2.data = data;
            ref2.pos = waveFile.pos;

            if (ref2.offsetY == -1) {
                ref2.offsetY = (int) (this.viewHeight * 0.4F);
            }

            this.refRenderer2.rebuildVertices();
        }
    }

    /**
     * Both channel renderers get the same stepX and stepSpan; the reference renderers only pass a
     * null check, which throws NullPointerException if one is missing.
     */
    public void setChannelOffsets(float yOffset, float pointXStep) {
        this.channel1Renderer.stepX = yOffset;
        this.channel2Renderer.stepX = yOffset;
        Objects.requireNonNull(this.refRenderer1);
        Objects.requireNonNull(this.refRenderer2);
        this.channel1Renderer.stepSpan = pointXStep;
        this.channel2Renderer.stepSpan = pointXStep;
        Objects.requireNonNull(this.refRenderer1);
        Objects.requireNonNull(this.refRenderer2);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glViewport(0, 0, this.viewWidth, this.viewHeight);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT | GL10.GL_STENCIL_BUFFER_BIT);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glEnable(GL10.GL_BLEND);
        gl.glDisable(GL10.GL_DEPTH_TEST);
        // Additive blending: each draw adds its alpha-weighted colour onto what is already there,
        // with depth testing off.
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        // Ortho box of the view size centred on the origin, matching the centred coordinates
        // WaveGeometry produces.
        gl.glOrthof(-this.halfWidth, this.halfWidth, -this.halfHeight, this.halfHeight, 1.0F, -1.0F);

        if (this.geometry.bgStyle != 4) {
            // Buffers stay null if computeGeometry returned early for style 4 at the last size
            // change, so they are built here once another style is chosen.
            if (this.geometry.ch1Buffer == null) {
                this.geometry.computeGeometry();
            }

            // Grey level is 0 below brightness 15, else 131/255. Below 15, alpha grows as
            // brightness shrinks: 5 gives (15-5)*17/255 = 170/255. From 15 up, alpha is
            // brightness/100, so 60 gives 0.6.
            int alpha = this.geometry.brightness < 15 ? 0 : 131;
            this.geometry.brightnessAlpha = alpha / 255.0F;

            if (this.geometry.brightness == 0) {
                gl.glColor4f(this.geometry.brightnessAlpha, this.geometry.brightnessAlpha, this.geometry.brightnessAlpha, 1.0F);
            } else {
                gl.glColor4f(this.geometry.brightnessAlpha, this.geometry.brightnessAlpha, this.geometry.brightnessAlpha, this.geometry.brightness < 15 ? ((15 - this.geometry.brightness) * 17.0F / 255.0F) : (this.geometry.brightness / 100.0F));
            }

            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glPointSize(2.0F);
            // Row dots are drawn in every style.
            gl.glVertexPointer(2, GL10.GL_FLOAT, 0, this.geometry.ch1Buffer);
            // Only the dots of the current style.
            gl.glDrawArrays(GL10.GL_POINTS, 0, this.geometry.dotCount);

            // Axes and ticks are skipped in style 2, which builds no ticks.
            if (this.geometry.bgStyle != 2) {
                gl.glLineWidth(1.0F);
                gl.glVertexPointer(2, GL10.GL_FLOAT, 0, this.geometry.crossXBuffer);
                // A line strip for the axis; the tick pairs as lines, 100 vertices making 50
                // segments.
                gl.glDrawArrays(GL10.GL_LINE_STRIP, 0, 2);
                gl.glVertexPointer(2, GL10.GL_FLOAT, 0, this.geometry.gridXBuffer);
                gl.glDrawArrays(GL10.GL_LINES, 0, 100);
            }

            // Column dots are filled only in style 1.
            if (this.geometry.bgStyle == 1) {
                gl.glVertexPointer(2, GL10.GL_FLOAT, 0, this.geometry.ch2Buffer);
                gl.glDrawArrays(GL10.GL_POINTS, 0, this.geometry.dotCount);
            }

            if (this.geometry.bgStyle != 2) {
                gl.glVertexPointer(2, GL10.GL_FLOAT, 0, this.geometry.crossYBuffer);
                gl.glDrawArrays(GL10.GL_LINE_STRIP, 0, 2);
                gl.glVertexPointer(2, GL10.GL_FLOAT, 0, this.geometry.gridYBuffer);
                gl.glDrawArrays(GL10.GL_LINES, 0, 100);
            }
        }

        // The settings flag decides whether the reference pair or the channel pair is issued last.
        if (this.settings.isCurrentChooseRefCH()) {
            this.channel1Renderer.draw(gl, ringBuffer);
            this.channel2Renderer.draw(gl, ringBuffer);
            this.refRenderer1.draw(gl);
            this.refRenderer2.draw(gl);
        } else {
            this.refRenderer1.draw(gl);
            this.refRenderer2.draw(gl);
            this.channel1Renderer.draw(gl, ringBuffer);
            this.channel2Renderer.draw(gl, ringBuffer);
        }
    }

    /**
     * A 1000 x 500 view gives half sizes 500 and 250 and steps 20 and 10, so dot rows fall every
     * 50 px. Steps and centres must be set before computeGeometry reads them.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        this.halfWidth = (float) width / 2.0F;
        this.halfHeight = (float) height / 2.0F;
        Log.i("onSurfaceChanged", "onSurfaceChanged:" + this.viewWidth + " height:" + this.viewHeight);

        this.channel1Renderer.gridWidth = this.viewWidth;
        this.channel1Renderer.gridHeight = this.viewHeight;
        this.channel1Renderer.halfWidth = (float) this.viewWidth / 2.0F;
        this.channel1Renderer.halfHeight = (float) this.viewHeight / 2.0F;
        this.channel2Renderer.gridWidth = this.viewWidth;
        this.channel2Renderer.gridHeight = this.viewHeight;
        this.channel2Renderer.halfWidth = (float) this.viewWidth / 2.0F;
        this.channel2Renderer.halfHeight = (float) this.viewHeight / 2.0F;

        this.geometry.width = width;
        this.geometry.height = height;
        this.geometry.centerX = (float) width / 2.0F;
        this.geometry.centerY = (float) height / 2.0F;
        this.geometry.pointYStep = (float) height / 50.0F;
        this.geometry.pointXStep = (float) width / 50.0F;
        Log.d("drawRealtim", "onCreate  point_x_step:" + this.geometry.pointXStep + " point_y_step:" + this.geometry.pointYStep + " bgStyle:" + this.geometry.bgStyle);
        this.geometry.computeGeometry();

        this.refRenderer1.setSize(this.viewWidth, this.viewHeight);
        this.refRenderer2.setSize(this.viewWidth, this.viewHeight);
    }

    /**
     * No setup here; onDrawFrame sets viewport, projection and blending on every frame.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }
}
