package banner;

import app.breadcrumb.Breadcrumb;

import com.melvero.mca.gvpclient.model.interfaces.BannerItem;

import kotlinx.coroutines.o0_2;

/**
 * Handles a chosen banner with the given breadcrumb and coroutine scope.
 */
public interface BannerSelector {
    void selectBanner(BannerItem bannerItem, Breadcrumb breadcrumb, o0_2 coroutineScope);
}
