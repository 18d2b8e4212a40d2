/*
 * A RecyclerView of buttons that picks its layout manager from a flag. Card profiles get a
 * wrapping flexbox flow. Otherwise it uses a two-span grid whose first row is full width, plus a
 * spacing decoration based on the column count. Nested scrolling is turned off in both cases, and
 * setWidth sizes the view directly.
 */
package com.melvero.mca.go.common.widgets.recyclerViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

import ar.onvideo.R;

import app.decor.AlternatingColumnDecoration;

public class ButtonsRecyclerView extends RecyclerView {
    public ButtonsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupLayout(boolean isCardProfile, int cols) {
        if (isCardProfile) {
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
            // Direction, justification and wrap are set with raw constant values.
            flexboxLayoutManager.setFlexDirection(0);
            flexboxLayoutManager.setJustifyContent(0);
            flexboxLayoutManager.setFlexWrap(1);
            setLayoutManager(flexboxLayoutManager);
        } else {
            // Items with span 2 fill a row alone. Example: cols = 3 gives position 0 a full row
            // and every later item half a row; cols = 4 also gives position 1 a full row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0) {
                        return 2;
                    } else if (position == 1 && (cols % 2 == 0)) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });
            setLayoutManager(gridLayoutManager);
            // Removes only the decoration at index 0, so a repeated setupLayout replaces the
            // earlier spacing decoration instead of stacking a second one.
            if (getItemDecorationCount() != 0) {
                removeItemDecorationAt(0);
            }
            int margin = getResources().getDimensionPixelSize(R.dimen.padding_button_detail);
            addItemDecoration(new AlternatingColumnDecoration(margin, cols));
        }
        setNestedScrollingEnabled(false);
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = width;
        } else {
            // With no params yet, the height is WRAP_CONTENT; when params exist, only their width
            // changes.
            layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            setLayoutParams(layoutParams);
        }
    }
}
