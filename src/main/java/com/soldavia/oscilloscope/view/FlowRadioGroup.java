/*
 * A RadioGroup that lays its children out in wrapping rows like text, with horizontal and vertical
 * gaps read from styled attributes 1 and 0. onMeasure and onLayout repeat the same position
 * arithmetic, so the measured height matches where the children are placed. Each row's offset uses
 * the current child's own height, so mixed heights give uneven rows.
 */
package com.soldavia.oscilloscope.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import app.main.actions.IconResourceIds;

public class FlowRadioGroup extends RadioGroup {

    public int horizontalSpacing;
    public int verticalSpacing;

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet arrts) {
        super(context, arrts);
        TypedArray typedArray = context.obtainStyledAttributes(arrts, IconResourceIds.FLOW_RADIO_GROUP);

        horizontalSpacing = (int) typedArray.getDimension(1, 0);
        verticalSpacing = (int) typedArray.getDimension(0, 0);
        typedArray.recycle();

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        int x = 0;
        int y = 0;
        int row = 0;
        for (int index = 0; index < childCount; index++) {
            final View child = getChildAt(index);
            if (child.getVisibility() != View.GONE) {
                // A zero spec is UNSPECIFIED with size 0, so each child takes the size it wants,
                // whatever the parent's limits.
                child.measure(0, 0);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                x += childWidth;
                x += (index == 0) ? 0 : horizontalSpacing;
                // y is the bottom edge of the current row plus one vertical gap; for height 40 and
                // gap 8, row 1 gives 40 + 40 + 8 = 88. The gap is added once, not once per row.
                y = row * childHeight + childHeight + verticalSpacing;
                if (x > selfWidth) {
                    x = childWidth;
                    row++;
                    y = row * childHeight + childHeight + verticalSpacing;
                }
            }
        }

        // Height is y for the last visible child, or 0 when every child is GONE.
        setMeasuredDimension(selfWidth, y);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        final int selfWidth = r - l;
        int childLeft = 0;
        int childTop = 0;
        int row = 0;

        for (int index = 0; index < childCount; index++) {
            final View child = this.getChildAt(index);
            if (child.getVisibility() != View.GONE) {
                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();
                childLeft += childWidth;
                childLeft += (index == 0) ? 0 : horizontalSpacing;
                childTop = row * childHeight + childHeight + verticalSpacing;

                // x and childLeft track the right edge of the child just placed. With width 100,
                // 60-wide children and a gap of 10, the second child reaches 130, which is past
                // 100, so it goes to row 1 with its right edge at 60.
                if (childLeft > selfWidth) {//换行时需要重新设置childLeft
                    childLeft = childWidth;
                    row++;
                    childTop = row * childHeight + childHeight + verticalSpacing;
                }
                // childLeft and childTop are right and bottom edges, so the size is subtracted to
                // get left and top.
                child.layout(childLeft - childWidth, childTop - childHeight, childLeft, childTop);
            }
        }
    }
}
