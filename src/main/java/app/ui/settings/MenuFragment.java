/*
 * Top-level settings menu: a radio group of five buttons drives a view pager of five menu pages,
 * and selecting a page checks the matching button. The mapping is measure 0, save 1, show 2,
 * setting 3 and about 4. It is coded three times, in the button listener, in the pages array order
 * and in onPageSelected, so adding or reordering a page means changing all three. Everything is
 * set up in initViews; initData is empty.
 */
package app.ui.settings;

import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.binding.MainMenuBindingBase;
import app.menu.FragmentMenuAbout;
import app.menu.FragmentMenuSave;
import app.menu.FragmentMenuSetting;
import app.menu.FragmentMenuShow;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.ui.frag.menu.FragmentMenuMeasure;

public class MenuFragment extends BaseBindingFragment<MainMenuBindingBase> {
    /**
     * Index order must match the page numbers used by both listeners.
     */
    public BaseBindingFragment[] pages;

    @Override // app.ui.settings.BaseBindingFragment
    public int getLayoutId() {
        return R.layout.fragment_menu;
    }

    @Override // app.ui.settings.BaseBindingFragment
    public void initData() {
    }

    @Override // app.ui.settings.BaseBindingFragment
    public void initViews(View view) {
        ((MainMenuBindingBase) this.binding).menuGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Buttons are matched by resource id, not by their position in the group; an id
            // outside the five cases is ignored.
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.btn_about:
                        ((MainMenuBindingBase) MenuFragment.this.binding).viewPager.setCurrentItem(4);
                        return;
                    case R.id.btn_measure:
                        ((MainMenuBindingBase) MenuFragment.this.binding).viewPager.setCurrentItem(0);
                        return;
                    case R.id.btn_save:
                        ((MainMenuBindingBase) MenuFragment.this.binding).viewPager.setCurrentItem(1);
                        return;
                    case R.id.btn_setting:
                        ((MainMenuBindingBase) MenuFragment.this.binding).viewPager.setCurrentItem(3);
                        return;
                    case R.id.btn_show:
                        ((MainMenuBindingBase) MenuFragment.this.binding).viewPager.setCurrentItem(2);
                        return;
                    default:
                        return;
                }
            }
        });
        // Created after the listener but before setAdapter, which is what first reads pages.
        this.pages = new BaseBindingFragment[]{new FragmentMenuMeasure(), new FragmentMenuSave(), new FragmentMenuShow(), new FragmentMenuSetting(), new FragmentMenuAbout()};
        ((MainMenuBindingBase) this.binding).viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), 1) {
            // Adapter behavior 1 keeps only the visible page in the resumed state.
            @Override
            public int getCount() {
                return MenuFragment.this.pages.length;
            }

            @Override
            public Fragment getItem(int i) {
                return MenuFragment.this.pages[i];
            }
        });
        ((MainMenuBindingBase) this.binding).viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            // Reverse of the button listener. Example: swiping to page 3 checks settingButton,
            // whose id then makes the group listener call setCurrentItem(3) for the page already
            // shown.
            @Override
            public void onPageSelected(int i) {
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i != 3) {
                                // Any index above 4 returns without checking a button.
                                if (i == 4) {
                                    ((MainMenuBindingBase) MenuFragment.this.binding).aboutButton.setChecked(true);
                                    return;
                                }
                                return;
                            }
                            ((MainMenuBindingBase) MenuFragment.this.binding).settingButton.setChecked(true);
                            return;
                        }
                        ((MainMenuBindingBase) MenuFragment.this.binding).showButton.setChecked(true);
                        return;
                    }
                    ((MainMenuBindingBase) MenuFragment.this.binding).saveButton.setChecked(true);
                    return;
                }
                ((MainMenuBindingBase) MenuFragment.this.binding).measureButton.setChecked(true);
            }
        });
    }
}
