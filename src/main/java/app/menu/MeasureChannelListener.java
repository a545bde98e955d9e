/*
 * Records the trace picked on the measure menu by writing "CH1", "CH2", "R1" or "R2" into the
 * fragment's chName, which MeasureRefresher later reads to restore the checked radio.
 */
package app.menu;

import android.widget.RadioGroup;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.ui.frag.menu.FragmentMenuMeasure;

import java.util.Objects;

public final class MeasureChannelListener implements RadioGroup.OnCheckedChangeListener {
    public final FragmentMenuMeasure measure;

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        FragmentMenuMeasure fragmentMenuMeasure = this.measure;
        // Fails with a NullPointerException on the first check event if the listener was built
        // with a null fragment.
        Objects.requireNonNull(fragmentMenuMeasure);
        switch (i) {
            case R.id.rb_ch1:
                fragmentMenuMeasure.chName = "CH1";
                return;
            case R.id.rb_ch2:
                fragmentMenuMeasure.chName = "CH2";
                return;
            case R.id.rb_r1:
                fragmentMenuMeasure.chName = "R1";
                return;
            case R.id.rb_r2:
                fragmentMenuMeasure.chName = "R2";
                return;
            // Any other id leaves chName as it was.
            default:
                return;
        }
    }

    public MeasureChannelListener(FragmentMenuMeasure fragmentMenuMeasure) {
        this.measure = fragmentMenuMeasure;
    }
}
