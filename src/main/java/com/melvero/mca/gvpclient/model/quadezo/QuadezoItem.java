/*
 * Base model for items parsed from Quadezo responses: the JSON parser fills the @Key fields, then
 * compact derives the id, catalog type and device types from the pid and attributes. compactImages
 * and getImages handle only video frames and covers, tagging each with its ImageType, and
 * isPlayback checks a device type against the device types that compact derived.
 */
package com.melvero.mca.gvpclient.model.quadezo;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.CatalogUtils;
import com.melvero.mca.gvpclient.util.QueryStrings;
import com.melvero.mca.gvpclient.model.Image;
import com.melvero.mca.gvpclient.model.interfaces.Item;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.ImageType;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Quadezo item from the API
 *
 */
public class QuadezoItem implements Item {
        protected static final int UNDEFINED = -1;

        @Key("Pid")
        public String pid;
        
        @Key("TrackId")
        public String trackId;
        
        /**
         * Not in the response; compact parses it from the pid, and it stays 0 until then.
         */
        public long id;
        
        /**
         * Set by compact; it is null until then or when the pid is null.
         */
        public CatalogItemType type;

        @Key("Title")
        public String title;

        @Key("ShortDescription")
        public String shortDescription;
        
        @Key("AgeRatingPid")
        public String ageRatingPid;

        @Key("Description")
        public String description;

        @Key("AvailableUntil")
        public long availableUntil;

        @Key("Rating")
        public long rating;

        @Key("RatingTotalVotes")
        public long ratingTotalVotes;

        @Key("Country")
        public String country;

        @Key("OriginalTitle")
        public String originalTitle;

        @Key("Personal")
        public String personal;

        @Key("RequiresPin")
        public boolean requiresPin;
        
        @Key("Attributes")
        public QuadezoAttributes attributes;

        @Key("Relations")
    	public QuadezoRelations relations;
        
        @Key("Images")
        public QuadezoImages images;
        
        /**
         * Set by compact, or "" when there are no attributes; before compact it is null, which
         * isPlayback treats as playable on any non-empty device type.
         */
        public String deviceTypes;
          
        public void compact() {
                // With a null pid nothing is derived: id stays 0 and type stays null.
                if (this.pid != null) {
                        // "_ANCHOR" is stripped before parsing, so a pid ending in "_ANCHOR"
                        // parses the same as the pid without it; replaceAll takes a regex, and
                        // this literal has no special characters.
                        final String cleanPid = pid.contains("_ANCHOR") ? pid.replaceAll("_ANCHOR", "") : pid;
                        this.id = QueryStrings.parseLong(cleanPid);
                        this.type = CatalogUtils.parseCatalogType(cleanPid);
                        this.deviceTypes = (attributes != null) ? attributes.getDeviceTypes() : "";
                }
        }

    /**
     * Compacts the video frame and cover images.
     */
    public final void compactImages(){
        // Without images there is nothing to compact.
        if (this.images==null)return;

        if (images.videoFrames != null) {
            for (QuadezoImage imsg : images.videoFrames) {
                // compactImage sets each id from the url hash and copies the source sizes into the
                // base fields.
                QuadezoImage.compactImage(imsg,ImageType.VIDEOFRAME);
            }
        }
        if (images.covers != null) {
            for (QuadezoImage imsg : images.covers) {
                QuadezoImage.compactImage(imsg,ImageType.COVER);
            }
        }
    }
        
        @Override
        public long getId() {
                return id;
        }
        
        /**
         * Video frames and covers, each tagged with its image type.
         */
        public final List<? extends Image> getImages() {
            // Returns null without images, but an empty list when images exist with neither video
            // frames nor covers.
            if (this.images==null)return null;
            
            // Video frames come first in the list, then covers.
            final List<Image> list = new ArrayList<Image>();
                if (images.videoFrames != null) {
                    for (QuadezoImage imsg : images.videoFrames) {
                        // The cast keeps the same object, so setting the type here also changes
                        // the image held in images.
                        final Image castedImage = (Image) imsg;
                        castedImage.type = ImageType.VIDEOFRAME.value();
                            list.add(castedImage);
                    }
                }
                if (images.covers != null) {
                    for (QuadezoImage imsg : images.covers) {
                        final Image castedImage = (Image) imsg;
                        castedImage.type = ImageType.COVER.value();
                            list.add(castedImage);
                    }
                }
                return list;
        }
        
        public boolean isPlayback(String deviceType ){
                boolean urls = false;
                // A null or empty device type is never playable; a null deviceTypes from an item
                // not yet compacted accepts the others, while the "" that compact sets without
                // attributes contains no non-empty device type.
                if (deviceType != null && !deviceType.isEmpty()){
                 urls = (deviceType == "null") || (deviceTypes == null) || (deviceTypes.contains(deviceType)); 
                }
                return urls; 
        }

        @Override
        public String toString() {
                return "QuadezoItem{" +
                                "id=" + id +
                                ", type=" + type +
                                ", trackId='" + trackId + '\'' +
                                ", pid='" + pid + '\'' +
                                ", title='" + title + '\'' +
                                ", shortDescription='" + shortDescription + '\'' +
                                ", ageRatingPid='" + ageRatingPid + '\'' +
                                ", description='" + description + '\'' +
                                ", availableUntil=" + availableUntil +
                                ", rating=" + rating +
                                ", ratingTotalVotes=" + ratingTotalVotes +
                                ", country='" + country + '\'' +
                                ", originalTitle='" + originalTitle + '\'' +
                                ", personal='" + personal + '\'' +
                                ", requiresPin=" + requiresPin +
                                ", attributes=" + attributes +
                                ", relations=" + relations +
                                ", images=" + images +
                                ", deviceTypesIsPlayback='" + deviceTypes + '\'' +
                                '}';
        }        
}
