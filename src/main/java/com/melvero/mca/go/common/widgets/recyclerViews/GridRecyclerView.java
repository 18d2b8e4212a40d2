/*
 * Lays out adapter items in a grid whose column count and gaps come from the screen size and
 * orientation. The column width is a fraction of the screen, the column count is how many such
 * widths fit, and the leftover space is split evenly into gaps. These numbers feed the span count,
 * a GridItemDecoration and, when enabled, a GridFooterDecoration. refreshLayout recomputes them
 * all and passes the new width to a BaseItemAdapter, which also gets the width when it is set as
 * adapter.
 */
package com.melvero.mca.go.common.widgets.recyclerViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attrs.StyleableAttrs;
import ui.channel.GridFooterDecoration;
import app.cover2.BaseItemAdapter;
import app.decor.GridItemDecoration;
import app.display.ScreenUtils;

public class GridRecyclerView extends RecyclerView {

    /**
     * The last gap in pixels computed by initLayout or applyColumnWidth, returned by getSpacing.
     */
    private int spacing = 0;

    /**
     * Both decoration references are kept so each can be removed before its replacement is added,
     * leaving at most one of each on the view.
     */
    private ItemDecoration itemDecoration;
    private ItemDecoration stickyFooterDecoration;

    private boolean stickyFooterEnabled;

    private BaseItemAdapter gridAdapter;

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, StyleableAttrs.GridRecyclerView, 0, 0
        );
        // Index 0 of the styleable array holds the footer flag; it defaults to false when the XML
        // omits it.
        stickyFooterEnabled = typedArray.getBoolean(0, false);
        typedArray.recycle();
        initLayout();
    }

    private void initLayout() {
        setHasFixedSize(false);

        int width = getColumnWidth();
        final int columns = computeColumnCount(width);

        spacing = computeItemSpacing(columns, width);

        setLayoutManager(columns);

        replaceItemDecoration(columns, spacing);

        ItemAnimator itemAnimator = getItemAnimator();
        // Durations are in milliseconds for each kind of item animation.
        itemAnimator.setAddDuration(500);
        itemAnimator.setChangeDuration(500);
        itemAnimator.setMoveDuration(500);
        itemAnimator.setRemoveDuration(500);

        if (stickyFooterEnabled) {
            addStickyFooter(columns, spacing);
        }
    }

    public void refreshLayout() {
        int width = getColumnWidth();

        applyColumnWidth(width);

        if (gridAdapter != null) {
            gridAdapter.updateCardSize(width);
        }
    }

    private void applyColumnWidth(final int width) {
        final int columns = computeColumnCount(width);
        final int spacing = computeItemSpacing(columns, width);
        this.spacing = spacing;

        GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
        layoutManager.setSpanCount(columns);

        replaceItemDecoration(columns, spacing);

        if (stickyFooterEnabled) {
            // The footer is added from a posted Runnable, so it runs on the UI thread after this
            // call returns, using the columns and spacing captured here.
            post(new Runnable() {
                @Override
                public void run() {
                    addStickyFooter(columns, spacing);
                }
            });
        }
    }

    /**
     * Divides the chosen screen dimension by the item width, rounding down. A width of 0 or less,
     * such as -1 from getColumnWidth with no context, yields 1 column. Example: a phone in
     * portrait 1080 px wide with width 1026 gets 1 column.
     */
    private int computeColumnCount(int gridItemWidth) {
        int cols = 1;
        if (gridItemWidth > 0 && getContext() != null) {
            Context context = getContext();
            if (!ScreenUtils.isPortrait(context) && ScreenUtils.isTablet(context)) {
                int screenHeight = ScreenUtils.getScreenHeight(context);
                cols = screenHeight / gridItemWidth;
            } else {
                int screenWidth = ScreenUtils.getScreenWidth(context);
                cols = screenWidth / gridItemWidth;
            }
        }
        return cols;
    }

    /**
     * Splits the leftover space into columns + 1 equal gaps: one at each side and one between each
     * pair of columns. Example: a tablet in portrait 1600 px wide, width 768 and 2 columns gives
     * (1600 - 1536) / 3 = 21.
     */
    private int computeItemSpacing(int columns, int width) {
        Context context = getContext();
        // Uses the same choice of dimension as computeColumnCount, so the count and the gaps are
        // measured against one length.
        int screenWidth = (ScreenUtils.isPortrait(context) || !ScreenUtils.isTablet(context))? ScreenUtils.getScreenWidth(context) : ScreenUtils.getScreenHeight(context);

        return (screenWidth - (columns * width)) / (columns + 1);
    }

    private void removeStickyFooter() {
        if (stickyFooterDecoration != null) {
            removeItemDecoration(stickyFooterDecoration);
        }
    }

    private void replaceItemDecoration(int columns, int spacing) {
        if (itemDecoration != null) {
            removeItemDecoration(itemDecoration);
        }

        itemDecoration = new GridItemDecoration(columns, spacing);
        addItemDecoration(itemDecoration);
    }

    private void addStickyFooter(int columns, int spacing) {
        removeStickyFooter();

        stickyFooterDecoration = new GridFooterDecoration(columns, spacing);
        addItemDecoration(stickyFooterDecoration);
    }

    /**
     * Portrait tablets get 48% of the screen width, portrait phones 95%, and any landscape screen
     * 32% of the screen height. The cast truncates, so 1600 × 0.48 gives 768.
     */
    private int getColumnWidth() {
        Context context = getContext();
        if (context == null) {
            return -1;
        }

        double percentage;
        if (ScreenUtils.isPortrait(context)) {
            if (ScreenUtils.isTablet(context)) {
                percentage = 0.48;
                return (int) (ScreenUtils.getScreenWidth(context) * percentage);
            } else {
                percentage = 0.95;
                return (int) (ScreenUtils.getScreenWidth(context) * percentage);
            }
        } else {
            percentage = 0.32;
            return (int) (ScreenUtils.getScreenHeight(context) * percentage);
        }
    }

    private void setLayoutManager(final int spanCount) {
        if (getContext() == null) return;
        Context context = getContext();
        final GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);

        // Headers, footers and other full-span items take the whole row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (gridAdapter == null) return 1;
                // getSpanCount is read at lookup time, so full-span items follow later
                // setSpanCount calls made in applyColumnWidth.
                return (gridAdapter.isHeaderPosition(i) || gridAdapter.isLoadingPosition(i) || gridAdapter.isSentinelPosition(i))? layoutManager.getSpanCount() : 1;
            }
        });

        layoutManager.setSpanCount(spanCount);
        layoutManager.setItemPrefetchEnabled(true);
        setLayoutManager(layoutManager);
    }

    public int getSpacing() {
        return spacing;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);

        if (adapter instanceof BaseItemAdapter) {
            BaseItemAdapter baseItemAdapter = (BaseItemAdapter) adapter;
            // Sets the initial card size; later width changes reach the adapter through
            // updateCardSize in refreshLayout.
            baseItemAdapter.setCardSize(getColumnWidth());
            gridAdapter = baseItemAdapter;
        }
    }

    /**
     * Enabling builds the footer from freshly computed columns and spacing, replacing any existing
     * footer; disabling removes it.
     */
    public void setStickyFooterEnabled(boolean flag) {
        stickyFooterEnabled = flag;
        if (flag) {
            int width = getColumnWidth();
            final int columns = computeColumnCount(width);
            final int spacing = computeItemSpacing(columns, width);

            addStickyFooter(columns, spacing);
        } else {
            removeStickyFooter();
        }
    }
}
