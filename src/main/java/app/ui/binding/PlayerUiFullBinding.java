/*
 * Gathers the eighteen required children of the widget_player_ui_full layout into final fields: a
 * rounded button, forward and rewind views, eight Guidelines, an overlay view and six player
 * widgets, plus the root ConstraintLayout, which fills both root and contentLayout. inflate makes
 * the view tree without attaching it, optionally adds it to parent, then calls bind. bind checks
 * every id in a fixed order, returning only when all are found and otherwise throwing
 * NullPointerException with the first missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.RoundedButtonLayout;
import com.melvero.mca.go.player.ui.BottomPlaybackControlView;
import com.melvero.mca.go.player.ui.CenterPlaybackControlFullScreenView;
import com.melvero.mca.go.player.ui.HomeZonePlayerView;
import com.melvero.mca.go.player.ui.MiniguideFullScreenView;
import com.melvero.mca.go.player.ui.RelatedContentView;
import com.melvero.mca.go.player.ui.Send2TVPlayerView;

public final class PlayerUiFullBinding implements ViewBinding {
    /**
     * contentLayout holds this same object, so either field reaches the ConstraintLayout that bind
     * received.
     */
    private final ConstraintLayout root;

    public final RoundedButtonLayout bingeWatchingButton;

    /**
     * forwardView and rewindView are plain View fields, so any view class with the matching id is
     * accepted.
     */
    public final View forwardView;

    /**
     * A Guideline is a ConstraintLayout helper that positions other views and draws nothing, yet
     * all eight must still be present for bind to succeed.
     */
    public final Guideline marginBottomGuideline;

    public final Guideline marginBottomControlsEndGuideline;

    public final Guideline marginBottomControlsStartGuideline;

    public final Guideline marginEndGuideline;

    public final Guideline marginMiniguideEndGuideline;

    public final Guideline marginStartGuideline;

    public final Guideline marginTopGuideline;

    public final Guideline relatedContentGuideline;

    /**
     * overlayView is also a plain View; its lookup is the last one before the root is cast to
     * ConstraintLayout.
     */
    public final View overlayView;

    /**
     * Not a child: bind assigns the root here, so changes made through contentLayout apply to the
     * whole root view.
     */
    public final ConstraintLayout contentLayout;

    public final View rewindView;

    /**
     * The declared view class, not the field name, is what the lookup casts to; a view with this
     * id of another class throws ClassCastException in bind.
     */
    public final Send2TVPlayerView chromecastWidget;

    public final MiniguideFullScreenView miniguideWidget;

    public final CenterPlaybackControlFullScreenView centerControlsWidget;

    public final BottomPlaybackControlView controlsWidget;

    public final HomeZonePlayerView homeZoneWidget;

    public final RelatedContentView relatedContentWidget;

    /**
     * Private and called only from bind, with arguments in the same order as the lookups; several
     * share the Guideline or View type, so a swapped pair would compile and bind the wrong views.
     */
    private PlayerUiFullBinding(ConstraintLayout root, RoundedButtonLayout bingeWatchingButton,
                                View forwardView, Guideline marginBottomGuideline,
                                Guideline marginBottomControlsEndGuideline,
                                Guideline marginBottomControlsStartGuideline,
                                Guideline marginEndGuideline, Guideline marginMiniguideEndGuideline,
                                Guideline marginStartGuideline, Guideline marginTopGuideline,
                                Guideline relatedContentGuideline, View overlayView,
                                ConstraintLayout contentLayout, View rewindView,
                                Send2TVPlayerView chromecastWidget,
                                MiniguideFullScreenView miniguideWidget,
                                CenterPlaybackControlFullScreenView centerControlsWidget,
                                BottomPlaybackControlView controlsWidget,
                                HomeZonePlayerView homeZoneWidget,
                                RelatedContentView relatedContentWidget) {
        this.root = root;
        this.bingeWatchingButton = bingeWatchingButton;
        this.forwardView = forwardView;
        this.marginBottomGuideline = marginBottomGuideline;
        this.marginBottomControlsEndGuideline = marginBottomControlsEndGuideline;
        this.marginBottomControlsStartGuideline = marginBottomControlsStartGuideline;
        this.marginEndGuideline = marginEndGuideline;
        this.marginMiniguideEndGuideline = marginMiniguideEndGuideline;
        this.marginStartGuideline = marginStartGuideline;
        this.marginTopGuideline = marginTopGuideline;
        this.relatedContentGuideline = relatedContentGuideline;
        this.overlayView = overlayView;
        this.contentLayout = contentLayout;
        this.rewindView = rewindView;
        this.chromecastWidget = chromecastWidget;
        this.miniguideWidget = miniguideWidget;
        this.centerControlsWidget = centerControlsWidget;
        this.controlsWidget = controlsWidget;
        this.homeZoneWidget = homeZoneWidget;
        this.relatedContentWidget = relatedContentWidget;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static PlayerUiFullBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // parent only provides layout params here because attaching is forced off; the addView
        // below attaches instead, and throws NullPointerException if parent is null while
        // attachToParent is true.
        View root = inflater.inflate(R.layout.widget_player_ui_full, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so a missing id throws only after the view has already
        // been added to parent.
        return bind(root);
    }

    public static PlayerUiFullBinding bind(View rootView) {
        // id is declared without a value, and every path to the throw assigns it first, which
        // Java's definite assignment rules require.
        int id;
        // The labeled block funnels every failure path into the single throw after it; id is set
        // just before each lookup so it names the view being checked.
        missingId: {
            RoundedButtonLayout bingeWatchingButton;
            id = R.id.binge_watching_button;
            // If this first lookup fails, the if body is skipped and the block ends normally, so
            // this case needs no break.
            bingeWatchingButton = ViewBindings.findChildViewById(rootView, R.id.binge_watching_button);
            if (bingeWatchingButton != null) {
                id = R.id.forward_view;
                View forwardView = ViewBindings.findChildViewById(rootView, R.id.forward_view);
                if (forwardView != null) {
                    id = R.id.guideline_margin_bottom;
                    // The generic lookup casts its result to Guideline at this assignment, so a
                    // view of another class with this id throws ClassCastException instead of
                    // being reported as missing.
                    Guideline marginBottomGuideline = ViewBindings.findChildViewById(rootView, R.id.guideline_margin_bottom);
                    if (marginBottomGuideline != null) {
                        id = R.id.guideline_margin_bottom_controls_end;
                        Guideline marginBottomControlsEndGuideline = ViewBindings.findChildViewById(rootView, R.id.guideline_margin_bottom_controls_end);
                        if (marginBottomControlsEndGuideline != null) {
                            id = R.id.guideline_margin_bottom_controls_start;
                            Guideline marginBottomControlsStartGuideline = ViewBindings.findChildViewById(rootView, R.id.guideline_margin_bottom_controls_start);
                            if (marginBottomControlsStartGuideline != null) {
                                id = R.id.guideline_margin_end;
                                Guideline marginEndGuideline = ViewBindings.findChildViewById(rootView, R.id.guideline_margin_end);
                                if (marginEndGuideline != null) {
                                    id = R.id.guideline_margin_miniguide_end;
                                    Guideline marginMiniguideEndGuideline = ViewBindings.findChildViewById(rootView, R.id.guideline_margin_miniguide_end);
                                    if (marginMiniguideEndGuideline != null) {
                                        id = R.id.guideline_margin_start;
                                        Guideline marginStartGuideline = ViewBindings.findChildViewById(rootView, R.id.guideline_margin_start);
                                        if (marginStartGuideline != null) {
                                            id = R.id.guideline_margin_top;
                                            Guideline marginTopGuideline = ViewBindings.findChildViewById(rootView, R.id.guideline_margin_top);
                                            if (marginTopGuideline != null) {
                                                // This is the last of the eight Guideline lookups;
                                                // after it the checks move on to the overlay and the
                                                // player widgets.
                                                id = R.id.guideline_related_content;
                                                Guideline relatedContentGuideline = ViewBindings.findChildViewById(rootView, R.id.guideline_related_content);
                                                if (relatedContentGuideline != null) {
                                                    id = R.id.overlay_view;
                                                    View overlayView = ViewBindings.findChildViewById(rootView, R.id.overlay_view);
                                                    if (overlayView != null) {
                                                        // A root that is not a ConstraintLayout throws
                                                        // ClassCastException here, only after the first
                                                        // eleven lookups have succeeded.
                                                        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                                                        id = R.id.rewind_view;
                                                        View rewindView = ViewBindings.findChildViewById(rootView, R.id.rewind_view);
                                                        if (rewindView != null) {
                                                            Send2TVPlayerView chromecastWidget;
                                                            // Worked case: if everything up to rewind_view is
                                                            // found and widget_chromecast is absent, id is
                                                            // R.id.widget_chromecast when the nested ifs unwind
                                                            // to break missingId, and the message ends with that
                                                            // resource's name.
                                                            id = R.id.widget_chromecast;
                                                            chromecastWidget = ViewBindings.findChildViewById(rootView, R.id.widget_chromecast);
                                                            if (chromecastWidget != null) {
                                                                MiniguideFullScreenView miniguideWidget;
                                                                id = R.id.widget_miniguide;
                                                                miniguideWidget = ViewBindings.findChildViewById(rootView, R.id.widget_miniguide);
                                                                if (miniguideWidget != null) {
                                                                    CenterPlaybackControlFullScreenView centerControlsWidget;
                                                                    id = R.id.widget_player_center_controls;
                                                                    centerControlsWidget = ViewBindings.findChildViewById(rootView, R.id.widget_player_center_controls);
                                                                    if (centerControlsWidget != null) {
                                                                        BottomPlaybackControlView controlsWidget;
                                                                        id = R.id.widget_player_controls;
                                                                        controlsWidget = ViewBindings.findChildViewById(rootView, R.id.widget_player_controls);
                                                                        if (controlsWidget != null) {
                                                                            HomeZonePlayerView homeZoneWidget;
                                                                            id = R.id.widget_player_home_zone;
                                                                            homeZoneWidget = ViewBindings.findChildViewById(rootView, R.id.widget_player_home_zone);
                                                                            if (homeZoneWidget != null) {
                                                                                RelatedContentView relatedContentWidget;
                                                                                id = R.id.widget_player_related_content;
                                                                                relatedContentWidget = ViewBindings.findChildViewById(rootView, R.id.widget_player_related_content);
                                                                                if (relatedContentWidget != null) {
                                                                                    // Every argument here is non-null because each was
                                                                                    // tested before reaching this line, so callers can
                                                                                    // use the fields without null checks.
                                                                                    return new PlayerUiFullBinding((ConstraintLayout) rootView, bingeWatchingButton, forwardView, marginBottomGuideline, marginBottomControlsEndGuideline, marginBottomControlsStartGuideline, marginEndGuideline, marginMiniguideEndGuideline, marginStartGuideline, marginTopGuideline, relatedContentGuideline, overlayView, contentLayout, rewindView, chromecastWidget, miniguideWidget, centerControlsWidget, controlsWidget, homeZoneWidget, relatedContentWidget);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached from any nested failure after the first; control then leaves the block
                // with id naming the failed lookup.
                break missingId;
            }
        }
        // getResourceName converts the int id to its package:type/entry name and throws
        // Resources.NotFoundException if rootView's resources do not know the id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
