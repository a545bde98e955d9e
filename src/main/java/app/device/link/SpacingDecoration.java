/*
 * Adds even horizontal gaps between grid columns, and a top gap above every row but the first, in
 * a RecyclerView.
 */
package app.device.link;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 物品间距项目装饰类
 *
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public int spanCount;
    public int topSpacing;

    public SpacingDecoration(int spanCount, int topSpacing,int spacing) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.spacing = spacing;
    }

    @Override public void getItemOffsets(Rect outRect, View view,
                                         RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        int position = holder!=null?holder.getAdapterPosition():-1;
        int column =  position % spanCount;
        // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right of 0/20, 10/10 and
        // 20/0, so each gap between neighbours sums to 30 and the outer edges get none.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (position >= spanCount) {//非第一行添加topSpacing的间隔
            outRect.top = topSpacing;
        }
    }
}
