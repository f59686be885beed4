package com.lorbevio.point;

import com.baidu.mobstat.StatService;
import com.elvedex.common.base.AppContext;

import java.util.Map;

/** Counts a named user action in the statistics service (recorded once the user agreed). */
public class PointTracker {

    public static void track(String eventId) {
        StatService.onEvent(AppContext.getContext(), eventId, eventId);
    }

    /** Counts the action with its parameters as the label. */
    public static void track(String eventId, Map<String, String> params) {
        StatService.onEvent(AppContext.getContext(), eventId, String.valueOf(params));
    }

    public static void onEvent(String eventId) {
        track(eventId);
    }
}
