/*
 * Contract for handling a chosen banner, together with its breadcrumb and coroutine scope.
 */
package banner;

import app.breadcrumb.Breadcrumb;

import com.melvero.mca.gvpclient.model.interfaces.BannerItem;

import kotlinx.coroutines.CoroutineScope;

public interface BannerSelector {
    void selectBanner(BannerItem bannerItem, Breadcrumb breadcrumb, CoroutineScope coroutineScope);
}
