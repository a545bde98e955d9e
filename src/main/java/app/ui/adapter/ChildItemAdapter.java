package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.data.car.ChildItem;
import com.soldavia.oscilloscope.view.ToggleRadioButton;

import java.util.List;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class ChildItemAdapter extends BaseQuickAdapter {

    public String selectedName;

    public ChildItemAdapter(List<ChildItem> items,int index) {
        super(R.layout.item_btn, items);
        // A null or empty list leaves selectedName null, so no row is checked. Otherwise index
        // must lie within the list.
        if (items != null && items.size() > 0) {
            selectedName = items.get(index).name;
        }
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        ChildItem item=(ChildItem)o;
        holder.setText(R.id.name,item.name);
        // Compares by name, so every row sharing the selected name gets checked, and a reused
        // row showing another name is unchecked.
        ToggleRadioButton toggleRadioButton=holder.getView(R.id.name);
        toggleRadioButton.setChecked(item.name.equals(selectedName));

    }
}
