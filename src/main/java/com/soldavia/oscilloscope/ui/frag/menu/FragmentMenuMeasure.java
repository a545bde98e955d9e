/*
 * Measurement picker menu. The top grid lists six measurement types, and the bottom grid shows the
 * chosen ones, each tagged with the channel name held in chName. Tapping a top item adds a copy to
 * both checkedMeasures and the shared UserSettings.measuresItems; tapping a bottom item removes it
 * from both; the OK button clears both. Every change then calls notifyMeasureChanged so the host
 * activity can refresh. A local broadcast receiver is registered in initViews and released in
 * onDestroy, and it reschedules MeasureRefresher whenever a channel-change broadcast arrives.
 */
package com.soldavia.oscilloscope.ui.frag.menu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.binding.ChannelSettingBindingBase;
import app.ui.settings.BaseBindingFragment;
import app.ui.adapter.MeasureItemAdapter;
import app.menu.MeasureChannelListener;
import app.menu.MeasureRefresher;
import app.device.link.AppUtils;
import app.device.link.SpacingDecoration;
import app.device.link.ToastUtil;
import app.host.ItemSource;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.data.ui.MeasureItem;
import com.soldavia.oscilloscope.data.ui.UserSettings;

import java.util.ArrayList;
import java.util.List;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class FragmentMenuMeasure extends BaseBindingFragment<ChannelSettingBindingBase> {

    public Activity activity;
    public List<MeasureItem> allMeasures;
    /**
     * Mirrors settings.measuresItems for the bottom adapter; the two lists are edited together.
     */
    public List<MeasureItem> checkedMeasures=new ArrayList<>();
    public int spanCount;
    /**
     * An empty or null value blocks adding measurements, because each copy must carry a channel.
     */
    public String chName;//当前选中的通道

    public MeasureItemAdapter allAdapter, checkedAdapter;
    public UserSettings settings;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_menu_measure;
    }

    @Override
    public void initData() {
        
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the host to be an Activity.
        activity = (Activity) context;
    }

    public LocalBroadcastManager mBroadcastManager;
    public CHBroadcastReceiver mReceiver;

    @Override
    public void onDestroy() {
        // The receiver exists only once initViews has run, hence the null check.
        if (mBroadcastManager != null && mReceiver != null) {
            mBroadcastManager.unregisterReceiver(mReceiver);
            mBroadcastManager = null;
            mReceiver = null;
        }
        super.onDestroy();
    }


    @Override
    public void initViews(View v) {
        allMeasures = new ArrayList<>();
        Context context = getActivity();
        // The second argument is the item's key; the third is null in every entry.
        allMeasures.add(new MeasureItem(context.getString(R.string.measure_cycle), "Cycle", null));
        allMeasures.add(new MeasureItem(context.getString(R.string.measure_freq), "Freq", null));
        allMeasures.add(new MeasureItem(context.getString(R.string.measure_peak_peak), "Peaks", null));
        allMeasures.add(new MeasureItem(context.getString(R.string.measure_max), "Max", null));
        allMeasures.add(new MeasureItem(context.getString(R.string.measure_min), "Min", null));
        allMeasures.add(new MeasureItem(context.getString(R.string.measure_avg), "Avg", null));
        
        mBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        mReceiver = new CHBroadcastReceiver();
        mBroadcastManager.registerReceiver(mReceiver, new IntentFilter("com.soldavia.oscilloscope.broadcast.chChanged"));

        //按内容区域占屏幕宽度的比例决定每行列数
        if(isHalfToTwoThirdsWidth())
            spanCount = 8;
        else if(isThirdToHalfWidth())
            spanCount = 6;
        else if(isBelowThirdWidth())
            spanCount = 2;
        else
            spanCount = 12;
        isThirdToHalfWidth();
        isBelowThirdWidth();
        isHalfToTwoThirdsWidth();

        // spanCount comes from the content width as a share of screen width: half to two-thirds
        // gives 8, a third to a half gives 6, up to a third gives 2, and anything wider gives 12.
        // The half-to-two-thirds test runs first, so exactly half gives 8. Example: a 1920 px
        // screen with 985 px of content falls between 960 and 1280 and gets 8 columns.
        binding.recyclerViewFirst.setLayoutManager(
                new GridLayoutManager(getContext(), spanCount));
        allAdapter = new MeasureItemAdapter(allMeasures, false);
        allAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                if (TextUtils.isEmpty(chName)) {
                    ToastUtil.showToast(getContext(), getString(R.string.no_ch));
                    return;
                }

                MeasureItem itemInAll = allMeasures.get(i);
                // A new item is added only while the list holds at most 12 entries before the add.
                if (checkedMeasures.size() <= 12) {
                    // Cloning leaves the template in allMeasures untouched while the copy is
                    // tagged with the channel. contains then uses MeasureItem equality to stop the
                    // same entry from being added twice.
                    MeasureItem itemNew = (MeasureItem) itemInAll.clone();
                    itemNew.chName = chName;
                    if (!checkedMeasures.contains(itemNew)) {
                        checkedMeasures.add(itemNew);
                        // The new item is at the end of the list, so only that one position is
                        // inserted in the bottom grid.
                        checkedAdapter.notifyItemRangeInserted(checkedMeasures.size() - 1, 1);

                        if (!settings.measuresItems.contains(itemNew))
                            settings.measuresItems.add(itemNew);

                        notifyMeasureChanged();
                    }
                }

            }
        });
        binding.recyclerViewFirst.setAdapter(allAdapter);
        binding.recyclerViewFirst.addItemDecoration(new SpacingDecoration(
                spanCount,
                (int) getResources().getDimension(R.dimen.menu_measure_item_margin),
                (int) getResources().getDimension(R.dimen.menu_measure_item_margin_top)));

        // settings is assigned here, after the top listener is created; that listener reads it
        // only on a tap, which comes after initViews returns.
        settings = AppUtils.getApp(getContext()).userSettings;
        checkedMeasures.clear();
        // Restores previously chosen measurements into the bottom grid.
        checkedMeasures.addAll(settings.measuresItems);
        binding.recyclerViewSecond.setLayoutManager(
                new GridLayoutManager(getContext(), spanCount - 1));
        checkedAdapter = new MeasureItemAdapter(checkedMeasures, true);
        checkedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                MeasureItem itemInChecked = checkedMeasures.get(i);
                if (checkedMeasures.contains(itemInChecked)) {
                    // Removes the item by equality from both lists, then tells the adapter that
                    // position i is gone.
                    checkedMeasures.remove(itemInChecked);
                    checkedAdapter.notifyItemRangeRemoved(i, 1);

                    if (settings.measuresItems.contains(itemInChecked))
                        settings.measuresItems.remove(itemInChecked);

                    notifyMeasureChanged();
                }

            }
        });
        binding.recyclerViewSecond.setAdapter(checkedAdapter);

        binding.recyclerViewSecond.addItemDecoration(new SpacingDecoration(
                spanCount - 1,
                (int) getResources().getDimension(R.dimen.menu_measure_item_margin),
                (int) getResources().getDimension(R.dimen.menu_measure_item_margin_top_check)));

        binding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list returns early, so no change is reported to the host.
                if (checkedMeasures.size() == 0)
                    return;

                int count = checkedMeasures.size();
                checkedMeasures.clear();
                // count is read before clear so the adapter is told how many rows disappeared.
                checkedAdapter.notifyItemRangeRemoved(0, count);

                settings.measuresItems.clear();

                notifyMeasureChanged();
            }
        });
        binding.radioGroup.setOnCheckedChangeListener(new MeasureChannelListener(this));
        // Runs MeasureRefresher on this fragment 50 ms later through the first radio button's
        // message queue; the receiver below schedules the same on every channel change.
        binding.radioButtonFirst.postDelayed(new MeasureRefresher(this), 50);
    }

    /**
     * Returns the width of the first child of the activity's content view, less 15. With no
     * activity it is 0, which makes only isBelowThirdWidth true and gives 2 columns.
     */
    public final int getContentWidth() {
        if (getActivity() != null)
            return ((ViewGroup) getActivity().findViewById(android.R.id.content))
                    .getChildAt(0).getWidth() - 15;
        return 0;
    }

    public final boolean isThirdToHalfWidth() {
        float width = AppUtils.getScreenWidth(getContext());
        getContentWidth();
        // Both ends are inclusive, so a width of exactly half the screen also passes
        // isHalfToTwoThirdsWidth.
        return 0.33333334F * width <= getContentWidth() && getContentWidth() <= width * 0.5F;
    }

    public final boolean isBelowThirdWidth() {
        return getContentWidth() <= AppUtils.getScreenWidth(getContext()) / 3;
    }

    public final boolean isHalfToTwoThirdsWidth() {
        float width = AppUtils.getScreenWidth(getContext());
        getContentWidth();
        return width * 0.5F <= getContentWidth() && getContentWidth() <= 0.6666667F * width;
    }

    public class CHBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is matched against the same string the filter was registered with.
            if (intent.getAction().equals("com.soldavia.oscilloscope.broadcast.chChanged")) {
                binding.radioButtonFirst.postDelayed(new MeasureRefresher(FragmentMenuMeasure.this), 50);
            }
        }
    }

    /**
     * Casts the host activity to ItemSource, so the fragment must be attached to an activity that
     * implements it.
     */
    public void notifyMeasureChanged() {
        ((ItemSource) getActivity()).setItemAt(0, 265);//测量项变更后通知宿主界面
    }
}
