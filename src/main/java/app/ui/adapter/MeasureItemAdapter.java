/*
 * Binds MeasureItem rows to a list. Each row gets an icon picked from the item's code and its
 * display name. When colorText is set, it also gets a text colour picked from its channel name.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.link.AppUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.app.MyApplication;
import com.soldavia.oscilloscope.data.ui.MeasureItem;

import java.util.List;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class MeasureItemAdapter extends BaseQuickAdapter {
    public boolean colorText;
    public MyApplication app;

    public MeasureItemAdapter(List<MeasureItem> items, boolean colorText) {
        super(R.layout.item_measure, items);
        this.colorText=colorText;
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        MeasureItem item=(MeasureItem)o;

        // The application is fetched once, from the first bound row's context, and reused for
        // later rows.
        if(app==null){
            app=  AppUtils.getApp(holder.itemView.getContext());
        }

        ImageView imageView=(ImageView)holder.getView(R.id.img);
        // Codes other than Min, Max, Avg and Peaks keep this default icon; codeS must be non-null,
        // since switching on a null String throws NullPointerException.
        int resId=R.mipmap.measure_zhouqi;
        switch (item.codeS){
            case "Min":
                resId=R.mipmap.measure_min;
                break;
            case "Max":
                resId=R.mipmap.measure_max;
                break;
            case "Avg":
                resId=R.mipmap.measure_avg;
                break;
            case "Peaks":
                resId=R.mipmap.measure_fengfeng;
                break;
        }
        imageView.setImageResource(resId);
        holder.setText(R.id.txt,item.getName(app));
        // When colorText is false the text colour is left as the layout sets it.
        if(colorText){
            TextView cont=(TextView) holder.getView(R.id.txt);
            // a missing channel name falls through to the default colour
            switch (item.chName == null ? "" : item.chName){
                case "CH1":
                    cont.setTextColor(Color.parseColor("#FFF000"));
                    break;
                case "CH2":
                    cont.setTextColor(Color.parseColor("#00ffff"));
                    break;
                case "R1":
                    cont.setTextColor(Color.parseColor("#FF00ff"));
                    break;
                case "R2":
                    // R2 uses the R1 colour with an 80 alpha prefix, so it draws half transparent.
                    cont.setTextColor(Color.parseColor("#80FF00ff"));
                    break;
                default:
                    cont.setTextColor(Color.parseColor("#ff0000"));
                    break;
            }
        }


    }
}
