/*
 * Shows one status banner at a time (warning, recording, blackout, home zone, upselling, purchase,
 * cancellation, cast or channel-mode text) by giving a background container and a text view a
 * colour pair and a message, optionally with an icon, and then making the whole view visible or
 * gone. Most show or set methods pick the colours, call one of the two private setText helpers,
 * which hide the icon first, and record a LabelType. Methods that need an icon make it visible
 * after that call. Colours live in static fields filled on the first construction, so every
 * instance reads the same values. Callers learn which category was last shown through getType or
 * isNotBlackoutOrHomeZone.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay;
import com.melvero.mca.gvpclient.model.LiveChannelMode;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.app.LiveChannel;
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.app.PlayableItem;
import com.melvero.mca.gvpclient.model.app.Subscription;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.PurchaseStatusType;

import app.user.UserRepository;

import app.extensions.StringFormatter;
import app.extensions.TimeFormatUtils;

import app.SessionFacade;

import java.util.Date;
import java.util.List;

import kotlin.Lazy;

import app.localization.LocalizedText;

import services.ServiceLocator;

import app.log2.PayTvLogger;

import app.state.RecordingStatus;

public class LabelLegacyLayout extends LinearLayout
{
    private View bgContainer;
    private View labelContainer;

    private ImageView icon;
    private DecoratorTextView labelText;

    /**
     * Sentinel -1 means not loaded yet; initViews tests only channelModeBgColor and then loads the
     * whole set together.
     */
    private static int recordingBackgroundColor = -1;
    private static int recordingTextColor = -1;
    private static int warningBackgroundColor = -1;
    private static int warningTextColor = -1;
    private static int defaultBackgroundColor = -1;
    private static int defaultTextColor = -1;
    private static int send2TVTextColor = -1;
    private static int chromecastBackgroundColor = -1;
    private static int channelModeBgColor=-1;
    private static int channelModeTextColor=-1;
    private static int upsellingBackgroundColor=-1;
    private static int upsellingTextColor=-1;
    /**
     * getValue is read only in setSend2TVPlayingInfo, when a cast message is built.
     */
    private final Lazy<Send2TVPlay> send2TVPlayProvider = ServiceLocator.inject(Send2TVPlay.class);

    /**
     * Only BLACKOUTTYPE and HOMEZONETYPE mark a specific banner; every other message records
     * UNKNOWNTYPE.
     */
    public enum LabelType
    {
        UNKNOWNTYPE, BLACKOUTTYPE, HOMEZONETYPE
    }

    /**
     * Category of the last message shown. No hiding path resets it, so getType can still report
     * BLACKOUTTYPE or HOMEZONETYPE after the label has gone, and isNotBlackoutOrHomeZone answers
     * from that stale value.
     */
    private LabelType type = LabelType.UNKNOWNTYPE;

    public LabelLegacyLayout( Context context, AttributeSet attrs )
    {
        super( context, attrs );

        initViews( context );
    }

    private void initViews( Context context )
    {
        // attachToRoot is true, so the inflated children become children of this LinearLayout and
        // the findViewById calls below resolve them.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        inflater.inflate( R.layout.widget_label_detail, this, true );

        bgContainer = findViewById(R.id.container_label_for_bgcolor);

        labelContainer = findViewById( R.id.container_label );
        icon = (ImageView) findViewById( R.id.image_label );
        labelText = (DecoratorTextView) findViewById( R.id.text_label );

		// The italic font is set once here; no method in this class changes the typeface
		// afterwards.
		labelText.setTypeface( ResourcesCompat.getFont( context, R.font.opensans_italic ) );

		// Colors are loaded once and shared by all instances
		if( channelModeBgColor == -1 )
		{
			Resources res = getContext().getResources();

			channelModeBgColor = res.getColor( R.color.background_channelmode_label);
			channelModeTextColor = res.getColor( R.color.textcolor_channelmode_label);

			upsellingBackgroundColor = res.getColor( R.color.background_upselling_label);
			upsellingTextColor = res.getColor( R.color.textcolor_upselling_label);

			recordingBackgroundColor = res.getColor( R.color.background_recording_label );
			recordingTextColor = res.getColor( R.color.textcolor_recording_label );

			warningBackgroundColor = res.getColor( R.color.background_warning_label );
			warningTextColor = res.getColor( R.color.textcolor_warning_label );

			// Default colours read the same resources as the channel-mode pair, so default and
			// channel-mode banners look alike.
			defaultBackgroundColor = res.getColor( R.color.background_channelmode_label );
			defaultTextColor = res.getColor( R.color.textcolor_channelmode_label );

			// Cast text reuses the recording text colour; the cast background has its own
			// resource.
			send2TVTextColor = res.getColor( R.color.textcolor_recording_label );

			chromecastBackgroundColor = res.getColor( R.color.background_label_chromecast );
		}
    }

    /**
     * Uses warning colours and the warning icon with the localized warning text upper-cased.
     * setRecordingInfo builds the same banner for conflicted schedules.
     */
    public void showWarningLabel()
    {
        bgContainer.setBackgroundColor( warningBackgroundColor );
        labelText.setTextColor( warningTextColor );

        icon.setImageResource( R.drawable.ic_warning );
        setText(LocalizedText.getString2( R.string.live_detail_warning ).toUpperCase());
        type = LabelType.UNKNOWNTYPE;
        // Must come after setText, which hides the icon; with the order swapped the warning would
        // show without its icon.
        icon.setVisibility( View.VISIBLE );
        setVisibility( View.VISIBLE );
    }

    /**
     * Same steps as showWarningLabel but with recording colours, icon and text;
     * showSeriesRecording differs only in its icon.
     */
    public void showRecordingLabel()
    {
        bgContainer.setBackgroundColor( recordingBackgroundColor );
        labelText.setTextColor( recordingTextColor );

        icon.setImageResource( R.drawable.ic_recording );
        setText(LocalizedText.getString2( R.string.live_detail_recording ).toUpperCase());

        type = LabelType.UNKNOWNTYPE;
        icon.setVisibility( View.VISIBLE );
        setVisibility( View.VISIBLE );
    }

    /**
     * One of the two methods that give type a specific value; no icon appears because setText
     * hides it.
     */
    public void showBlackout()
    {
        bgContainer.setBackgroundColor( defaultBackgroundColor );
        labelText.setTextColor( defaultTextColor );

        type = LabelType.BLACKOUTTYPE;
        setText( R.string.blackout_message_no_rights );
        setVisibility( View.VISIBLE );
    }

    public LabelType getType()
    {
        return type;
    }

    /**
     * With false only visibility changes; colours, text and type keep the values from the previous
     * call.
     */
    public void setContentNotAvailableByHomeZone( boolean isVisible )
    {
        PayTvLogger.instance.debug("[setContentNotAvailableBecauseHomeZone] visible:"+isVisible);

        if( isVisible )
        {
            bgContainer.setBackgroundColor( defaultBackgroundColor );
            labelText.setTextColor( defaultTextColor );

            setText( R.string.live_detail_content_not_available_by_home_zone );
            type = LabelType.HOMEZONETYPE;
            setVisibility( View.VISIBLE );
        }
        else
        {
            setVisibility( View.GONE );
        }
    }

    /**
     * Checks if the label is not Blackout and not Homezone
     * @return true if it is not blackout or homezone
     */
    public Boolean isNotBlackoutOrHomeZone()
    {
        Boolean result = !getType().equals(LabelType.BLACKOUTTYPE) && !getType().equals(LabelType.HOMEZONETYPE);
        PayTvLogger.instance.debug("[isNotBlackoutOrHomeZone] result:"+result);
        return result;
    }

    /**
     * Default colours, no icon and UNKNOWNTYPE; showPlaybackNotAvailable, showBlockedTvod,
     * showPurchaseNotAvailable and showSubscriptionPurchaseUnavailable follow the same pattern
     * with other string resources.
     */
    public void showNotAvailableForCc()
    {
        bgContainer.setBackgroundColor( defaultBackgroundColor );
        labelText.setTextColor( defaultTextColor );

        setText( R.string.live_detail_content_not_available_for_cc );
        type = LabelType.UNKNOWNTYPE;
        setVisibility( View.VISIBLE );
    }

    /**
     * Upselling colours with the hidden-channel text, resolved here and passed to the String
     * overload of setText.
     */
    public void showChannelHidden()
    {
        bgContainer.setBackgroundColor( upsellingBackgroundColor );
        labelText.setTextColor( upsellingTextColor );

        setText(LocalizedText.getString2( R.string.channel_detail_label_hidden ));
        type = LabelType.UNKNOWNTYPE;
        setVisibility( View.VISIBLE );
    }

    public void showPlaybackNotAvailable()
    {
        bgContainer.setBackgroundColor( defaultBackgroundColor );
        labelText.setTextColor( defaultTextColor );

        setText( R.string.vod_detail_playback_not_available );
        type = LabelType.UNKNOWNTYPE;
        setVisibility( View.VISIBLE );
    }

    public void showBlockedTvod()
    {
        bgContainer.setBackgroundColor( defaultBackgroundColor );
        labelText.setTextColor( defaultTextColor );

        setText( R.string.vod_detail_block_tvod );
        type = LabelType.UNKNOWNTYPE;
        setVisibility( View.VISIBLE );
    }

    public void showPurchaseNotAvailable()
    {
        bgContainer.setBackgroundColor( defaultBackgroundColor );
        labelText.setTextColor( defaultTextColor );

        setText( R.string.vod_detail_purchase_not_available );
        type = LabelType.UNKNOWNTYPE;
        setVisibility( View.VISIBLE );
    }

    /**
     * Returns true and shows the message with the warning icon only for non-null, non-empty text.
     * For null or empty text the label is hidden and returns false, with colours, text and type
     * left as they were.
     */
    public boolean showWarning( String warningMessage )
    {
        if( warningMessage != null && !warningMessage.isEmpty() )
        {
            setVisibility( View.VISIBLE );

            bgContainer.setBackgroundColor( warningBackgroundColor );
            labelText.setTextColor( warningTextColor );

            icon.setImageResource( R.drawable.ic_warning );

            setText( warningMessage );
            icon.setVisibility( View.VISIBLE );
            type = LabelType.UNKNOWNTYPE;

            return true;
        }
        else
        {
            setVisibility( View.GONE );
        }

        return false;
    }

    /**
     * Visibility and the return value follow what setLimitedDateText reports; a shown date resets type.
     */
    public boolean showSubscriptionDate( Long subscriptionDate,
                                         Boolean isLimited )
    {
        bgContainer.setBackgroundColor( defaultBackgroundColor );
        labelText.setTextColor( defaultTextColor );

        boolean hasCreationDate = labelText.setLimitedDateText( subscriptionDate, isLimited );

        if( hasCreationDate )
        {
            type = LabelType.UNKNOWNTYPE;
            // The date text is written straight to the DecoratorTextView instead of through
            // setText, so the icon has to be hidden here explicitly.
            icon.setVisibility( View.GONE );
            setVisibility( View.VISIBLE );
        }

        else
        {
            setVisibility( View.GONE );
        }

        return hasCreationDate;
    }

    public boolean showInfo( String text )
    {
        // Colours are applied even when the text is null or empty and the label ends up hidden.
        bgContainer.setBackgroundColor( defaultBackgroundColor );
        labelText.setTextColor( defaultTextColor );

        if( text != null && !text.isEmpty() )
        {
            setText( text );
            type = LabelType.UNKNOWNTYPE;
            setVisibility( View.VISIBLE );
            return true;
        }
        else
        {
            setVisibility( View.GONE );
        }

        return false;
    }

    public void showSeriesRecording()
    {
        bgContainer.setBackgroundColor( recordingBackgroundColor );
        labelText.setTextColor( recordingTextColor );

        icon.setImageResource( R.drawable.ic_series_recording );
        setText(LocalizedText.getString2( R.string.live_detail_recording ).toUpperCase());
        type = LabelType.UNKNOWNTYPE;
        icon.setVisibility( View.VISIBLE );
        setVisibility( View.VISIBLE );
    }

    /**
     * Always shows the label and returns true. A season of -1 or below uses the localized string
     * as is; otherwise the number becomes its format argument, so season 3 passes 3 to
     * StringFormatter.
     */
    public boolean showSeasonError( int seasonNumber )
    {
        setVisibility( View.VISIBLE );

        bgContainer.setBackgroundColor( warningBackgroundColor );
        labelText.setTextColor( warningTextColor );

        if( seasonNumber <= -1 )
        {
            setText(LocalizedText.getString2( R.string.recordings_error_season ));
        }
        else
        {
            setText(StringFormatter.format(LocalizedText.getString2( R.string.recordings_error_season ), seasonNumber));
        }
        type = LabelType.UNKNOWNTYPE;

        return true;
    }

    public void showCallToCenter()
    {
        bgContainer.setBackgroundColor( upsellingBackgroundColor );
        labelText.setTextColor( upsellingTextColor );

        setText( R.string.upselling_label_call_to_center );
        type = LabelType.UNKNOWNTYPE;
        setVisibility( View.VISIBLE );
    }

    public void showUpsellingSubscription()
    {
        bgContainer.setBackgroundColor( upsellingBackgroundColor );
        labelText.setTextColor( upsellingTextColor );

        setText(LocalizedText.getString2( R.string.upselling_label_available_under_subscription ));
        type = LabelType.UNKNOWNTYPE;
        setVisibility( View.VISIBLE );
    }

    public void showSubscriptionPurchaseUnavailable()
    {
        bgContainer.setBackgroundColor( defaultBackgroundColor );
        labelText.setTextColor( defaultTextColor );

        setText( R.string.subscription_detail_purchase_not_available );
        type = LabelType.UNKNOWNTYPE;
        setVisibility( View.VISIBLE );
    }

    public void showCancellingAmazon()
	{
		bgContainer.setBackgroundColor( defaultBackgroundColor );
		labelText.setTextColor( defaultTextColor );

		setText(LocalizedText.getString2(
				R.string.subscription_detail_cancelling_amazon));
		type = LabelType.UNKNOWNTYPE;
		// Nothing else in this class resets the single-line ellipsizing set here, so later
		// messages on the same view are also cut to one line.
		labelText.setMaxLines( 1 );
		labelText.setEllipsize( TextUtils.TruncateAt.END );
		setVisibility( View.VISIBLE );
	}

    public void showCancellationInfo( PurchaseStatusType psType, long period )
    {
        bgContainer.setBackgroundColor( defaultBackgroundColor );
        labelText.setTextColor( defaultTextColor );

        // PENDING_OB_CANCELLATION picks the pending message and every other status picks the
        // cancelling one; period is turned into a day and month name and substituted into the
        // chosen string.
        setText( StringFormatter.format(
			    LocalizedText.getString2(
						        (psType == PurchaseStatusType.PENDING_OB_CANCELLATION)
	                            ? R.string.subscription_detail_pending_ob_cancellation
						    	: R.string.subscription_detail_cancelling
				    ),
				    TimeFormatUtils.formatDayAndMonthName( period )
			    )
		    );

        type = LabelType.UNKNOWNTYPE;
        setVisibility( View.VISIBLE );
    }

    public void setMandatorySubscriptionAvailableOn( Date availableOn )
    {
        bgContainer.setBackgroundColor( defaultBackgroundColor );
        labelText.setTextColor( defaultTextColor );

        labelText.setMandatorySubscriptionAvailableOn( availableOn );
        // Like showSubscriptionDate, the text bypasses setText, so the icon is hidden here.
        icon.setVisibility( View.GONE );
        type = LabelType.UNKNOWNTYPE;
        setVisibility( View.VISIBLE );
    }

    public void setSend2TVInfo( String send2TVInfo )
    {
        bgContainer.setBackgroundColor(chromecastBackgroundColor);

        icon.setImageResource( R.drawable.ic_cast_connected_24dp );

        // Null text becomes empty so the banner still shows with the cast icon; the icon is made
        // visible after setText, which hid it.
        setText(send2TVInfo != null ? send2TVInfo : "" );
        icon.setVisibility( View.VISIBLE );
        type = LabelType.UNKNOWNTYPE;
        labelText.setTextColor( send2TVTextColor );

        setVisibility( View.VISIBLE );
    }

    private void setText( String text )
    {
        icon.setVisibility( View.GONE );
        labelText.setText( text );
    }

    private void setText( int resourceId )
    {
        icon.setVisibility( View.GONE );
        labelText.setText(LocalizedText.getString2( resourceId ));
    }

	/**
	 * Changes the existing params of the label container in place; only when it has none are new
	 * params created with wrap-content height and attached.
	 */
	public void setSize( int width )
	{
		ViewGroup.LayoutParams params = labelContainer.getLayoutParams();
		if( params != null )
		{
			params.width = width;
		}
		else
		{
			params = new ViewGroup.LayoutParams( width, ViewGroup.LayoutParams.WRAP_CONTENT );
			labelContainer.setLayoutParams( params );
		}
	}

    public void setUpsellingInfo( List<Subscription>upsellingSubs )
    {
        bgContainer.setBackgroundColor( upsellingBackgroundColor );
        labelText.setTextColor( upsellingTextColor );

        // A non-empty list shows the subscription upselling text; null or an empty list falls back
        // to the call-to-center text.
        if( upsellingSubs != null && !upsellingSubs.isEmpty() )
        {
            setText( R.string.upselling_label_available_under_subscription );
        }
        else
        {
            setText( R.string.upselling_label_call_to_center );
        }

        type = LabelType.UNKNOWNTYPE;

        setVisibility( View.VISIBLE );
    }

    /**
     * Does nothing when item or context is null. The trailer flag takes precedence over the movie
     * type; MOVIE gets the movie-or-live text and every other type is treated as a series, e.g.
     * season 2 episode 5 passes "2", "5" and the device name to the series format string.
     */
    public void setSend2TVPlayingInfo(PlayableItem item, boolean isTrailer )
    {
        if( item != null && getContext() != null )
        {
            PayTvLogger.instance.debug("[setSend2TVInfo]: " + item.title );

            // The device name is read from Send2TVPlay on each call, so the message names the
            // device Send2TVPlay reports at that moment.
            String deviceName = send2TVPlayProvider.getValue().getDeviceName();

            String send2TVMsg;
            if(isTrailer){
                PayTvLogger.instance.debug("[setSend2TVInfo]: Send2TV is playing the TRAILER...");
                send2TVMsg = StringFormatter.format(LocalizedText.getString2( R.string.chromecast_trailer_is_playing ), deviceName);
            } else {

                if(item.getMovieType() == MovieType.MOVIE){
                    PayTvLogger.instance.debug("[setSend2TVInfo]: Send2TV is playing the MOVIE...");
                    send2TVMsg = StringFormatter.format(LocalizedText.getString2( R.string.chromecast_movie_or_live_is_playing ), deviceName);
                } else {
                    PayTvLogger.instance.debug("[setSend2TVInfo]: Send2TV is playing a SERIE...");
                    send2TVMsg = StringFormatter.format(
                            LocalizedText.getString2( R.string.chromecast_serie_is_playing ),
                            String.valueOf(item.getSeasonNumber()),
                            String.valueOf(item.getEpisodeNumber()),
                            deviceName);
                }

            }

            // The colours, the cast icon and the visibility all come from setSend2TVInfo.
            setSend2TVInfo(send2TVMsg);
        }
    }

	/**
	 * channel must be non-null because its mode is read directly. Colours are applied before the
	 * null-mode check, so they change even when the label ends up hidden.
	 */
	public void setChannelMode( LiveChannel channel )
	{
		bgContainer.setBackgroundColor( channelModeBgColor );
		labelText.setTextColor( channelModeTextColor );

		LiveChannelMode mode = channel.mode;
		if( mode == null )
		{
			setVisibility( GONE );
			return;
		}

		switch( mode )
		{
			case SUBSCRIBED_NON_PLAYABLE:
				setText( R.string.live_detail_pvr_info );
				type = LabelType.UNKNOWNTYPE;
				setVisibility( VISIBLE );
				break;

			case NONE:
				// The label is hidden until the user is known; the callback may show the upselling text
				ServiceLocator.get(UserRepository.class).requestUser( user -> updateUpsellingForUser( channel, user ) );
				// type is not set on this path; the callback sets UNKNOWNTYPE only if it shows
				// text.
				setVisibility( GONE );
				break;

			case NON_SUBSCRIBED:
				setText( R.string.upselling_label_available_under_subscription );
				type = LabelType.UNKNOWNTYPE;
				setVisibility( VISIBLE );
				break;

			default:
				setVisibility( GONE );
				break;
		}
	}

    /**
     * Shows upselling text only when upselling is enabled for the session, the user is non-null
     * and the channel is not valid for the user's channel map and filter; otherwise the label
     * stays hidden. It sets no colours and relies on the channel-mode pair applied in
     * setChannelMode.
     */
    private void updateUpsellingForUser( LiveChannel channel, User user )
    {
        if( SessionFacade.INSTANCE.isUpsellingEnabled() )
        {
            if( user != null )
            {
                boolean active = channel.isValidForUserChannelMap(user.channelMap, user.channelMapFilter );

                if( !active )
                {
                    setText( R.string.upselling_label_available_under_subscription );
                    type = LabelType.UNKNOWNTYPE;
                    setVisibility( View.VISIBLE );
                }
            }
        }
    }

	/**
	 * The label is hidden when schedule is null, the status is UNKNOWN or the schedule state is
	 * undefined. A conflicted schedule shows the warning banner. Otherwise REC or PENDING_REC hide
	 * the label, and any other status shows the recording banner, using the series icon when
	 * isEntireSeries is set.
	 */
	public void setRecordingInfo( PVRRecordingSchedule schedule, RecordingStatus recStatus )
	{
		if( schedule != null && recStatus != RecordingStatus.UNKNOWN )
		{
			// The log calls name() on pvrStateType and recStatus, so both must be non-null on this
			// path.
			PayTvLogger.instance.debug("[setRecordingInfo]: "+schedule.programName+" conflicted["+
					schedule.conflicted+"] status["+schedule.pvrStateType.name()+"] recStatus["+
					recStatus.name()+"]");
			if( schedule.isStateDefined()){
				if( schedule.conflicted )
				{
					bgContainer.setBackgroundColor( warningBackgroundColor );
					labelText.setTextColor( warningTextColor );

					icon.setImageResource( R.drawable.ic_warning );
					setText(LocalizedText.getString2( R.string.live_detail_warning ).toUpperCase());
					type = LabelType.UNKNOWNTYPE;
					icon.setVisibility( VISIBLE );
					setVisibility( VISIBLE );
				} else {
					if(recStatus == RecordingStatus.REC ||
					  recStatus == RecordingStatus.PENDING_REC)
					{
						setVisibility( GONE );
					}
					else
					{
						bgContainer.setBackgroundColor( recordingBackgroundColor );
						labelText.setTextColor( recordingTextColor );
						if(schedule.isEntireSeries){
							icon.setImageResource( R.drawable.ic_series_recording );
						}
						else{
							icon.setImageResource( R.drawable.ic_recording );
						}
						setText(LocalizedText.getString2( R.string.live_detail_recording ).toUpperCase());

						type = LabelType.UNKNOWNTYPE;
						icon.setVisibility( VISIBLE );
						setVisibility( VISIBLE );
					}
				}
			}else {
				setVisibility( GONE );
			}
		}
		else
		{
			PayTvLogger.instance.debug("[setRecordingInfo]: is null!!!");
			setVisibility( GONE );
		}
	}
}
