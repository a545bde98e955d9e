/*
 * Click handler that opens a confirmation dialog with prompt, delete-settings message, confirm and
 * cancel texts. It passes a reset callback bound to the same fragment, which does the actual
 * clearing when the dialog invokes it.
 */
package app.ui.menu.setting.reset;

import android.view.View;

import app.brasara.util.BrasaraUtils;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.ui.frag.menu.setting.FragmentMenuSettingReset;

public final class ResetClickListener implements View.OnClickListener {
    public final FragmentMenuSettingReset fragment;

    public ResetClickListener(FragmentMenuSettingReset fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BrasaraUtils.showConfirmDialog(fragment.getContext(), fragment.getString(R.string.prompt), fragment.getString(R.string.confirm_del_setting),
                fragment.getString(R.string.confirm), fragment.getString(R.string.Cancel), new ResetCallback(fragment));
    }
}
