/*
 * Settings page that only inflates the zoom layout and adds no views, listeners or data of its
 * own.
 */
package app.ui.settings;

import android.view.View;

import app.ui.binding.BlankLayoutBinding;

import com.cnlaunch.xxoscilloscope.R;

public class ZoomFragment extends BaseBindingFragment<BlankLayoutBinding> {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_zoom;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(View v) {

    }
}
