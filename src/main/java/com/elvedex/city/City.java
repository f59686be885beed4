/*
 * Holds a saved city built either from a database row (from) or from a search or location result
 * (create); both take the district as the display name, or the city when the district is empty.
 * Identity comes from getKey: equals and hashCode compare only the key, so any two located cities
 * are equal, while samePlace also compares code and name. Several getters are aliases of the same
 * field.
 */
package com.elvedex.city;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A saved city. The located city ("current") is the one found by the device location; it is kept
 * apart from the cities added by hand.
 */
public class City implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String province;
    private String cityName;
    private String district;
    private String name;
    private String englishName;
    private String address;
    private String lat;
    private String lng;
    private boolean located;

    public City() {
    }

    /**
     * Leaves address and englishName null; only create copies an address.
     */
    public static City from(CityItem item, boolean located) {
        City city = new City();
        city.code = item.getCode();
        city.province = item.getProvince();
        city.cityName = item.getCity();
        city.district = item.getDistrict();
        // For example, district "" and city C gives the name C.
        city.name = !TextUtils.isEmpty(item.getDistrict()) ? item.getDistrict() : item.getCity();
        city.lat = item.getLat();
        city.lng = item.getLng();
        city.located = located;
        return city;
    }

    public static City create(CityInfo info, boolean located) {
        City city = new City();
        city.code = info.getCode();
        city.province = info.getProvince();
        city.cityName = info.getCity();
        city.district = info.getDistrict();
        city.name = !TextUtils.isEmpty(info.getDistrict()) ? info.getDistrict() : info.getCity();
        city.address = info.getAddress();
        city.lat = info.getLatitude();
        city.lng = info.getLongitude();
        city.located = located;
        return city;
    }

    /**
     * Identity of the city in the store: the located city has one fixed key, the others their code
     * (or names when there is no code).
     */
    public String getKey() {
        // Every located city shares this one key, so equals treats any two located cities as the
        // same entry wherever they are.
        if (located) {
            return "located";
        }
        if (!TextUtils.isEmpty(code)) {
            return code;
        }
        // Without a code the key joins the names with "|"; null parts become the text "null", e.g.
        // P, C and null give "P|C|null".
        return province + "|" + cityName + "|" + district;
    }

    /** Same key, code and name: the same place (a new located place has the same key only). */
    public boolean samePlace(City other) {
        // other must not be null, since its key is read. Because equals uses the key alone, this
        // tells whether a located entry now points at another place.
        return getKey().equals(other.getKey()) && TextUtils.equals(code, other.code) && TextUtils.equals(name, other.name);
    }

    public String getId() {
        return getKey();
    }

    public String getCityId() {
        return code;
    }

    public String getCode() {
        return code;
    }

    public String getCityCode() {
        return code;
    }

    public String getProvince() {
        return province;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrict() {
        return district;
    }

    public String getArea() {
        return district;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // Changing the name never changes getKey, so equals and hashCode are unaffected.
        this.name = name;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStreet() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getLatitude() {
        return lat;
    }

    public String getLongitude() {
        return lng;
    }

    public boolean isCurrent() {
        return located;
    }

    public boolean isLocation() {
        return located;
    }

    public boolean isLocated() {
        return located;
    }

    @Override
    public boolean equals(Object o) {
        // Equality by key alone keeps hashCode consistent with it.
        return o instanceof City && getKey().equals(((City) o).getKey());
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    @Override
    public String toString() {
        // Returns the display name, which may be null for a City made with the empty constructor.
        return name;
    }
}
