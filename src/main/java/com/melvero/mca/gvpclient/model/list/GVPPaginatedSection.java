package com.melvero.mca.gvpclient.model.list;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * Generic class to hold a set of sections and its metadata.
 * @param <C> the type of the set of sections.
 */
public class GVPPaginatedSection<C> {

    /**
     * Same layout as GVPPaginatedList, but the items come from the "Sections" member.
     */
    @Key("Offset")
    public int offset;
    @Key("Limit")
    public int limit;
    @Key("Count")
    public int count;
    @Key("Sections")
    public List<C> sections;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // A null sections list prints as size 0; otherwise each section follows on its own line.
        builder.append("GVPPaginatedSection [offset=").append(offset).append(", limit=").append(limit).append(", count=").append(count).append(", sections=").append(sections != null ? sections.size() : 0).append("]");
        if (sections != null) {
            for (C c : sections) {
                builder.append(c);
                builder.append("\n");
            }
        }
        return builder.toString();
    }

}
