/*
 * Abstract base for a car test page. It shows mainItem's child options in a grid of mainItem.span
 * columns, a radio group of the selected child's grandchild options, a title and two channel
 * measure indicators. mainItem must be set before initData. A child click goes through
 * CarChildCheckListener to bindGrandOptions. Checking a grandchild option updates
 * childItem.grandIndex and grandItem. The confirm button's CarSettingClickListener then reads
 * grandItem, or childItem when that is null, to pick a settings file.
 */
package app.ui.settings.car;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import app.device.link.SpacingDecoration;
import app.ui.adapter.ChildItemAdapter;
import app.ui.binding.MeasureBaseBinding;
import app.ui.settings.BaseBindingFragment;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.data.car.ChildItem;
import com.soldavia.oscilloscope.data.car.GrandItem;
import com.soldavia.oscilloscope.data.car.MainItem;

import java.util.List;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public abstract class CarChildFragment extends BaseBindingFragment<MeasureBaseBinding> {

    public MainItem mainItem;
    public ChildItemAdapter adapter;
    /**
     * Null when the current child has no options or none is checked; confirm then uses childItem's
     * file.
     */
    public GrandItem grandItem;
    public ChildItem childItem;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_test_child;
    }

    @Override
    public void initData() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), mainItem.span);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new ChildItemAdapter(mainItem.childs, mainItem.childsIndex);
        adapter.setOnItemClickListener(new CarChildCheckListener(this,gridLayoutManager));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new SpacingDecoration(mainItem.span, 0, 0));
        binding.confirmButton.setOnClickListener(new CarSettingClickListener(this));
        binding.flowGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // option buttons carry ids offset by 35 from their index
                int pos = checkedId - 35;
                // The id comes from bindGrandOptions, so checkedId 37 gives option 2.
                childItem.grandIndex = pos;
                GrandItem item = childItem.options.get(pos);
                updateChannelInfo(item.des, item.ch1Show, item.ch2Show, item.ch1IsV, item.ch2IsV);
                grandItem = item;
                android.util.Log.e("onCheckedChanged", new StringBuilder("pos:").append(childItem.grandIndex).append(" childItem.grandIndex:").append(checkedId).toString());
            }
        });
        // bindGrandOptions indexes into the data, so it is skipped when there are no children.
        if (adapter.getData().size() > 0) {
            bindGrandOptions(mainItem.childsIndex);
        }
    }

    /**
     * Clears grandItem and the group, then adds one button per option with id 35 plus its index.
     * The button at childItem.grandIndex is checked, and its texts are shown. If grandIndex
     * matches no option, nothing is checked, grandItem stays null and the info area keeps its
     * previous content. A child without options shows its own info instead.
     */
    public final void bindGrandOptions(int index) {
        android.util.Log.e("onCheckedChanged", new StringBuilder("bindRadioDatas:").append(index).toString());
        grandItem = null;
        binding.flowGroup.removeAllViews();
        ChildItem childItem = (ChildItem) adapter.getData().get(index);
        this.childItem = childItem;
        List<GrandItem> childs = childItem.options;
        if (childs != null && childs.size() > 0) {
            int len = childs.size();
            for (int i = 0; i < len; i++) {
                LayoutInflater inflater = getLayoutInflater();
                if (inflater == null) {
                    inflater = onGetLayoutInflater(null);
                }
                RadioButton cb = (RadioButton) inflater.inflate(R.layout.item_car_test_child_checkbox, null);
                cb.setText(childs.get(i).name);
                cb.setId(35 + i);
                cb.setChecked(i == childItem.grandIndex);
                if (cb.isChecked()) {
                    GrandItem item1 = childs.get(i);
                    grandItem = item1;
                    updateChannelInfo(item1.des, item1.ch1Show, item1.ch2Show, item1.ch1IsV, item1.ch2IsV);
                }
                android.util.Log.e("onCheckedChanged", new StringBuilder("setChecked:").append(i).append(" check:").append(cb.isChecked()).toString());
                binding.flowGroup.addView(cb);
            }
        }else{
            updateChannelInfo(childItem.des, childItem.ch1Show, childItem.ch2Show, childItem.ch1IsV, childItem.ch2IsV);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each view's space, so the layout does not shift. An empty
     * title hides the text but keeps the old value.
     */
    public final void updateChannelInfo(String title,boolean ch1Show,boolean ch2Show,boolean ch1IsV,boolean ch2IsV) {
        binding.titleText.setVisibility(TextUtils.isEmpty(title)?View.INVISIBLE:View.VISIBLE);
        if(!TextUtils.isEmpty(title))
            binding.titleText.setText(title);
        binding.measureType1.setVisibility(ch1Show? View.VISIBLE:View.INVISIBLE);
        if(ch1Show)
            binding.measureType1.setChType(ch1IsV);
        binding.measureType2.setVisibility(ch2Show?View.VISIBLE:View.INVISIBLE);
        if(ch2Show)
            binding.measureType2.setChType(ch2IsV);
    }
}
