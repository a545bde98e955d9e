/*
 * Handles clicks in the car test child grid. It unchecks the button at the previously selected
 * position, stores the clicked position as mainItem.childsIndex, and has the fragment rebuild the
 * grandchild options for that child.
 */
package app.ui.settings.car;

import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldavia.oscilloscope.view.ToggleRadioButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class CarChildCheckListener implements OnItemClickListener {
    public final CarChildFragment fragment;
    public final GridLayoutManager layoutManager;

    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        CarChildFragment carChildFragment = this.fragment;
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        Log.e("onCheckedChanged", "checkChild:" + carChildFragment.mainItem.childsIndex);
        // findViewByPosition returns null for a row that is not laid out, such as one scrolled off
        // screen, so the uncheck is then skipped. The cast requires the row view to be a
        // ToggleRadioButton.
        RadioButton rb = (ToggleRadioButton) layoutManager.findViewByPosition(carChildFragment.mainItem.childsIndex);
        if (rb != null) {
            rb.setChecked(false);
        }
        carChildFragment.mainItem.childsIndex = position;
        Log.e("onCheckedChanged", new StringBuilder("checkChild Now:").append(carChildFragment.mainItem.childsIndex).toString());
        // The position must be valid in the adapter's data, since bindGrandOptions reads that
        // entry.
        carChildFragment.bindGrandOptions(position);
    }

    public CarChildCheckListener(CarChildFragment fragment,GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }
}
