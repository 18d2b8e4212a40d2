/*
 * Wraps a network cover image and a commercialization icon in a FrameLayout. The three loading
 * methods share one sizing step: the requested width minus the cover's left and right margins
 * becomes both the view width and the width passed to the image loader, while height is used as
 * given. Only setVoDItemWithRights lets the icon bind user rights; the other loaders hide it, and
 * clearCover hides the icon and resets the image.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.CommercializationIconView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.gvpclient.model.app.PlayableItem;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

import java.util.List;

public class MovieCoverLayout extends FrameLayout
{
	private CoverImageView coverImage;
	private CommercializationIconView commercializationIcon;

	public MovieCoverLayout( Context context, AttributeSet attrs )
	{
		super( context, attrs );

		initViews();
	}

	private void initViews()
	{
		LayoutInflater inflater = LayoutInflater.from( getContext() );

		inflater.inflate( R.layout.widget_movie_cover, this );

		coverImage = (CoverImageView) findViewById( R.id.image_cover );

		commercializationIcon = (CommercializationIconView) findViewById( R.id.image_commercialization_icon );
	}

	/**
	 * Changes the cover's existing params in place, so the cover must already have layout params.
	 */
	private void setCoverSize( int width, int height )
	{
		ViewGroup.LayoutParams params = coverImage.getLayoutParams();

		params.width  = width;
		params.height = height;
	}

	public void setPlayableItem( PlayableItem playableItem, int width, int height, boolean cache )
	{
		// The cast holds only while the cover's params are FrameLayout params. E.g. width 300 with
		// 8 px margins on each side gives 284 for both the view size and the load.
		LayoutParams params = (LayoutParams) coverImage.getLayoutParams();

		width = width - params.leftMargin - params.rightMargin;

		setCoverSize( width, height );

		commercializationIcon.setVisibility( GONE );

		coverImage.loadCover( playableItem, width, height, cache );
	}

	public void setVoDItem(VoDItem vod, int width, int height, boolean cache )
	{
		// Binding runs with null rights, then the icon is hidden whatever binding did.
		setVoDItemWithRights( vod, width, height, cache, null);
		commercializationIcon.setVisibility( GONE );
	}

	public void setVoDItemWithRights(VoDItem vod, int width, int height, boolean cache, List<UserRight> userRights )
	{
		LayoutParams params = (LayoutParams) coverImage.getLayoutParams();

		width = width - params.leftMargin - params.rightMargin;

		setCoverSize( width, height );

		commercializationIcon.bindUserRights(vod, userRights);

		coverImage.loadCover( vod, width, height, cache );
	}

	public void setCoverUrl( String url, int width, int height, boolean cache )
	{
		LayoutParams params = (LayoutParams) coverImage.getLayoutParams();

		width = width - params.leftMargin - params.rightMargin;

		setCoverSize( width, height );

		commercializationIcon.setVisibility( GONE );

		coverImage.loadUrl( url, width, height, cache );
	}

	public void clearCover()
	{
		commercializationIcon.hideIcon();

		coverImage.reset();
	}

	public CommercializationIconView getCommercializationIconView()
	{
		return commercializationIcon;
	}

	public CoverImageView getCoverImageView()
	{
		return coverImage;
	}
}
