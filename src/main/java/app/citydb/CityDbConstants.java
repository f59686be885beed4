/*
 * Static constants naming the city database file, its citys table and that table's six columns,
 * plus a timeout of 120000 ms (two minutes); both name fields hold the same string.
 */
package app.citydb;

/**
 * <p>
 * 城市数据库配置常量
 */
public class CityDbConstants {

    // 数据库名，不含路径
    public static final String databaseName = "city_220212.db";
    // 数据库文件名
    public static final String databaseFileName = "city_220212.db";
    // 数据表名
    public static final String tableName ="citys";
    // 字段列表
    public static final String codeColumn = "code";
    public static final String provinceColumn = "province";
    public static final String cityColumn = "city";
    public static final String districtColumn = "district";
    public static final String lngColumn = "lng";
    public static final String latColumn = "lat";
    // 超时时间
    public static final long timeoutMillis = 120000;


}
