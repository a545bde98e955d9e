/*
 * The constructor sizes the popup from the screen width, inflates dialog_x_time and fills its
 * RecyclerView with a StringChoiceAdapter built over UnitFormatter.timeScales together with the
 * title string. The click listener maps a tapped position straight back into the same array.
 */
package ui.timebase;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.link.UnitFormatter;
import app.host.BiCallback;
import app.ui.adapter.StringChoiceAdapter;

import com.cnlaunch.xxoscilloscope.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Popup that lists UnitFormatter.timeScales in a nine-column grid. Picking a label passes the
 * label and its index to the callback, then closes the popup.
 */
public class TimeBasePopup extends PopupWindow {

    public RecyclerView list;
    public StringChoiceAdapter adapter;
    public String title;


    /**
     * context must be an Activity, since the screen width is read through its window manager;
     * callback may be null, in which case a tap only closes the popup.
     */
    public TimeBasePopup(Context context, BiCallback<String, Integer> callback, String title) {
        super(context);
        this.title = title;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;


        this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Width is the full screen width minus h_main_mid_right; for example, a 1920 px screen and
        // a 480 px dimension give 1440 px.
        int fh_pw = (int) (width - context.getResources().getDimension(R.dimen.h_main_mid_right));

        this.setWidth(fh_pw);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_x_time, null, false);
        this.setContentView(contentView);
        this.setOutsideTouchable(true);

        list = (RecyclerView) contentView.findViewById(R.id.rv);
        adapter = new StringChoiceAdapter(UnitFormatter.timeScales, this.title);
        list.setLayoutManager(new GridLayoutManager(context, 9));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads the label from UnitFormatter.timeScales by position, which matches the
                // rows because the adapter was built from the same array.
                String item = UnitFormatter.timeScales[position];
                if (callback != null) {
                    callback.accept(item, position);
                }
                // Dismissed after the callback returns, so the callback runs while the popup is
                // still showing.
                dismiss();
            }
        });
    }
}
