package com.melvero.mca.gvpclient.model.list;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.QueryStrings;

/**
 * Pagination list that maps a <b>"Pid": String</b> key, which is parsed into a long <b>id</b>.
 * @param <C> the type of the set of items.
 */
public class GVPPidPaginatedList<C> extends GVPPaginatedList<C> {

    @Key("Pid")
    /** Key as a String value. */
    public String pid;
    /**
     * The id parsed from the pid.
     */
    public long id;

    /**
     * Parses the pid into the id, if the pid is present.
     * @param paginatedPidList
     */
    public static void compact(GVPPidPaginatedList paginatedPidList) {
        // With a null pid, id is not written and keeps its previous value, which is 0 unless set
        // earlier.
        if (paginatedPidList.pid != null) {
            paginatedPidList.id = QueryStrings.parseLong(paginatedPidList.pid);
        }
    }

    @Override
    public String toString() {
        return "Pid[" + pid + "] " + super.toString();
    }
}
