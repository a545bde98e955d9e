/*
 * Two-page pager base. initViews builds a ShowWaveFragment page and a BgStyleFragment page, binds
 * them to two radio buttons of the RadioPagerBaseBinding layout, and keeps the checked button and
 * the visible page in step in both directions. The position in radioButtonArr is the page index,
 * so the button array and pages must keep the same order and length.
 */
package app.ui.settings;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.binding.RadioPagerBaseBinding;
import app.menu.FragmentMenuShow;
import app.ui.menu.show.BgStyleFragment;
import app.ui.menu.show.ShowWaveFragment;

import com.soldavia.oscilloscope.view.AutoHeightViewPager;

public abstract class ChannelPagerFragment<T extends ViewDataBinding> extends BaseBindingFragment<T> {
    public BaseBindingFragment[] pages;

    @Override // app.ui.settings.BaseBindingFragment
    public void initViews(View view) {
        // These casts require the instance to be a FragmentMenuShow whose binding is a
        // RadioPagerBaseBinding; any other subclass throws ClassCastException here.
        BaseBindingFragment fragment = (FragmentMenuShow) this;
        RadioGroup radioGroup = ((RadioPagerBaseBinding) fragment.binding).modeGroup;
        this.pages = new BaseBindingFragment[]{new ShowWaveFragment(), new BgStyleFragment()};
        RadioButton[] radioButtonArr = {((RadioPagerBaseBinding) fragment.binding).routineButton, ((RadioPagerBaseBinding) fragment.binding).bgButton};
        AutoHeightViewPager autoHeightViewPager = ((RadioPagerBaseBinding) fragment.binding).viewPager;
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Searches the two buttons for the checked id; an id not in the array leaves the page
            // unchanged. Example: checking bgButton finds index 1 and shows BgStyleFragment.
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                int length = radioButtonArr.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        break;
                    } else if (radioButtonArr[index].getId() == i) {
                        autoHeightViewPager.setCurrentItem(index);
                        break;
                    } else {
                        index++;
                    }
                }
            }
        });
        // Adapter behavior 1 keeps only the visible page in the resumed state.
        autoHeightViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), 1) {
            @Override
            public int getCount() {
                return ChannelPagerFragment.this.pages.length;
            }

            @Override
            public Fragment getItem(int i) {
                return ChannelPagerFragment.this.pages[i];
            }
        });
        autoHeightViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            // Page i checks button i; for example, swiping to page 0 checks routineButton.
            @Override
            public void onPageSelected(int i) {
                radioButtonArr[i].setChecked(true);
            }
        });
    }

    @Override // app.ui.settings.BaseBindingFragment
    public void initData() {
    }
}
