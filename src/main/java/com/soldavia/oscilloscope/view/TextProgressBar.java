/*
 * A ProgressBar that draws its percentage as text ending at the filled edge. setProgress computes
 * the ratio and text before calling the parent, so the redraw it triggers uses the new value.
 */
package com.soldavia.oscilloscope.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import app.main.actions.IconResourceIds;

public class TextProgressBar extends ProgressBar {

    public Paint textPaint;
    public float progressRatio;
    public String text;

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);

        TypedArray tA = context.obtainStyledAttributes(attrs, IconResourceIds.TEXT_PROGRESS_BAR);
        // A value of 0 means the attribute is absent, and the Paint default is kept.
        int color = tA.getColor(0, 0);
        int fontSize = (int) tA.getDimension(1, 0);
        tA.recycle();
        if (color != 0) {
            textPaint.setColor(color);
        }
        if (fontSize != 0) {
            textPaint.setTextSize(fontSize);
        }

    }

    private void setText(int progress) {
        int max = getMax();
        // Truncates: progress 45 of max 200 gives 0.225 and the text "22%".
        progressRatio = progress * 1.0f / max;
        int percent = (int) (progressRatio * 100);
        text = "" + percent + "%";
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);

        Rect rect2 = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect2);

        // Puts the right end of the text at the filled edge; for width 300, ratio 0.5 and text
        // width 30, x is 120.
        int x = (int) (getWidth() * progressRatio) - rect2.width();
        if (x == getWidth()) {
            x = getWidth() - rect.right;
        }
        // rect.top is negative above the baseline, so subtracting it and half the text height
        // centres the text vertically.
        int y = getHeight() / 2 - rect.top - rect2.height() / 2;
        canvas.drawText(text, x, y, textPaint);
    }

    @Override
    public synchronized void setProgress(int progress) {
        setText(progress);
        super.setProgress(progress);
    }

}
