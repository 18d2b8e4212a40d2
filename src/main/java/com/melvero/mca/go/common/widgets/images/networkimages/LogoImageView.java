package com.melvero.mca.go.common.widgets.images.networkimages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvero.mca.go.common.widgets.images.networkimages.view.NetworkImageView;
import com.melvero.mca.gvpclient.model.bff.BFFImage;
import com.melvero.mca.gvpclient.model.bff.BFFProducer;
import com.melvero.mca.gvpclient.model.interfaces.LogoItem;

import app.util.ImageUrlBuilder;

public class LogoImageView extends NetworkImageView 
{
    /**
     * Width divided by height.
     */
    private final static double RATIO = 1.84;
	
	public LogoImageView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		configureScaleType();
	}
	
	
	private void configureScaleType()
	{
		setCustomScaleType(ImageView.ScaleType.FIT_END);
	}
	
		
	/**
	 * Reestablecer el tamaño de la vista
	 */
	public void setHeight(int height)
	{
		// Example: height 50 gives width 92 (50 * 1.84 = 92.0). The cast truncates toward zero.
		int width = (int) (height * RATIO); // Ratio 1.84:1

        if (getLayoutParams() != null) {
            getLayoutParams().width = width;
            getLayoutParams().height = height;
        } else {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }

	}


	/**
	 * Montar la imagen
	 * @param item
	 */
	public void setLogoImage(LogoItem item)
	{
		reset();

		long id = (item != null) ? item.getId() : -1;
		// The tag is the item id as a string, or "-1" when the item is null.
		setTag(String.valueOf(id));

		// Layout params must already exist here, unlike in setHeight and setWidth.
		int height = getLayoutParams().height;
		int width = getLayoutParams().width;

		// When both sides are positive, height wins and the layout width is replaced by height *
		// 1.84.
		if (height > 0)
		{
			width = (int) (height * RATIO);
		}
		else if (width > 0)
		{
			height = (int) (width / RATIO);
		}
		else
		{
			// Both dimensions unknown, could be 'wrap_content' or 'match_parent'
			width = 0;
			height = 0;
		}

		// Only the height goes into the URL. Width is always passed as 0.
		String imageUrl = (item != null) ? ImageUrlBuilder.buildRatioUrl(item.getLogoImageUrl(), 0, height) : null;
		loadImage(imageUrl, width, height, false, false, id);
	}


	/**
	 * Reestablecer tamaño de la vista
	 */
	public void setWidth(int width)
	{
		// Example: width 100 gives height 54 (100 / 1.84 = 54.35, truncated).
		int height = (int) (width / RATIO); // Ratio 1.84:1

		if (getLayoutParams() != null) {
			getLayoutParams().width = width;
			getLayoutParams().height = height;
		} else {
			setLayoutParams(new ViewGroup.LayoutParams(width, height));
		}

	}


	/**
	 * Montar imagen con escalado
	 * @param item
	 * @param type
	 */
	public void setLogoImageWithScale(LogoItem item, ImageView.ScaleType type)
	{
		// The scale type is set before loading, so it applies to this image.
		setCustomScaleType(type);
		setLogoImage(item);
	}


	/**
	 * Montar imagen Corporativa
	 * @param producer
	 */
	public void setLogoImage(BFFProducer producer) {
		// A null producer resets the view and loads no image.
		setLogoImage(producer != null ? producer.getImage() : null);
	}


	/**
	 * Montar imagen Corporativa
	 * @param producerImage
	 */
	public void setLogoImage(BFFImage producerImage)
	{
		reset();
		// A BFFImage has no id, so the tag and the load id are always -1.
		setTag(String.valueOf(-1));

		int height = getLayoutParams().height;
		int width = getLayoutParams().width;

		if (height > 0) {
			width = (int) (height * RATIO);
		} else if (width > 0) {
			height = (int) (width / RATIO);
		} else {
			// Both dimensions unknown, could be 'wrap_content' or 'match_parent'
			width = 0;
			height = 0;
		}

		String imageUrl = (producerImage != null) ? ImageUrlBuilder.buildRatioUrl(producerImage.getUrl(), 0, height) : null;
		loadImage(imageUrl, width, height, false, false, -1);

	}
}
