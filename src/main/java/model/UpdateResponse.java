/*
 * Holds the fields of an update answer, and returns empty defaults for the two collections so
 * callers can iterate without null checks.
 */
package model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/** A newer version of the app: version name/code, what changed, where to get it. */
public class UpdateResponse implements Serializable {
    private String version;
    private int versionCode;
    private String[] descriptions;
    private boolean forceUpdate;
    private String url;
    private ArrayList<String> marketBrands;

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String[] getDescriptions() {
        // A missing list gives a new empty array, not null.
        return descriptions == null ? new String[0] : descriptions;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getUrl() {
        return url;
    }

    public Collection<String> getMarketBrands() {
        // When the list is absent, a new empty list is returned each time and adding to it stores
        // nothing. A present list is returned as is.
        return marketBrands == null ? new ArrayList<String>() : marketBrands;
    }
}
