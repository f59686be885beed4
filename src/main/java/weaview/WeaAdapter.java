package weaview;

/**
 * The day list's rows as the list card of the other style names them: temperature text, sub text
 * and whether the data is current are the list view's getTempText, getExtraText and isAvailable.
 */
public interface WeaAdapter extends listadapter.WeaAdapter {

    String getTemperatureText(int pos);

    String getSubText(int pos);

    boolean isMarked();

    @Override
    default String getTempText(int pos) {
        return getTemperatureText(pos);
    }

    @Override
    default String getExtraText(int pos) {
        return getSubText(pos);
    }

    @Override
    default boolean isAvailable() {
        return isMarked();
    }
}
