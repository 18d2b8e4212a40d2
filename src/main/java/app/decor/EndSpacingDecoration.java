/*
 * Puts a fixed right gap after each item except the last adapter position, and clears the other
 * three sides so that only the right gap remains.
 */
package app.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EndSpacingDecoration extends RecyclerView.ItemDecoration {
    private int rightSpacing;

    public EndSpacingDecoration(int rightSpacing) {
        this.rightSpacing = rightSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Compares with getItemCount() - 1, so a one-item list gets no gap at all.
        if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() -1)
            outRect.right = 0;
        else
            outRect.right = rightSpacing;
        outRect.bottom = 0;
        outRect.top=0;
        outRect.left = 0;
    }
}
