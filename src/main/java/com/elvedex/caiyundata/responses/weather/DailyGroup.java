/*
 * One day's date with its list of index entries.
 */
package com.elvedex.caiyundata.responses.weather;

import java.io.Serializable;
import java.util.List;

/** The life indexes of one day (date yyyy-MM-dd). */
public class DailyGroup implements Serializable {
    private static final long serialVersionUID = 1L;

    private String date;
    private List<IndexEntry> indexes;

    public String getDate() {
        return date;
    }

    public List<IndexEntry> getIndexes() {
        return indexes;
    }

    /**
     * Returns the same list as getIndexes, not a copy, and null when absent.
     */
    public List<IndexEntry> getEntries() {
        return indexes;
    }
}
