/*
 * Gives grid items half-spacing side gaps whose side swaps with position parity, plus a bottom gap
 * on each item; the first one or two positions get only the bottom gap.
 */
package app.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AlternatingColumnDecoration extends RecyclerView.ItemDecoration {

        private final int columns;    private int spacing;

        public AlternatingColumnDecoration(int spacing, int columns) {
            this.spacing = spacing;
            this.columns = columns;
        }

        private boolean isEven(int n) {
            return n % 2 == 0;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Position 0 gets no side gap, and neither does position 1 when columns is even.
            // Example with columns 2 and spacing 16: position 2 gets right 8 and position 3 gets
            // left 8, both with bottom 16. With odd columns the sides flip. Odd spacing rounds
            // down, so 15 gives 7.
            int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition == 0) {
                    outRect.bottom = spacing;
                }else if (itemPosition == 1 && isEven(columns)){
                    outRect.bottom = spacing;
                }else if (isEven(columns)) {
                    if (isEven(itemPosition)) {
                        outRect.right = spacing / 2;
                    } else {
                        outRect.left = spacing / 2;
                    }
                    outRect.bottom = spacing;
                }else{
                    if (isEven(itemPosition)) {
                        outRect.left = spacing / 2;
                    } else {
                        outRect.right = spacing / 2;
                    }
                    outRect.bottom = spacing;
                }
        }
}
