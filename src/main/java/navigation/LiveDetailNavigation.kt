package navigation

import app.breadcrumb.Breadcrumb
import app.loader.ContentLoader
import com.melvero.mca.gvpclient.model.app.LiveSchedule

/** Opens this programme's live detail, as the guide does when a programme is chosen. */
fun LiveSchedule.loadLiveDetail(breadcrumb: Breadcrumb) = ContentLoader.loadLiveDetail(this, breadcrumb)
