/*
 * Stand-in for the phone's OpenGL ES 1.x driver, which Robolectric does not have: a GL10 that
 * draws the points, lines and line strips it is given onto an android Canvas, in the projection
 * set by glOrthof and the colour set by glColor4f. Other calls are accepted and do nothing.
 */
package standin;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class CanvasGL10 {

    private final Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float width, height, left, right, bottom, top;
    private FloatBuffer vertices;

    private CanvasGL10(Canvas canvas) {
        this.canvas = canvas;
    }

    public static GL10 create(Canvas canvas) {
        CanvasGL10 gl = new CanvasGL10(canvas);
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> {
                    gl.call(method.getName(), args);
                    return null;
                });
    }

    private float f(Object value) {
        return ((Number) value).floatValue();
    }

    private void call(String name, Object[] args) {
        switch (name) {
            case "glViewport":
                width = f(args[2]);
                height = f(args[3]);
                break;
            case "glOrthof":
                left = f(args[0]);
                right = f(args[1]);
                bottom = f(args[2]);
                top = f(args[3]);
                break;
            case "glColor4f":
                paint.setARGB(Math.round(f(args[3]) * 255), Math.round(f(args[0]) * 255), Math.round(f(args[1]) * 255),
                        Math.round(f(args[2]) * 255));
                break;
            case "glLineWidth":
            case "glPointSize":
                // Line width and point size share one stroke width here, while GL keeps them as
                // separate states.
                paint.setStrokeWidth(f(args[0]));
                break;
            case "glVertexPointer":
                // Size and stride are ignored here, and vertices are read as packed x,y pairs from
                // index 0 of the buffer; GL honours size, stride and the buffer position.
                vertices = (FloatBuffer) args[3];
                break;
            case "glDrawArrays":
                draw((Integer) args[0], (Integer) args[1], (Integer) args[2]);
                break;
            default:
                break;
        }
    }

    private float x(int i) {
        return (vertices.get(2 * i) - left) / (right - left) * width;
    }

    private float y(int i) {
        return (top - vertices.get(2 * i + 1)) / (top - bottom) * height;
    }

    private void draw(int mode, int first, int count) {
        int end = Math.min(first + count, vertices.limit() / 2);
        for (int i = first; i < end; i++) {
            if (mode == GL10.GL_POINTS) {
                canvas.drawPoint(x(i), y(i), paint);
            } else if (mode == GL10.GL_LINES && i + 1 < end && (i - first) % 2 == 0) {
                canvas.drawLine(x(i), y(i), x(i + 1), y(i + 1), paint);
            } else if (mode == GL10.GL_LINE_STRIP && i + 1 < end) {
                canvas.drawLine(x(i), y(i), x(i + 1), y(i + 1), paint);
            }
        }
    }
}
