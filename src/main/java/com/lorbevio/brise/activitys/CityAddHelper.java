/*
 * Turns a location fix into a saved city entry in the city list held by CaiyunClient. Both methods
 * first scan the stored cities for one marked current. They then copy the fix's province, city,
 * district, country, coordinates and address into a new CityInfo and hand it to saveCity. They
 * differ in the guard applied before saving and in the check flag passed on.
 */
package com.lorbevio.brise.activitys;

import android.widget.Toast;

import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.city.City;
import com.elvedex.city.CityInfo;
import com.elvedex.common.ToastUtils;
import com.elvedex.common.base.AppContext;
import com.elvedex.common.utils.CommonUtils;
import com.elvedex.location.LocationEvent;

import java.util.List;

public class CityAddHelper {
    /**
     * Returns false for a null event or when the list is full; otherwise returns whatever saveCity
     * reports, with check passed through unchanged.
     */
    public static boolean addCity(LocationEvent e,boolean check) {
        if (e == null) {
            return false;
        }
        //检查当前是否已有定位城市
        List<City> cities = CaiyunClient.getInstance().getCities();
        // Set when any stored entry reports isCurrent; the first match ends the scan.
        boolean currentCityExist = false;
        if (CommonUtils.isNotEmpty(cities)) {
            for (City c : cities) {
                if (c.isCurrent()) {
                    currentCityExist = true;
                    break;
                }
            }
        }
        // 城市列表中没有定位城市时，判断城市数量，不能超过20个城市
        if (!currentCityExist && CommonUtils.isNotEmpty(cities) && cities.size() >= CaiyunClient.MAX_CITIES) {
            ToastUtils.show(AppContext.getInstance(), "最多支持添加20个城市", Toast.LENGTH_SHORT);
            return false;
        }
        // 添加定位成功的城市
        CityInfo currentCity = new CityInfo();
        currentCity.setProvince(e.getProvince());
        currentCity.setCity(e.getCity());
        currentCity.setDistrict(e.getDistrict());
        currentCity.setSearchKey(e.getDistrict());// 设置搜索的关键字
        currentCity.setCountryCode(e.getCountry());
        // Coordinates are stored as strings, built by concatenating each number onto an empty
        // string.
        currentCity.setLatitude("" + e.getLatitude());
        currentCity.setLongitude("" + e.getLongitude());
        currentCity.setAddress(e.getAddress());// 设置定位的具体地址
        return CaiyunClient.getInstance().saveCity(currentCity, check);
    }
    /**
     * Saves only when the list is empty or already holds a current entry, and always passes true
     * as the check flag. A non-empty list with no current entry returns false and saves nothing;
     * for example, three stored cities with none current give false.
     */
    public static boolean addOrUpdateCity(LocationEvent e) {
        boolean result = false;
        //检查当前是否已有定位城市
        List<City> cities = CaiyunClient.getInstance().getCities();
        boolean currentCityExist = false;
        if (CommonUtils.isNotEmpty(cities)) {
            for (City c : cities) {
                if (c.isCurrent()) {
                    currentCityExist = true;
                    break;
                }
            }
        }
        if (!CommonUtils.isNotEmpty(cities) || currentCityExist) {// 城市列表为空，或已有定位城市

                CityInfo currentCity = new CityInfo();
                currentCity.setProvince(e.getProvince());
                currentCity.setCity(e.getCity());
                currentCity.setDistrict(e.getDistrict());
                currentCity.setSearchKey(e.getDistrict());// 设置搜索的关键字
                currentCity.setCountryCode(e.getCountry());
                currentCity.setLatitude("" + e.getLatitude());
                currentCity.setLongitude("" + e.getLongitude());
                currentCity.setAddress(e.getAddress());// 设置定位的具体地址
                result = CaiyunClient.getInstance().saveCity(currentCity, true);
        }
        return result;
    }
}
