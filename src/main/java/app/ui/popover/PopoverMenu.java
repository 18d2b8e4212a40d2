package app.ui.popover;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import ar.onvideo.R;

import app.display.ScreenUtils;
import app.display.TypefaceCache;
import ui.types.FontStyle;
import app.log2.PayTvLogger;
import popup.PopupBase;

/**
 * Handle a Contextual popUp located near buttons like Dialogs but like popovers.
 */
public class PopoverMenu extends PopupBase implements PopupWindow.OnDismissListener {

  /**
   * ScrollView contains the view tracks.
   */
  protected ScrollView scroller;

  /**
   * A view group containing the tracks.
   */
  protected ViewGroup tracksContainer;

  /**
   * Arrow Up Icon.
   */
  protected ImageView arrowUpIcon;

  /**
   * Arrow Down Icon.
   */
  protected ImageView arrowDownIcon;

  /**
   * Popover's inflated content view.
   */
  protected View contentView;

  /**
   * inflate component.
   */
  protected LayoutInflater layoutInflater;

  /**
   * Listener to call on dismiss.
   */
  protected DismissListener dismissListener;

  /**
   * To force the popUp to be displayed above the anchor (arrow pointing down).
   */
  protected boolean forceDown = false;

  /**
   * if the popover should be forced to be shown centered with the button or not.
   */
  private boolean centeredAnchor = false;

  /**
   * When set, the dismiss listener is not notified on dismiss.
   */
  protected boolean suppressDismiss;

  /**
   * The popover width; when 0 the measured width of the content is used.
   */
  protected int popoverWidth = 0;

  /**
   * The animation alignment: 1 left, 2 right, 3 center, 4 anywhere.
   */
  protected int animationAlignment;

  /**
   * Popover constructor will create popupwindow with default valuew
   * may be overridden by child.
   * @param context : the Activity.
   */
  public PopoverMenu(Context context) {
    super(context);

    // Initialize Layout Inflater Object for future usages.
    this.layoutInflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // Needs layoutInflater assigned first, because inflateContent reads it; these two steps cannot
    // swap.
    inflateContent(R.layout.widget_popover);

    // use ANYWHERE alignment.
      animationAlignment = 4;
  }

  /**
   * Compute the Place of the popover.
   * @param anchorView : from which the popover should point/be anchored.
   * @return int [] x,y the x,y to where show the popover
   */
  private int[] computePosition(View anchorView) {
    resetPopup();

    // Cleared on every showing, so a dismissal that was suppressed earlier does not silence the
    // next one.
    suppressDismiss = false;

    int[] location = new int[2];
    int x, y;

    // Get Anchor Dim.
    anchorView.getLocationInWindow(location);
    // Anchor bounds in window coordinates. For example, an anchor at (100, 400) of size 50x40
    // gives the rect 100,400,150,440.
    Rect anchorRect =
        new Rect(location[0], location[1], location[0] + anchorView.getWidth(), location[1]
            + anchorView.getHeight());

    // Measure Popover's ContentView.
    contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    int contentViewHeight = contentView.getMeasuredHeight();
    int contentViewWidth;

    // if the width is 0 and not defined yet, keep the measured one.
    if (popoverWidth == 0) {
      // The first measured width is cached in popoverWidth, so later showings reuse it even if the
      // rows change. Only a value of 0 triggers a new measurement.
      popoverWidth = contentView.getMeasuredWidth();
    }
    contentViewWidth = popoverWidth;

    // Get Device Dim.
    int screenWidth = ScreenUtils.getScreenWidth(context);
    int screenHeight = ScreenUtils.getScreenHeight(context);

    boolean isArrowedUp;
    int verticalOffset;

    // If the Anchor left border + the content View are off the screen.
    if (anchorRect.left + contentViewWidth > screenWidth) {
      // Right-aligns the popup with the anchor and clamps it at 0. For example, with screen 1080,
      // anchor left 900, width 100 and content 400: x = 900 - 300 = 600, so the popup spans
      // 600..1000 and ends at the anchor's right edge.
      x = Math.max(anchorRect.left - (contentViewWidth - anchorView.getWidth()), 0);
      // This is the anchor centre x, despite the name. The arrow is later placed relative to it.
      verticalOffset = anchorRect.centerX();
    }
    // All the middle cases.
    else {
      // If the anchor width is <= the contentView Width and no centered anchor
      // is selected, the popup is opened from the left border of the anchored view.
      // Otherwise it is centered on the anchor.
      if (anchorView.getWidth() <= contentViewWidth && !centeredAnchor) {
        x = anchorRect.left;
      } else {
        // Centres the popup on the anchor. For example, anchor centre 500 and width 300 give x =
        // 350.
        x = anchorRect.centerX() - contentViewWidth / 2;
      }

      verticalOffset = anchorRect.centerX();
    }

    // We get the offset between the left of the popup and the anchor center x.
    int arrowHorizontalDist = verticalOffset - x;

    // Check if there is enough screenHeight from top or bottom of the anchor.
    int availableScreenHeightTop = anchorRect.top;
    int availableScreenHeightBottom = screenHeight - anchorRect.bottom;
    // Opens towards the larger free area. On a tie the popup goes below the anchor.
    isArrowedUp = availableScreenHeightTop > availableScreenHeightBottom;

    // If the PopUp is forced to be displayed above the anchor.
    if (forceDown) {
      // Only a true value overrides the choice. With false, the height comparison above decides.
      isArrowedUp = forceDown;
    }

    // Fits up , compute the Y.
    if (isArrowedUp) {
      // do not fit.
      if (contentViewHeight > anchorRect.top) {
        // we need to change the value of Height.
        ViewGroup.LayoutParams params = scroller.getLayoutParams();
        // Shrinks the scroll area to fit above the anchor. The popup is then pinned 15 px from the
        // window top instead of ending at the anchor.
        params.height = anchorRect.top - anchorView.getHeight();

        y = 15; // translated of 15 below.
      }
      // fits up. We should place it correctly.
      else {
        // The bottom edge touches the anchor top. For example, anchor top 800 and content 300 give
        // y = 500.
        y = anchorRect.top - contentViewHeight;
      }
    }
    // The popup is placed below the anchor.
    else {
      y = anchorRect.bottom;

      // do not fit.
      if (contentViewHeight > availableScreenHeightBottom) {
        // we need to reduce the Height.
        ViewGroup.LayoutParams params = scroller.getLayoutParams();
        // Caps the scroll area to the space below the anchor so the popup ends at the screen
        // bottom.
        params.height = availableScreenHeightBottom;
      }
    }

    // Update Arrows.
    updateArrows(isArrowedUp ? R.id.arrow_down : R.id.arrow_up, arrowHorizontalDist);

    // Apply Animation
    applyAnimationStyle(screenWidth, anchorRect.centerX(), isArrowedUp);

    int[] result = { x, y };
    return result;
  }

  /**
   * Highlight the elements corresponding to index in popover context menu.
   * @param index : the index of the element to highlight.
   */
  protected void highlightAction(int index) {
    // index must address an existing row of tracksContainer.
    View rowItemView = tracksContainer.getChildAt(index);

    ImageView iv = rowItemView.findViewById(R.id.icon_popover);
    // Rows without an icon are left fully untouched, font included.
    if (iv == null) {
      return;
    }
    iv.setVisibility(View.VISIBLE);

    // A font failure is only logged. The icon stays visible with the old typeface.
    try {
      Typeface tf = TypefaceCache.getTypeface(context, FontStyle.REGULAR);
      if (tf != null) {
        TextView tv = rowItemView.findViewById(R.id.title_action_popover);
        tv.setTypeface(tf);
      }
    } catch (Exception e) {
      PayTvLogger.instance.debug("Font exception " + e.getMessage());
    }
  }

  /**
   * Apply the correct animation in accordance with the position
   * of the content View ! If it's opened Up or Down.
   * @param screenWidth : the screen Width.
   * @param anchorX : the center x of the anchor view.
   * @param isUp : if the popover is above or below the anchor.
   */
  protected void applyAnimationStyle(int screenWidth, int anchorX, boolean isUp) {
    // Left edge of an arrow centred on the anchor. The up arrow's width stands for both arrows.
    int arrowX = anchorX - (arrowUpIcon.getMeasuredWidth() / 2);
    // Values other than 1 to 4 leave the current animation style unchanged. For case 4 on a 1080
    // px screen: arrowX up to 270 is left, 271 to 809 is centre, and 810 or more is right.
    switch (animationAlignment) {
      // left menu.
      case 1:
        popupWindow.setAnimationStyle(
                isUp ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left
        );
        break;

      // center menu.
      case 3:
        popupWindow.setAnimationStyle(
                isUp ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center
        );
        break;

      // right menu.
      case 2:
        popupWindow.setAnimationStyle(
                isUp ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right
        );
        break;

      // anywhere menu
      case 4:
        // on left side.
        if (arrowX <= screenWidth / 4) {
          popupWindow.setAnimationStyle(
                  isUp ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left
          );
        }
        // on center between 25% and 75%
        else if (arrowX > screenWidth / 4 && arrowX < (screenWidth / 4) * 3) {
          popupWindow.setAnimationStyle(
                  isUp ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center
          );
        }
        // must be on righter side (default).
        else {
          popupWindow.setAnimationStyle(
                  isUp ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right
          );
        }
        break;
    }
  }

  /**
   * register the listener to call on dismiss.
   * @param listener : the callback.
   */
  public void setDismissListener(DismissListener listener) {
    // Registration runs on every call, before the listener is stored.
    this.registerPopover(this);
    this.dismissListener = listener;
  }

  /**
   * Inflate the layout to set it as contentView and resolve components that
   * belongs to the Layout (setting tracksContainer , arrowDownIcon, arrowUpIcon
   * scroller).
   * @param layoutId : the layout to inflate.
   */
  protected void inflateContent(int layoutId) {
    // Inflated without a parent, so the root's layout attributes are not applied. The WRAP_CONTENT
    // params below are set explicitly instead.
    contentView = layoutInflater.inflate(layoutId, null);

    // Resolve Containers.
    tracksContainer = contentView.findViewById(R.id.tracks);
    // Any layout passed here must contain these ids. computePosition and updateArrows use all four
    // views without null checks.
    arrowDownIcon = contentView.findViewById(R.id.arrow_down);
    arrowUpIcon = contentView.findViewById(R.id.arrow_up);
    scroller = contentView.findViewById(R.id.scroller);

    contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));

    // Set Content View
    setContentView(contentView);
  }

  /**
   * Show Popover has a dropdown near the view given has param.
   * @param anchorView : from which the popover should point/be anchored .
   */
  public void showAnchored(View anchorView) {
    // Must run before showing: it sets the scroller height and the animation style, and
    // PopupWindow applies the style when it shows.
    int[] position = computePosition(anchorView);

    // Show the popWindow.
    popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, position[0], position[1]);
  }

  /**
   * Handle Arrow Navigation Indicator.
   * @param direction : the direction of the arrow.
   * @param x : the position of x where to put the arrow indicator.
   */
  protected void updateArrows(int direction, int x) {
    // Arrow Up.
    View arrowToShow = direction == (R.id.arrow_up) ? arrowUpIcon : arrowDownIcon;
    // Any id other than R.id.arrow_up shows the down arrow.
    View arrowToHide = direction == (R.id.arrow_up) ? arrowDownIcon : arrowUpIcon;

    int arrowUpWidth = arrowUpIcon.getMeasuredWidth();
    arrowToShow.setVisibility(View.VISIBLE);
    final ViewGroup.MarginLayoutParams param =
        (ViewGroup.MarginLayoutParams) arrowToShow.getLayoutParams();
    // Centres the arrow on x. For example, x = 150 and an arrow width of 40 give leftMargin 130.
    param.leftMargin = x - (arrowUpWidth / 2);
    // INVISIBLE keeps the hidden arrow's space, so the list does not shift between up and down
    // placements.
    arrowToHide.setVisibility(View.INVISIBLE);
  }

  /**
   * Set if the popup should be forced to be displayed above the anchor or depending on the
   * screen size.
   * @param forcedDown : if the popover should be displayed above the anchor or not.
   */
  public void setForceDown(boolean forcedDown) {
    this.forceDown = forcedDown;
  }

  /**
   * Remove Highlighting elements on index in popover context menu.
   * @param index : the index of the element to remove highlight.
   */
  protected void dimAction(int index) {
    // index must address an existing row of tracksContainer.
    View rowItemView = tracksContainer.getChildAt(index);

    ImageView iv = rowItemView.findViewById(R.id.icon_popover);
    if (iv == null) {
      return;
    }

    iv.setVisibility(View.INVISIBLE);

    try {
      Typeface tf = TypefaceCache.getTypeface(context, FontStyle.LIGHT);
      if (tf != null) {
        TextView tv = rowItemView.findViewById(R.id.title_action_popover);
        tv.setTypeface(tf);
      }
    } catch (Exception e) {
      PayTvLogger.instance.debug("Font exception " + e.getMessage());
    }
  }

  /**
   * callback on popup dismiss.
   */
  @Override
  public void onDismiss() {
    // A dismissal that happens while suppressDismiss is set is dropped, not deferred.
    if (!suppressDismiss) {
      if (dismissListener != null) {
        dismissListener.onDismiss();
      }
    }
  }

  public interface DismissListener {
    void onDismiss();
  }
}
