/*
 * Loading indicator that reuses the widget_send2tv_loading layout, with its background made
 * transparent and its padding removed so it fits over the player. show and hide switch between
 * VISIBLE and INVISIBLE, so the view keeps its layout space while hidden.
 */
package com.melvero.mca.go.player.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import ar.onvideo.R;

import app.log2.PayTvLogger;

public class LoadingView extends LinearLayout  {

    public LoadingView (Context context, AttributeSet attrs) {
        super (context, attrs);

        initView ();
    }

    public void hide () {
        PayTvLogger.instance.debug ("[hide]");
        // INVISIBLE rather than GONE, so showing and hiding does not shift the surrounding layout.
        this.setVisibility (INVISIBLE);
        postInvalidate ();
        requestLayout ();
    }

    protected void initView () {
        LayoutInflater.from (getContext ()).inflate (R.layout.widget_send2tv_loading, this);

        View layout = this.findViewById (R.id.loading_linearlayout);
        layout.setBackgroundResource (R.color.transparent);
        layout.setPadding (0, 0, 0, 0);

        requestDisallowInterceptTouchEvent (true);
    }

    public void show () {
        PayTvLogger.instance.debug ("[show]");
        this.setVisibility (VISIBLE);
        postInvalidate ();
        requestLayout ();
    }
}
