/*
 * Shows a subscription cover image with an optional price block made of price, recurrence label,
 * taxes note and icon. setSubscription derives the cover height from the width at a 1.78 ratio,
 * records both through setCoverSize and loads the image at that size. setPriceItem either fills
 * and shows the four price views or hides all of them. Long price text is shrunk, and the unshrunk
 * size is remembered in priceTextSize.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.SubscriptionIconView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.gvpclient.model.app.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.PriceItem;

import app.localization.LocalizedText;

import app.detail.actions2.PriceFormatter;

public class SubscriptionDetailCoverLayout extends FrameLayout
{
	private CoverImageView coverImage;
	private View coverContainer;
	private SubscriptionIconView iconView;
	private DecoratorTextView priceView;
	private DecoratorTextView recurrencyView;
	private DecoratorTextView taxesView;
	/**
	 * Last size passed to setCoverSize; setSubscription reads these back when loading the image.
	 */
	private int coverWidth = 0;
	private int coverHeight = 0;
	/**
	 * Unshrunk price text size, taken the first time a long price is shown; 0 until then.
	 */
	private float priceTextSize = 0;

	public SubscriptionDetailCoverLayout( Context context, AttributeSet attrs )
	{
		super( context, attrs );

		initViews();
	}

	private void initViews()
	{
		LayoutInflater inflater = LayoutInflater.from( getContext() );

		inflater.inflate( R.layout.widget_cover_subscription_detail, this );

		coverImage = (CoverImageView) findViewById( R.id.image_cover_subscription );
		iconView = (SubscriptionIconView) findViewById( R.id.icon_cover_subscription );
		coverContainer = findViewById( R.id.image_cover_container );

		priceView = findViewById( R.id.price_cover_subscription );
		recurrencyView = findViewById( R.id.recurrency_cover_subscription );
		taxesView = findViewById( R.id.taxes_cover_subscription );
	}

	/**
	 * The size is stored even when the container has no params, so a later image load still uses
	 * it.
	 */
	public void setCoverSize( int width, int height )
	{
		this.coverWidth = width;
		this.coverHeight = height;

		ViewGroup.LayoutParams params = coverContainer.getLayoutParams();
		if ( params != null)
		{
			params.width = width;
			params.height = height;
		}
	}

	public void setSubscription( Subscription subscription, int width, boolean cache )
	{
		// A null subscription returns without changing the size or the image.
		if( subscription == null )
		{
			return;
		}

		// Truncating cast: width 720 gives 404.
		int height = (int) (width / 1.78);

		setCoverSize( width, height );

		coverImage.loadSubscriptionItem( subscription, coverWidth, coverHeight, cache );
	}

	// Long prices get a slightly smaller font
	private void shrinkPriceText()
	{
		// Above 6 characters the size drops to 90% of the original value, so repeated calls
		// keep the same result: 20px gives 18px every time.
		if ( priceView != null && !TextUtils.isEmpty( priceView.getText() ) && priceView.getText().length()>6 )
		{
			if ( priceTextSize == 0 )
			{
				priceTextSize = priceView.getTextSize();
			}
			// The size is given in pixels, matching getTextSize, which reports pixels.
			priceView.setTextSize( TypedValue.COMPLEX_UNIT_PX , (float) (priceTextSize * 0.90) );
		}
	}

	private void setPrice( PriceItem item )
	{
		if( item == null )
		{
			return;
		}

		String price = PriceFormatter.formatItemPrice( item );
		// The text must be set before shrinkPriceText, which decides from its length.
		priceView.setText(price);
		shrinkPriceText();

		String recurrency = PriceFormatter.getRecurrenceLabel( item );
		recurrencyView.setText(recurrency);

		taxesView.setText(LocalizedText.getString2( R.string.taxes ));

		// The icon is shown both through its own show call and by the visibility change below.
		iconView.show();

		priceView.setVisibility( View.VISIBLE );
		recurrencyView.setVisibility( View.VISIBLE );
		taxesView.setVisibility( View.VISIBLE );
		iconView.setVisibility( View.VISIBLE );
	}

	public void hidePriceInfo()
	{
		priceView.setVisibility( View.GONE );
		recurrencyView.setVisibility( View.GONE );
		taxesView.setVisibility( View.GONE );
		iconView.setVisibility( View.GONE );
	}

	public void setPriceItem(PriceItem priceItem)
	{
		if( priceItem == null )
		{
			// A null item hides price, recurrence, taxes and icon together.
			hidePriceInfo();
		}

		else
		{
			setPrice( priceItem );
		}
	}

	public CoverImageView getCoverImageView()
	{
		return coverImage;
	}
}
