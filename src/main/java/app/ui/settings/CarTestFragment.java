/*
 * Builds one radio button and one CarItemFragment page for each MainItem passed in the arguments
 * under "I_K_1", and keeps the radio group and the view pager in step. initViews reads the list,
 * and initData, which BaseBindingFragment calls afterwards, creates the buttons and pages and
 * wires two listeners. A checked button moves the pager, and a selected page checks the matching
 * button. Both directions rely on the rule button id = page index + 18.
 */
package app.ui.settings;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.binding.RadioPagerBinding;
import app.ui.settings.car.CarChildFragment;
import app.ui.settings.car.CarItemFragment;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.data.car.MainItem;
import com.soldavia.oscilloscope.view.ToggleRadioButton;

import java.util.List;

public class CarTestFragment extends BaseBindingFragment<RadioPagerBinding> {
    /**
     * Holds one page per item in the same order as items; the pager adapter reads it, so it is
     * filled before setAdapter.
     */
    public CarChildFragment[] pages;

    /**
     * Holds only the most recently inflated button, because each loop pass overwrites it.
     */
    public ToggleRadioButton radioButton;
    public List<MainItem> items;

    @Override // app.ui.settings.BaseBindingFragment
    public int getLayoutId() {
        return R.layout.fragment_car_test;
    }

    @Override // app.ui.settings.BaseBindingFragment
    public void initViews(View view) {
        // The serializable argument is cast unchecked to a list of MainItem.
        this.items = (List) getArguments().getSerializable("I_K_1");
    }

    @Override // app.ui.settings.BaseBindingFragment
    public void initData() {
        Log.e("initData", "items:" + this.items.size());
        if (this.items != null) {
            this.pages = new CarChildFragment[this.items.size()];
            for (int i = 0; i < this.items.size(); i++) {
                MainItem mainItem = this.items.get(i);
                this.radioButton = (ToggleRadioButton) LayoutInflater.from(getContext()).inflate(R.layout.cell_car_radio, null);
                this.radioButton.setText(mainItem.name);
                // Button ids are offset by 18 from the page index
                this.radioButton.setId(i + 18);
                // Only the first button starts checked, matching the pager's initial page 0.
                this.radioButton.setChecked(i == 0);
                ((RadioPagerBinding) this.binding).modeGroup.addView(this.radioButton);
                CarChildFragment[] carChildFragmentArr = this.pages;
                CarItemFragment carItemFragment = new CarItemFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("I_K_1", mainItem);
                carItemFragment.setArguments(bundle);
                // Each page gets its own MainItem under the same "I_K_1" key.
                carChildFragmentArr[i] = carItemFragment;
            }
        }
        ((RadioPagerBinding) this.binding).modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Example: checking the button with id 20 shows page 20 - 18 = 2.
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                ((RadioPagerBinding) CarTestFragment.this.binding).viewPager.setCurrentItem(i - 18);
            }
        });
        ((RadioPagerBinding) this.binding).viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), 1) {
            @Override
            public int getCount() {
                return CarTestFragment.this.pages.length;
            }

            @Override
            public Fragment getItem(int i) {
                return CarTestFragment.this.pages[i];
            }
        });
        ((RadioPagerBinding) this.binding).viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            // Reverse mapping: page 2 looks up the button with id 2 + 18 = 20 and checks it, which
            // fires the group listener and points the pager at the same page again.
            @Override
            public void onPageSelected(int i) {
                ((ToggleRadioButton) ((RadioPagerBinding) CarTestFragment.this.binding).modeGroup.findViewById(i + 18)).setChecked(true);
            }
        });
    }
}
