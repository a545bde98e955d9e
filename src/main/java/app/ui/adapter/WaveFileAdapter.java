/*
 * Shows each WaveFile's name and time in a row, painting the row whose id equals selectedId black
 * and the rest with the tran colour.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.data.WaveFile;

import java.util.List;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class WaveFileAdapter extends BaseQuickAdapter {

    public int selectedId;

    public WaveFileAdapter(List<WaveFile> items,int selectedId) {
        super(R.layout.item_ref, items);
        this.selectedId=selectedId;
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        WaveFile item=(WaveFile)o;
        holder.setText(R.id.name,item.name);

        holder.setText(R.id.time,item.time);
        // Both branches set a colour, so a recycled row loses an old highlight; a changed
        // selectedId shows only once rows are bound again.
        holder.findView(R.id.ll_ref).setBackgroundColor(
                item.id== selectedId ? holder.itemView.getResources().getColor(R.color.black) :holder.itemView.getResources().getColor(R.color.tran));

    }
}
