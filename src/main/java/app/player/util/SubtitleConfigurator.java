package app.player.util;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer;
import com.visualon.OSMPPlayer.VOOSMPType;

import app.logging.AppLog;

/**
 * Util class.
 */
public final class SubtitleConfigurator {

    /**
     * Allow users of VO Player to change the size of the text displayed in the subtitles.
     * <p>
     * The value is the percentage scaling factor of the subtitle font size.
     * @param mPlayer : VisualOn Player.
     * @param fontPercentage : the percentage that will be set for the display.
     */
    public static void setSubtitleFontSize(CustodianPlayer mPlayer, int fontPercentage) {
        // immediately set the font size on the player.
        AppLog.logger.verbose("[configureSubtitleViewFontSize]");

        // A null player is ignored, so no setting is kept for later.
        if (mPlayer != null) {
            // 100 means unscaled; 150 would draw subtitles at one and a half times the base size.
            mPlayer.setSubtitleFontSizeScale(fontPercentage);
        }
    }

    /**
     * This method is executed to configure this custodian to display external subtitles.
     * @param mPlayer : the player reference.
     */
    public static void configureExternalSubtitles(CustodianPlayer mPlayer) {
        // immediately set configuration attributes.
        AppLog.logger.verbose("[configureSubtitleViewForExternalSource]");

        // A null player is ignored. The font scale is set back to 100, so an earlier
        // setSubtitleFontSize value does not carry over to external subtitles.
        if (mPlayer != null) {
            // Bounding box of the subtitles at the bottom of the screen.
            mPlayer.setSubtitleBoundingBox(75, 5, 95, 95);

            // Also we need to say where within this box
            // we are going to draw our subtitles.
            mPlayer.setSubtitleGravity(VOOSMPType.VO_OSMP_HORIZONTAL.VO_OSMP_CENTER,
                    VOOSMPType.VO_OSMP_VERTICAL.VO_OSMP_BOTTOM);

            // we use 100 as font scale.
            mPlayer.setSubtitleFontSizeScale(100);
        }
    }
}
