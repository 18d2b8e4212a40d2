/*
 * Shows Link items as banner covers in a RecyclerView, on top of the base adapter that handles
 * header, sentinel and loading rows. Every content row gets view type 9 and is inflated from the
 * banner layout. Binding clears the cover, sets its position as the content description, and
 * passes the link, card size and the adapter's own copy of the user rights to it. A click builds
 * an analytics event carrying the position and the channel, then hands the link, the event and the
 * coroutine scope to the click handler.
 */
package app.cover2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ar.onvideo.R;

import app.breadcrumb.Breadcrumb;
import banner.BannerSelector;

import com.melvero.mca.go.common.widgets.layouts.BannerCoverLayout;
import com.melvero.mca.gvpclient.model.app.ChannelKt;
import com.melvero.mca.gvpclient.model.app.Link;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;

public class BannerAdapter extends BaseItemAdapter<Link> {

    private final BannerSelector clickHandler;
    private final QuadezoChannel channel;
    private final CoroutineScope scope;
    private List<UserRight> userRights;

    public BannerAdapter(Context context,
                         BannerSelector clickHandler,
                         List<UserRight> userRights,
                         QuadezoChannel channel,
                         Breadcrumb localAnalytics,
                         CoroutineScope scope) {
        super(context, localAnalytics);
        this.clickHandler = clickHandler;
        this.channel = channel;
        this.scope = scope;
        // The list is copied into a new ArrayList, so later changes to the caller's list do not
        // reach the covers, while null is kept as null.
        setUserRights(userRights);
    }

    private void onBannerClick(int position, Link item, View view) {
        Breadcrumb eventArgs = newAnalyticsEvent();
        eventArgs.withPosition(position);
        // The QuadezoChannel given to the constructor is converted on every click, so each event
        // gets the same channel.
        eventArgs.withChannel(ChannelKt.toChannel(channel));
        clickHandler.selectBanner(item, eventArgs, scope);
    }

    private void setUserRights(List<UserRight> userRights) {
        if (userRights != null) {
            this.userRights = new ArrayList<>(userRights);
        } else {
            this.userRights = null;
        }
    }

    @Override
    protected int getContentViewType(int position) {
        return 9;
    }

    @Override
    public void bindItem(BaseViewHolder oldHolder, int position) {
        // Header, sentinel and loading rows never reach here, because getItemViewType sends them
        // to the built-in holders first.
        final Link item = itemAt(position);
        BannerHolder holder = (BannerHolder) oldHolder;
        // The same holder is handed to different positions, so the cover is recycled before each
        // rebind.
        holder.layout.recycle();
        holder.layout.setContentDescription(String.valueOf(position));
        // The listener keeps the position and link from this bind, so a click reports them until
        // the row is bound again.
        holder.layout.setOnClickListener(view -> onBannerClick(position, item, view));
        holder.layout.bindLink(item, this.cardSize, false, this.userRights);
    }

    @Override
    public BaseViewHolder createItemViewHolder(int viewType, LayoutInflater inflater, ViewGroup parent) {
        View item = inflater.inflate(R.layout.item_cover_banner, parent, false);
        return new BannerHolder(item);
    }

    class BannerHolder extends BaseViewHolder {
        public BannerCoverLayout layout;

        public BannerHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.editorial_cover_layout);
        }
    }

}
