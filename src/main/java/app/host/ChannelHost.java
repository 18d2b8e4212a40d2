package app.host;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel;

/**
 * The activity that hosts a channel's content lists: the channel it shows and the id of the channel
 * (or subchannel) whose contents the lists load.
 */
public interface ChannelHost {

    QuadezoChannel getChannel();

    long getChannelId();
}
