package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Base of the popovers: one PopupWindow that shows the subclass's content view.
 */
public abstract class PopupBase {

  protected final Context context;

  protected final PopupWindow popupWindow;

  protected final LayoutInflater mInflater;

  public PopupBase(Context context) {
    this.context = context;
    this.mInflater = LayoutInflater.from(context);
    this.popupWindow = new PopupWindow(context);
  }

  /** The listener hears the window's dismissals. */
  protected void registerPopover(PopupWindow.OnDismissListener listener) {
    popupWindow.setOnDismissListener(listener);
  }

  /** Sets the window up before it is measured and shown: wraps its content, closes on an outside touch. */
  protected void resetPopup() {
    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setTouchable(true);
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
  }

  protected void setContentView(View contentView) {
    popupWindow.setContentView(contentView);
  }

  public void dismiss() {
    popupWindow.dismiss();
  }
}
