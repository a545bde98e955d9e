package app.ui.adapter;

import android.widget.RadioButton;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cnlaunch.xxoscilloscope.R;

import java.util.Arrays;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class StringChoiceAdapter extends BaseQuickAdapter {

    public String selectedValue;

    public StringChoiceAdapter(String[] options,String selectedValue) {
        // Arrays.asList gives a fixed-size view of options, so the list cannot be added to or
        // shrunk.
        super(R.layout.item_dialog_x_time, Arrays.asList(options));
        this.selectedValue=selectedValue;
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        String name=(String)o;
        holder.setText(R.id.name,name);
        // Matching is exact and case-sensitive, and a null selectedValue checks no row. A reused
        // row is unchecked when it shows another option.
        RadioButton radioButton=holder.getView(R.id.name);
        radioButton.setChecked(name.equals(selectedValue));

    }
}
