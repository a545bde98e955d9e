/*
 * Settings page with one seek bar for a wave percentage, stored under key 257 through the hosting
 * activity acting as an item source. The label mirrors the value with a percent sign. The initial
 * value is applied before the listener is attached, so loading it writes nothing back, even when
 * it is below 10.
 */
package app.ui.menu.show;

import android.view.View;
import android.widget.SeekBar;

import app.host.ItemSource;
import app.ui.binding.SeekBarTextBinding;
import app.ui.settings.BaseBindingFragment;

import com.cnlaunch.xxoscilloscope.R;

public class ShowWaveFragment extends BaseBindingFragment<SeekBarTextBinding> {
    public ItemSource<Integer, Integer> callback;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_menu_show_wav;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(View view) {
        if (callback == null) {
            // Requires the host activity to implement ItemSource; otherwise the cast throws
            // ClassCastException.
            callback = (ItemSource<Integer, Integer>) getActivity();
        }
        Integer progress = callback.getItemAt(257);
        if (progress != null) {
            binding.seekBar.setProgress(progress);
            binding.labelText.setText(progress + "%");
        }

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // values below 10% are pushed back to 10%
                if (progress < 10) {
                    // setProgress(10) calls this listener again with 10, which then stores and
                    // labels it. For example, dragging to 4 ends with 10 stored and "10%" shown.
                    binding.seekBar.setProgress(10);
                    return;
                }
                callback.setItemAt(progress, 257);
                binding.labelText.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }
}
