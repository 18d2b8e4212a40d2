/*
 * Shows a subscription cover image with its title, sized from a single width. setSubscriptionItem
 * derives the height at a 1.78 width-to-height ratio, sizes the image and this layout, then loads
 * the image and sets the title.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.gvpclient.model.interfaces.SubscriptionItem;

public class SubscriptionCoverLayout extends FrameLayout
{
	private CoverImageView coverImage;
	private TextView titleView;

	public SubscriptionCoverLayout( Context context, AttributeSet attrs )
	{
		super( context, attrs );

		initViews();
	}

	private void initViews()
	{
		LayoutInflater inflater = LayoutInflater.from( getContext() );

		inflater.inflate( R.layout.widget_cover_subscription, this );

		coverImage = (CoverImageView) findViewById( R.id.image_cover_subscription );
		titleView = (TextView) findViewById( R.id.title_subscription);
	}

	private void setCoverSize( int width, int height )
	{
		ViewGroup.LayoutParams params = coverImage.getLayoutParams();

		params.width  = width;
		params.height = height;

		// Besides the image, fixes this layout's own width and lets its height wrap, creating
		// params when the layout has none yet.
		params = getLayoutParams();
		if ( params == null){
			setLayoutParams( new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		}else{
			params.width  = width;
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
	}

	public void setSubscriptionItem(SubscriptionItem subscription, int width, boolean cache )
	{
		// Truncating cast: width 1280 gives 719. subscription must be non-null, because its title
		// is read below.
		int height = (int) (width / 1.78);

		setCoverSize( width, height );

		coverImage.loadSubscriptionItem( subscription, width, height, cache );

		titleView.setText(subscription.getTitle());
	}

	public CoverImageView getCoverImageView()
	{
		return coverImage;
	}
}
