package com.elvedex.city.com.elvedex.manager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.elvedex.city.CityItem;
import com.elvedex.common.DbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Look-ups in the city database (table {@code citys}). Null from {@link #getInstance()} until the
 * database is ready.
 */
public class CityManager {

    public static final String DB_FILE = "city_220212.db";
    public static final String DB_STATUS_KEY = "DB_STATUS_WEATHER_201201";

    private static final String TABLE = "citys";
    private static final String[] COLUMNS = {"code", "province", "city", "district", "lng", "lat"};
    /** Suffixes a place name may be given with or without. */
    private static final String[] SUFFIXES = {"", "市", "区", "县", "省"};

    private static CityManager instance;

    private final SQLiteDatabase db;

    private CityManager(SQLiteDatabase db) {
        this.db = db;
    }

    public static synchronized CityManager getInstance() {
        if (instance == null) {
            DbManager dbManager = DbManager.getInstance();
            if (!dbManager.isDbReady(DB_FILE, DB_STATUS_KEY)) {
                return null;
            }
            try {
                instance = new CityManager(SQLiteDatabase.openDatabase(dbManager.getDbFile(DB_FILE).getPath(), null, SQLiteDatabase.OPEN_READONLY));
            } catch (Exception e) {
                return null;
            }
        }
        return instance;
    }

    /** Closes the database; the next getInstance opens it again. */
    static synchronized void release() {
        if (instance != null) {
            instance.db.close();
            instance = null;
        }
    }

    private static String base(String name) {
        if (name == null) {
            return "";
        }
        String trimmed = name.trim();
        for (String suffix : SUFFIXES) {
            if (!suffix.isEmpty() && trimmed.length() > suffix.length() && trimmed.endsWith(suffix)) {
                return trimmed.substring(0, trimmed.length() - suffix.length());
            }
        }
        return trimmed;
    }

    /** SQL condition matching the column against the name with any of the usual suffixes. */
    private static String nameMatch(String column, String name, List<String> args) {
        StringBuilder sb = new StringBuilder("(");
        String baseName = base(name);
        for (int i = 0; i < SUFFIXES.length; i++) {
            if (i > 0) {
                sb.append(" OR ");
            }
            sb.append(column).append(" = ?");
            args.add(baseName + SUFFIXES[i]);
        }
        return sb.append(")").toString();
    }

    private static CityItem read(Cursor c) {
        return new CityItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5));
    }

    private CityItem first(String where, List<String> args) {
        try (Cursor c = db.query(TABLE, COLUMNS, where, args.toArray(new String[0]), null, null, "code", "1")) {
            return c.moveToFirst() ? read(c) : null;
        }
    }

    /**
     * The row of the district in that province and city. An empty district gives the city's own
     * row; names may omit 省/市/区/县.
     */
    public CityItem findCity(String province, String city, String district) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        if (!TextUtils.isEmpty(province)) {
            where.append(nameMatch("province", province, args)).append(" AND ");
        }
        where.append(nameMatch("city", city, args)).append(" AND ");
        where.append(nameMatch("district", TextUtils.isEmpty(district) ? city : district, args));
        CityItem item = first(where.toString(), args);
        if (item == null && !TextUtils.isEmpty(district)) {
            // The district may be given where the city is expected (e.g. a county-level city).
            args.clear();
            item = first(nameMatch("district", district, args), args);
        }
        return item;
    }

    /** A city's own row by its name, else the first district of that name. */
    public CityItem findCityByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        List<String> args = new ArrayList<>();
        String where = nameMatch("city", name, args) + " AND city = district";
        CityItem item = first(where, args);
        if (item == null) {
            args.clear();
            item = first(nameMatch("district", name, args), args);
        }
        return item;
    }

    /** Rows whose district, city or province name contains the text. */
    public List<CityItem> search(String keyword) {
        List<CityItem> result = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) {
            return result;
        }
        String like = "%" + keyword.trim() + "%";
        try (Cursor c = db.query(TABLE, COLUMNS, "district LIKE ? OR city LIKE ? OR province LIKE ?",
                new String[]{like, like, like}, null, null, "code")) {
            while (c.moveToNext()) {
                result.add(read(c));
            }
        }
        return result;
    }

    private List<String> names(String column, String where, String[] args) {
        List<String> result = new ArrayList<>();
        try (Cursor c = db.query(true, TABLE, new String[]{column}, where, args, column, null, "MIN(code)", null)) {
            while (c.moveToNext()) {
                result.add(c.getString(0));
            }
        }
        return result;
    }

    /** The provinces, in division-code order. */
    public List<String> getProvinces() {
        return names("province", null, null);
    }

    /** The cities of a province, in division-code order. */
    public List<String> getCities(String province) {
        return names("city", "province = ?", new String[]{province});
    }

    /** The districts of a city (the city's own row first), in division-code order. */
    public List<String> getDistricts(String province, String city) {
        return names("district", "province = ? AND city = ?", new String[]{province, city});
    }
}
