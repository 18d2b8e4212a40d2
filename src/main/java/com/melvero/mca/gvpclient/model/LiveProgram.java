package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * The EPG program that a LiveSchedule airs; LiveSchedule.compactProgramInfo copies its details
 * into the schedule's own columns.
 */
public class LiveProgram {

    @Key("ShortDescription")
    public String shortDescription;

    @Key("Details")
    public Details details;

    public static class Details {
        @Key("Description")
        public String description;
        @Key("AgeRating")
        public long ageRating;
        @Key("EpgSeriesId")
        public long epgSeriesId;
        @Key("EpgProgramType")
        public int epgProgramType;
        @Key("Genres")
        public List<String> genres;
        @Key("Images")
        public List<Image> images;
        @Key("ResizableImages")
        public List<Image> resizableImages;
    }
}
