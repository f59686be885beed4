/*
 * Alerts held as one list and handed out as copies.
 */
package com.elvedex.caiyundata.responses.weather;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Weather alerts in force for the place. */
public class AlertData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Typed with the subclass Alerts.DailyAlert so the parsed items are of that class, and
     * package-private so Alerts.getAlertList can return it directly.
     */
    List<Alerts.DailyAlert> content;

    /**
     * Builds a new list on each call, empty when content is null; changing the returned list
     * leaves content untouched.
     */
    public List<DailyAlert> getContent() {
        List<DailyAlert> list = new ArrayList<>();
        if (content != null) {
            list.addAll(content);
        }
        return list;
    }

    /** One alert: title, type code, level and text, issued at pubTime. */
    public static class DailyAlert implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * None of these text fields is checked, so any of them may be null.
         */
        private String alertId;
        private String title;
        private String type;
        private String level;
        private String description;
        private String pubTime;

        public String getAlertId() {
            return alertId;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getLevel() {
            return level;
        }

        public String getDescription() {
            return description;
        }

        public String getPubTime() {
            return pubTime;
        }
    }
}
