/*
 * Lists WaveFile entries with name and time, marking the one whose id equals selectedId with
 * ref_choose and every other with ref_choose_un.
 */
package app.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.data.WaveFile;

import java.util.List;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class WaveFileChooseAdapter extends BaseQuickAdapter {

    public int selectedId;
    public WaveFileChooseAdapter(List<WaveFile> items,int selected) {
        super(R.layout.item_ref_ss, items);
        selectedId=selected;
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        WaveFile w=(WaveFile)o;
        ImageView imageView=holder.findView(R.id.img_choose);
        // Setting an image in both cases resets recycled rows; a selectedId matching no id marks
        // none.
        imageView.setImageResource(selectedId==w.id?R.drawable.ref_choose:R.drawable.ref_choose_un);
        holder.setText(R.id.name,w.name);
        holder.setText(R.id.time,w.time);
    }
}
