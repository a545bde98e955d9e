/*
 * Shows the fragment_helper layout with no extra setup; both hooks are empty, and the raw type
 * leaves binding typed as ViewDataBinding.
 */
package app.ui.settings;

import android.view.View;

import com.cnlaunch.xxoscilloscope.R;

public class HelperFragment extends BaseBindingFragment {
    @Override // app.ui.settings.BaseBindingFragment
    public int getLayoutId() {
        return R.layout.fragment_helper;
    }

    @Override // app.ui.settings.BaseBindingFragment
    public void initData() {
    }

    @Override // app.ui.settings.BaseBindingFragment
    public void initViews(View view) {
    }
}
