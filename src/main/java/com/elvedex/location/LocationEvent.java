/*
 * Immutable record of a located place. LocationHelper fills the names from the nearest
 * city-database row but keeps the device's own coordinates, then hands the record to CityAddHelper
 * and posts it on the event bus.
 */
package com.elvedex.location;

/** A place found by the device location. */
public class LocationEvent {

    private final String province;
    private final String city;
    private final String district;
    private final String country;
    /**
     * Province, city and district joined, with city skipped when equal to province and district
     * skipped when equal to city; e.g. 北京, 北京, 朝阳 gives 北京朝阳.
     */
    private final String address;
    /**
     * Device coordinates as reported, not those of the matched database row.
     */
    private final double latitude;
    private final double longitude;

    public LocationEvent(String province, String city, String district, String country, String address, double latitude, double longitude) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.country = country;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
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

    public String getCountry() {
        return country;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
