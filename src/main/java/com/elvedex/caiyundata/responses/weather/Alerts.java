package com.elvedex.caiyundata.responses.weather;

import java.util.List;

/** The same alerts seen as an alert list (the cards of the other style read them this way). */
public class Alerts extends AlertData {
    private static final long serialVersionUID = 1L;

    public List<DailyAlert> getAlertList() {
        return content;
    }

    public static class DailyAlert extends AlertData.DailyAlert {
        private static final long serialVersionUID = 1L;
    }
}
