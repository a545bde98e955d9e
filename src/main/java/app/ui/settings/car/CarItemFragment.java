/*
 * Fragment for one car item: it reads its MainItem from the arguments under key I_K_1, so the
 * arguments must hold it.
 */
package app.ui.settings.car;

import android.view.View;

import com.soldavia.oscilloscope.data.car.MainItem;

public class CarItemFragment extends CarChildFragment {
    @Override
    public void initViews(View v) {
        // mainItem must be set here, before initData reads span and childs from it.
        mainItem = (MainItem) getArguments().getSerializable("I_K_1");
    }

}
