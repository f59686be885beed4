package listadapter;

/**
 * Rows of the day list (ListWeaView): per position the date, icon, weather, temperature range and
 * extra text, whether the row is highlighted (weekend, today), and whether the data is current.
 */
public interface WeaAdapter {
    int getCount();

    String getDateText(int pos);

    int getIconRes(int pos);

    String getWeatherText(int pos);

    String getTempText(int pos);

    String getExtraText(int pos);

    boolean isHighlighted(int pos);

    boolean isAvailable();
}
