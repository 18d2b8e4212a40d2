/*
 * A search view that starts collapsed and has a localized hint and unlimited width. It collapses
 * itself when the back key is released, and offers helpers to clear or expand it.
 */
package com.melvero.mca.go.common.widgets.search;

import android.content.Context;
import android.view.KeyEvent;

import androidx.appcompat.widget.SearchView;

import ar.onvideo.R;

import app.localization.LocalizedText;

import app.log2.PayTvLogger;

public class DecoratedSearchView extends SearchView {

    public DecoratedSearchView(Context context) {
        super(context);

        setIconifiedByDefault(true);
        setQueryHint(LocalizedText.getString2(R.string.search_hint));
        setMaxWidth(Integer.MAX_VALUE);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Acting only on ACTION_UP handles each back press once. The query listener is detached
        // first, then the view collapses, and the event is still passed on to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            PayTvLogger.instance.debug("[dispatchKeyEventPreIme] event[" + event.toString() + "]");
            setOnQueryTextListener(null);
            onActionViewCollapsed();
            setIconified(true);
        }

        return super.dispatchKeyEventPreIme(event);
    }

    public void clearSearch() {
        // Passing false sets the empty query without submitting it.
        setQuery("", false);
        setIconified(true);
    }

    public void expandSearch() {
        setIconified(false);
    }
}
