/*
 * NetworkImageView that shows an age-rating icon from one of four sources: a LiveSchedule, a pid
 * string, an AgeRating or a BFFAgeRating. Each entry point resets the view and sets it GONE on
 * null input (or, for the pid, empty input). Otherwise it reads the target size from the layout
 * params, builds a crop URL with ImageUrlBuilder and calls loadImage with an id. Only the
 * LiveSchedule path forces a square size. The others pass the layout width and height unchanged,
 * including negative values such as match_parent (-1) or wrap_content (-2).
 */
package com.melvero.mca.go.common.widgets.images.networkimages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.widgets.images.networkimages.view.NetworkImageView;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.model.Image;
import com.melvero.mca.gvpclient.model.app.LiveSchedule;
import com.melvero.mca.gvpclient.model.bff.BFFAgeRating;
import com.melvero.mca.gvpclient.model.bff.BFFImage;

import app.SessionFacade;

import app.util.ImageUrlBuilder;
import app.util.QueryParams;

public class AgeRatingImageView extends NetworkImageView 
{
	public AgeRatingImageView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	
	public void setAgeRatingImage(LiveSchedule liveSchedule)
	{
		reset();
		
		String imageUrl = null;
		int width = -1;
		int height = -1;

		if (liveSchedule == null) {
			setVisibility(View.GONE);
			return;
		}
		else
		{
			// Square image: use the height if set, else the width
			ViewGroup.LayoutParams params = this.getLayoutParams();
			if (params != null) {
				// Example: height 48 and width 0 gives 48x48; height wrap_content (-2) and width
				// 60 gives 60x60; if both are non-positive, both become -1.
				height = (params.height > 0)? params.height : params.width;
				if (height <= 0) {
					height = -1;
				}
				width = height;
			}
		}

		// SessionFacade builds the icon URL from the schedule's rating and its reviewed flag, not
		// from an image in the model.
		String url = SessionFacade.INSTANCE.getAgeRatingIconUrl(liveSchedule.ageRating, liveSchedule.isAgeReviewed);
		imageUrl = ImageUrlBuilder.buildCropUrl(url, width, height);
		
		loadImage(imageUrl,
				  width,
				  height,
				  false,
				  false,
				  liveSchedule.getId());
	}
	
	
	public void setAgeRatingImageFromId(String pid, boolean isAgeReviewed)
	{
		reset();
		
		String imageUrl = null;
		int width = -1;
		int height = -1;

		if (pid == null || pid.isEmpty()) {
			setVisibility(View.GONE);
			return;
		} else {
			ViewGroup.LayoutParams params = this.getLayoutParams();
			if (params != null) {
				width = params.width;
				height = params.height;
			}
		}


        // The parsed id serves both for the icon URL and as the id passed to loadImage.
        long ageRatingId = QueryParams.parsePid(pid);
        String url = SessionFacade.INSTANCE.getAgeRatingIconUrl(ageRatingId, isAgeReviewed);

		imageUrl = ImageUrlBuilder.buildCropUrl(url, width, height);

        loadImage(imageUrl,
                width,
                height,
                false,
                false,
                ageRatingId);
	}

	
	public void setAgeRatingImage(AgeRating age)
	{
		reset();
		
		String imageUrl = null;
		int width = -1;
		int height = -1;

		if (age == null) {
			setVisibility(View.GONE);
			return;
		}
		else {
			ViewGroup.LayoutParams params = this.getLayoutParams();
			if (params != null) {
				width = params.width;
				height = params.height;
			}
		}

		Image image =  age.icon;
		// When the rating has no icon, loadImage is still called, with a null URL.
		imageUrl = (image != null) ? ImageUrlBuilder.buildCropUrl(image.url, width, height) : null;
		
		loadImage(imageUrl,
				  width,
				  height,
				  false,
				  false,
				  age.id);
	}
	

	public void setAgeRatingImage(BFFAgeRating age)
	{
		reset();

		String imageUrl = null;
		int width = -1;
		int height = -1;

		if (age == null) {
			setVisibility(View.GONE);
			return;
		}
		else {
			ViewGroup.LayoutParams params = this.getLayoutParams();
			if (params != null) {
				width = params.width;
				height = params.height;
			}
		}

		BFFImage image =  age.getImage();
		imageUrl = (image != null) ? ImageUrlBuilder.buildCropUrl(image.getUrl(), width, height) : null;

		// Unlike the AgeRating overload, the id comes from parsing the pid string.
		loadImage(imageUrl,
				width,
				height,
				false,
				false,
				QueryParams.parsePid(age.getPid()));
	}
}
