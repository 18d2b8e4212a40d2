package app.channel2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.cards.CardFactory;
import app.channel4.ChannelCatalog;
import app.config4.LimitConfig;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel;
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType;

import home.HomeFragment;

import java.util.List;

import vm.QuadezoApiRestService;

/**
 * Subclase de HomeFragment que presenta los canales de una categoría.
 */
public class ChannelListFragment extends HomeFragment {

    @Override
    protected void onResumeExtras() {
    }

    /**
     * The id travels in the arguments Bundle under "channelID", so it survives fragment
     * recreation. initPresenters reads it back with -1 as the default.
     */
    public static ChannelListFragment newInstance(long channelId) {
        ChannelListFragment fragment = new ChannelListFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("channelID", channelId);
        fragment.setArguments(bundle);

        return fragment;
    }

    private List<Long> channelIds;
    private QuadezoChannel channel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requests the channel list before downloadVisibleChannels runs on each resume.
        retryDownloadLinks();

        downloadVisibleChannels();
    }

    @Override
    protected void setupLayout() {
        // Without a channel, channelIds is left as it was. If it was never set, retryDownloadLinks
        // then requests nothing.
        if (channel == null) {
            return;
        }

        List<QuadezoChannel> itemsList = ChannelCatalog.getInstance2().getSubcategoryItems(channel.getId());
        // The adapter's rows are rebuilt on every setupLayout from this channel's subcategory items in
        // the catalog; the ids of the special channels among them get their links.
        channelIds = adapter.updateModel(itemsList);
    }

    @Override
    protected void refreshGenericItems() {
    }

    @Override
    protected void retryDownloadLinks() {
        // Comprobar que la lista de IDs no está vacía antes de solicitar los canales
        if (channelIds == null || channelIds.isEmpty()) {
            return;
        }

        // Descargar los canales solicitados
        QuadezoApiRestService.getInstance().loadChannels(channelIds, -1L, LimitConfig.getMaxLimit(), linksCallback, getLifeCycleScope());
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    protected int getBottomPadding() {
        // Bottom padding equals the cards' horizontal margin. A new CardFactory is built on each
        // call.
        int bottomPadding = (new CardFactory(getActivity())).getHorizontalMargin();
        return bottomPadding;
    }

    @Override
    protected AnalyticsEventType getAnalyticsEventType() {
        // Catch-up channels report the catch-up scroll event; every other channel reports the
        // thematic-area one.
        return ChannelCatalog.getInstance2().isCatchupChannel(channel) ? AnalyticsEventType.BROWSE_CATCHUPCHANNEL_CHANNEL_SCROLL : AnalyticsEventType.BROWSE_THEMATICAREA_CATEGORIES_SCROLL;
    }

    @Override
    protected void initPresenters() {
        // -1 is the fallback when the fragment was created without newInstance arguments.
        long channelId = getArguments().getLong("channelID", -1L);
        channel = ChannelCatalog.getInstance2().getChannelById(channelId);
    }
}
