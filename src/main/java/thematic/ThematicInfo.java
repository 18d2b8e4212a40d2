package thematic;

import app.host.ChannelHost;

/**
 * What the thematic screen tells its filtered lists: its channel and the subchannel chosen in the
 * filter form, whose contents the lists load.
 */
public interface ThematicInfo extends ChannelHost {

    long getSubChannelId();

    @Override
    default long getChannelId() {
        return getSubChannelId();
    }
}
