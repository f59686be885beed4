/*
 * Holds one life index of a day; no constructor or setter fills the fields here, and getTitle and
 * getDescription return the same name and desc fields as getName and getDesc.
 */
package com.elvedex.caiyundata.responses.weather;

import java.io.Serializable;

/** One life index of a day: type code ("1".."14"), name, level and advice. */
public class IndexEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    private String name;
    private String level;
    private String desc;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescription() {
        return desc;
    }
}
