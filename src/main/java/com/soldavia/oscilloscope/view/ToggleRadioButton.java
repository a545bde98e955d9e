/*
 * A radio button that can be unchecked by tapping it again; when toggling leaves it unchecked, the
 * parent RadioGroup's selection is cleared too.
 */
package com.soldavia.oscilloscope.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

public class ToggleRadioButton extends AppCompatRadioButton {
    public ToggleRadioButton(Context context) {
        super(context);
    }
    public ToggleRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public ToggleRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void toggle() {
        boolean lastState = isChecked();
        // A plain RadioButton only turns on in toggle, so flipping here is what lets a second tap
        // turn it off.
        setChecked(lastState ? false : true);
        lastState = isChecked();
        if(!lastState){
            View parent = (View)getParent();
            // Outside a RadioGroup only the button's own state changes.
            if(parent instanceof RadioGroup){
                ((RadioGroup)parent).clearCheck();
            }
        }

    }
}
