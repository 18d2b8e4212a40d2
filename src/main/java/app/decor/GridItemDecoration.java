/*
 * Sets grid offsets by adapter view type. Type 1 items get padding on all sides, type 8 items get
 * none, and others get column-based gaps that add up evenly across each row.
 */
package app.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;

        public GridItemDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            int viewType = parent.getAdapter().getItemViewType(pos);
            if (viewType == 1) {
                // The top offset is one and a half times spacing, truncated to an int, so spacing
                // 10 gives left 10, top 15, right 10, bottom 10.
                outRect.set(spacing, (int) (spacing * 1.5), spacing, spacing);
            } else if (viewType == 8) {
                outRect.set(0,0,0,0);
            } else {
                int firstElementType = parent.getAdapter().getItemViewType(0);
                int secondElementType = (parent.getAdapter().getItemCount() > 1) ? parent.getAdapter().getItemViewType(1) : -1;
                // When the first item is type 1 or 8, and the first two items are not types 1 and
                // 8 in either order, positions shift back by one so that the first item is not
                // counted as a grid cell.
                if ((firstElementType != 1 || secondElementType != 8) &&
                        (secondElementType != 1 || firstElementType != 8) &&
                        (firstElementType == 8 || firstElementType == 1)) {
                    pos -= 1;
                }
                int column = pos % spanCount;
                // With spanCount 3 and spacing 12, columns 0, 1 and 2 get left/right 12/4, 8/8 and
                // 4/12, so each gap between cells sums to 12.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (pos < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            }
        }
}
