/*
 * Adds the same fixed bottom gap under each item, whatever its position or type, and leaves the
 * other sides as passed in.
 */
package app.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomSpacingDecoration 
	extends RecyclerView.ItemDecoration
{
    private final int bottomSpacing;

    public BottomSpacingDecoration(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    @Override
	public void getItemOffsets(Rect outRect,
               View view,
	           RecyclerView parent,
               RecyclerView.State state)
	{
		outRect.bottom = bottomSpacing;
	}
}
