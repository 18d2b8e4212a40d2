/*
 * Mutable media track description whose natural order is its order field; toString prints id,
 * order, language and bitrate only.
 */
package app.media;

import app.playback2.MediaType2;

public class Track implements Comparable<Track> {
    public int bitrate;
    public int id;
    public String language;
    public MediaType2 metadata;
    public int order;
    public String title;
    public String url;

    @Override
    public int compareTo(Track other) {
        return this.order - other.order;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Track [id=");
        builder.append(this.id);
        builder.append(", order=");
        builder.append(this.order);
        builder.append(", language=");
        builder.append(this.language);
        builder.append(", bitrate=");
        builder.append(this.bitrate);
        builder.append("]");
        return builder.toString();
    }
}
