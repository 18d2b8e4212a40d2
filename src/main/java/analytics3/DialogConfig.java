/*
 * Bundles the settings for an Android dialog into an immutable object: icon, message and title as
 * int values, a cancelable flag, and click and cancel listeners. Each getter returns exactly what
 * the constructor received.
 */
package analytics3;

import android.content.DialogInterface;

public class DialogConfig {

    private final int title;
    private final int message;
    private final int icon;
    private final boolean cancelable;
    private final DialogInterface.OnClickListener clickListener;
    private final DialogInterface.OnCancelListener cancelListener;

    /**
     * Takes icon first and title third, the reverse of the field order. Swapping the two int
     * arguments still compiles but exchanges icon and title.
     */
    public DialogConfig(int icon, int message, int title, boolean cancelable, DialogInterface.OnClickListener clickListener, DialogInterface.OnCancelListener cancelListener) {
        this.icon = icon;
        this.message = message;
        this.title = title;
        this.cancelable = cancelable;
        this.clickListener = clickListener;
        this.cancelListener = cancelListener;
    }

    public int getMessage() {
        return this.message;
    }

    public DialogInterface.OnCancelListener getCancelListener() {
        return this.cancelListener;
    }

    public DialogInterface.OnClickListener getClickListener() {
        return this.clickListener;
    }

    public int getTitle() {
        return this.title;
    }

    public int getIcon() {
        return this.icon;
    }

    public boolean isCancelable() {
        return this.cancelable;
    }
}
