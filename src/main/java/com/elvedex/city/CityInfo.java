/*
 * Holds a place as a mutable set of strings that callers fill through setters or copy from a
 * database row with from; City.create later reads these fields to make a saved city. from copies
 * the row's names and position and uses the district as the search key, leaving countryCode and
 * address null.
 */
package com.elvedex.city;

import java.io.Serializable;

/**
 * A place as found by a search or by location: names, search key and position.
 */
public class CityInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Division code; empty or null when the place came without one, in which case City.getKey
     * falls back to the names.
     */
    private String code;
    private String province;
    private String city;
    private String district;
    /**
     * Set by from to the district name, so a search result is keyed by its lowest-level name.
     */
    private String searchKey;
    private String countryCode;
    /**
     * Latitude and longitude stay strings as given; nothing here parses or range-checks them.
     */
    private String latitude;
    private String longitude;
    /**
     * Only create in City copies this; it stays null for results made by from.
     */
    private String address;

    public CityInfo() {
    }

    /** A search result from a city database row. */
    public static CityInfo from(CityItem item) {
        CityInfo info = new CityInfo();
        info.code = item.getCode();
        info.province = item.getProvince();
        info.city = item.getCity();
        info.district = item.getDistrict();
        info.searchKey = item.getDistrict();
        info.latitude = item.getLat();
        info.longitude = item.getLng();
        return info;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
