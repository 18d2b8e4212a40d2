/*
 * Carries a thematic screen's channel id and subchannel id as a Parcelable, so the pair can be
 * written into a Parcel and read back. build creates one, and CREATOR rebuilds it from the two
 * longs that writeToParcel writes.
 */
package filtermodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The extras of a thematic screen: its channel and the subchannel to open in it (-1 for none).
 */
public class TaExtrasBuilder implements Parcelable {

    public final long channelId;
    public final long subChannelId;

    private TaExtrasBuilder(long channelId, long subChannelId) {
        this.channelId = channelId;
        this.subChannelId = subChannelId;
    }

    public static TaExtrasBuilder build(long channelId, long subChannelId) {
        return new TaExtrasBuilder(channelId, subChannelId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(channelId);
        dest.writeLong(subChannelId);
    }

    public static final Creator<TaExtrasBuilder> CREATOR = new Creator<TaExtrasBuilder>() {
        @Override
        public TaExtrasBuilder createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readLong fills channelId and
            // the second fills subChannelId. This matches the write order in writeToParcel, and
            // reordering either side would swap the two ids.
            return new TaExtrasBuilder(in.readLong(), in.readLong());
        }

        @Override
        public TaExtrasBuilder[] newArray(int size) {
            return new TaExtrasBuilder[size];
        }
    };
}
