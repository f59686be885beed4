package com.lorbevio.point;

import com.baidu.mobstat.StatService;
import com.elvedex.common.base.AppContext;

/** Counts a named user action in the statistics service (recorded once the user agreed). */
public class PointTracker {

    public static void track(String eventId) {
        StatService.onEvent(AppContext.getContext(), eventId, eventId);
    }

    public static void onEvent(String eventId) {
        track(eventId);
    }
}
