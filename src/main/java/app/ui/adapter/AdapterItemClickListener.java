/*
 * Routes a click on an item view to its adapter's item click listener, with the behaviour chosen
 * by a type code fixed at construction. For type 0 the holder's adapter position is read when the
 * click happens, then passed with the adapter and the clicked view to the listener. Type 1 only
 * reads the position.
 */
package app.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * The type selects the branch; the adapter and viewHolder passed in must fit that branch's casts,
 * so type 0 needs a BaseQuickAdapter.
 */
public final class AdapterItemClickListener implements View.OnClickListener {
    /**
     * Only 0 and 1 are handled by onClick; the value never changes after construction.
     */
    public final int type;
    public final Object adapter;
    public final Object viewHolder;

    @Override
    public final void onClick(View it) {
        int position;
        switch (this.type) {
            case 0:
                BaseQuickAdapter adapter;
                BaseViewHolder viewHolder = (BaseViewHolder) this.viewHolder;
                // The position is read at click time rather than stored, so it reflects items
                // added or removed since binding; -1 means the holder currently has no adapter
                // position.
                position = viewHolder.getAdapterPosition();
                if (position != -1) {
                    adapter = (BaseQuickAdapter) this.adapter;
                    OnItemClickListener listener = adapter.getOnItemClickListener();
                    // If no listener is registered, the click is ignored.
                    if (listener != null) {
                        listener.onItemClick(adapter, it, position);
                    }
                }
                break;
            case 1:
                viewHolder = (BaseViewHolder) this.viewHolder;
                position = viewHolder.getAdapterPosition();
                if (position != -1) {
                    // nothing is dispatched for this click type
                }
                break;
            default:
                // Any other type throws a NullPointerException, because Java throws one when null
                // is thrown.
                throw null;
        }

    }

    public AdapterItemClickListener(int type, Object adapter, Object viewHolder) {
        this.type = type;
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }
}
