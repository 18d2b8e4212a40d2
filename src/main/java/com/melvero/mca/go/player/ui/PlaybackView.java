/*
 * Player container inflated from widget_playbackview. It holds a video RelativeLayout, which
 * callers get through getVideoLayout, and a subtitle TextView. Subtitle text is rendered as HTML.
 * setPlayerMode makes the subtitle view visible only for the VOD and VOD_DTP stream types.
 */
package com.melvero.mca.go.player.ui;

import playback.StreamType2;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ar.onvideo.R;

/**
 * View for a playback resource.
 * These are the children:
 * <ul>
 *     <li>{@link RelativeLayout} video container</li>
 *     <li>{@link TextView} Subtitles</li>
 * </ul>
 */
public class PlaybackView extends LinearLayout {

  /** Video layout */
  private RelativeLayout videoLayout;
  /** Subtitle */
  private TextView subtitleView;

  public PlaybackView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  protected void initView() {
    LayoutInflater.from (getContext ()).inflate (R.layout.widget_playbackview, this);
    videoLayout = (RelativeLayout)findViewById (R.id.video_view);
    subtitleView = (TextView)findViewById (R.id.text_subtitle_player);
  }

  public void setSubtitleText (String subtitleText) {
    // Html.fromHtml turns markup such as italic tags into styled text instead of showing it
    // literally.
    subtitleView.setText (Html.fromHtml (subtitleText));
  }

  public RelativeLayout getVideoLayout () {
    return videoLayout;
  }

  public void setPlayerMode (StreamType2 videoType) {
    // This only ever makes the view visible. For other stream types the visibility stays as it
    // was, so switching from VOD to another type leaves subtitles shown.
    if (videoType == StreamType2.VOD || videoType == StreamType2.VOD_DTP)
      subtitleView.setVisibility (VISIBLE);
  }
}
