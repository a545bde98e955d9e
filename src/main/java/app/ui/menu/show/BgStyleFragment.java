/*
 * Settings page for the waveform background: a radio group picks one of four grid styles and a
 * seek bar sets a percentage shown beside it. The initial style comes from the application's user
 * settings at attach time. Later changes, and the percentage, go through the hosting activity as
 * an item source keyed by integers. onAttach must run before initViews so the saved style is
 * checked. The change listener is attached after the initial check, so restoring the saved style
 * writes nothing back.
 */
package app.ui.menu.show;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import app.device.link.AppUtils;
import app.host.ItemSource;
import app.ui.binding.SeekBarBaseBinding;
import app.ui.settings.BaseBindingFragment;

import com.cnlaunch.xxoscilloscope.R;

public class BgStyleFragment extends BaseBindingFragment<SeekBarBaseBinding> {
    public int bgStyle;
    public ItemSource<Integer, Integer> callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity supplies the context here; its application must be the class that getApp
        // casts to.
        bgStyle = AppUtils.getApp(getActivity()).userSettings.bgStyle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_menu_show_table;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(View view) {
        if (callback == null) {
            // The cast assumes the host activity implements ItemSource; otherwise it throws
            // ClassCastException.
            callback = (ItemSource<Integer, Integer>) getActivity();
        }
        // Stored style numbers do not follow button order: 1 checks the first button, 2 the
        // fourth, 3 the second and 4 the third; any other value leaves nothing checked.
        switch (bgStyle) {
            case 1:
                binding.firstButton.setChecked(true);
                break;
            case 2:
                binding.fourthButton.setChecked(true);
                break;
            case 3:
                binding.secondButton.setChecked(true);
                break;
            case 4:
                binding.thirdButton.setChecked(true);
                break;
        }
        binding.buttonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int style = -1;
                // Maps the checked button id to a stored style number; an id outside these four
                // leaves -1, which the check below skips.
                switch (checkedId) {
                    case R.id.rb_bg_type_all:
                        style = 1;
                        break;
                    case R.id.rb_bg_type_cross:
                        style = 3;
                        break;
                    case R.id.rb_bg_type_frame:
                        style = 4;
                        break;
                    case R.id.rb_bg_type_table:
                        style = 2;
                        break;
                }
                if (style != -1) {
                    // item 258 holds the background style
                    callback.setItemAt(style, 258);
                }
            }
        });
        // The stored percentage is read under key 259; null leaves the bar and label at their
        // layout defaults.
        Integer progress = callback.getItemAt(259);
        if (progress != null) {
            // Set before the seek bar listener exists, so loading writes nothing back.
            binding.seekBar.setProgress(progress);
            binding.lightLabel.setText(progress + "%");
        }
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Writes on every change, whether or not it comes from the user, so the value is
                // stored continuously while dragging, not only on release.
                callback.setItemAt(progress, 259);
                binding.lightLabel.setText(progress + "%");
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
