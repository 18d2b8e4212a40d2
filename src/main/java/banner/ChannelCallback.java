/*
 * Listener with four callbacks: a chosen QuadezoChannel, onDismiss, onRetry and onLoading2.
 */
package banner;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel;

public interface ChannelCallback {
    void onChannelSelected(QuadezoChannel channel);
    void onDismiss();
    void onRetry();
    void onLoading2();
}
