/*
 * Supplies only this menu page's layout; channel paging comes from ChannelPagerFragment.
 */
package app.menu;

import app.ui.binding.RadioPagerBaseBinding;
import app.ui.settings.ChannelPagerFragment;

import com.cnlaunch.xxoscilloscope.R;

public class FragmentMenuShow extends ChannelPagerFragment<RadioPagerBaseBinding> {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_menu_show;
    }
}
