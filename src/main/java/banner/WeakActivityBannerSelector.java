/*
 * Forwards a banner selection to BannerClickHandler while holding the activity only weakly. The
 * selection is dropped once that activity has been collected or when the banner is null.
 */
package banner;

import android.app.Activity;

import app.banner.BannerClickHandler;
import app.breadcrumb.Breadcrumb;
import app.log2.PayTvLogger;

import com.melvero.mca.gvpclient.model.interfaces.BannerItem;

import java.lang.ref.WeakReference;

import kotlinx.coroutines.CoroutineScope;

public final class WeakActivityBannerSelector implements BannerSelector {
    /**
     * A weak reference, so this selector does not keep the activity alive.
     */
    private final WeakReference<Activity> activityRef;

    public WeakActivityBannerSelector(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void selectBanner(BannerItem bannerItem, Breadcrumb breadcrumb, CoroutineScope coroutineScope) {
        PayTvLogger.INSTANCE.debug("[selectBanner]: " + bannerItem);
        Activity activity = activityRef.get();
        // The activity is only checked and never passed on. A collected activity or a null banner
        // makes the call do nothing, though the debug line above still runs.
        if (activity != null && bannerItem != null) {
            BannerClickHandler.selectBanner(bannerItem, breadcrumb, coroutineScope);
        }
    }
}
