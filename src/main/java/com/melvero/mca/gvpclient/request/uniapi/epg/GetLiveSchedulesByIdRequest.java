/*
 * Fetches the program schedules for a list of channel ids, then passes each returned schedule to
 * LiveSchedule.compactProgramInfo.
 */
package com.melvero.mca.gvpclient.request.uniapi.epg;

import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiPidsRequest;

import java.lang.reflect.Type;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * Obtiene la lista de programas de una lista de identificadores de canal.
 */
public class GetLiveSchedulesByIdRequest extends UniapiPidsRequest<List<LiveSchedule>> {

    @Override
    public void processData(List<LiveSchedule> data) {
        // The null check guards the loop, and an empty list skips it.
        if (data != null && data.size() > 0) {
            for (LiveSchedule schedule : data) {
                // Nothing is returned or replaced here, so the list keeps the same schedule
                // objects, in the same order.
                LiveSchedule.compactProgramInfo(schedule);
            }
        }
    }

    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<List<LiveSchedule>>>() {
        }.getType();
    }
}
