/*
 * Holds one immutable row of the city database; all six values are set once in the constructor and
 * only read afterwards.
 */
package com.elvedex.city;

import java.io.Serializable;

/**
 * One row of the city database (table {@code citys}): a province, city or district with its code
 * and position.
 */
public class CityItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String code;
    private final String province;
    private final String city;
    private final String district;
    private final String lng;
    private final String lat;

    /**
     * The argument order is code, province, city, district, lng, lat, with longitude before
     * latitude; passing them swapped would silently exchange the coordinates.
     */
    public CityItem(String code, String province, String city, String district, String lng, String lat) {
        this.code = code;
        this.province = province;
        this.city = city;
        this.district = district;
        // Kept as strings exactly as read from the row.
        this.lng = lng;
        this.lat = lat;
    }

    public String getCode() {
        return code;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }
}
