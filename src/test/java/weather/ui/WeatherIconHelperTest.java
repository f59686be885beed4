/*
 * Runs under Robolectric and checks that WeatherIconHelper turns condition codes into blue icon
 * resource ids and a condition into its name.
 */
package weather.ui;

import static org.junit.Assert.assertEquals;

import com.lorbevio.brise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherIconHelperTest {

    @Test
    public void conditionMapsToItsIconAndName() {
        // Each call passes the same three flags, so only the condition code varies.
        assertEquals(R.mipmap.weather_icon_blue_sunny,
                WeatherIconHelper.getIconResId(WeatherIconHelper.WEATHER_SUNNY, false, true, true));
        assertEquals(R.mipmap.weather_icon_blue_thunder_shower,
                WeatherIconHelper.getIconResId(WeatherIconHelper.WEATHER_THUNDER_SHOWER, false, true, true));
        // A code with no icon of its own falls back to the blue null icon.
        assertEquals(R.mipmap.weather_icon_blue_null, WeatherIconHelper.getIconResId(99, false, true, true));
        assertEquals("\u6674", WeatherIconHelper.INSTANCE.getWeatherName(WeatherIconHelper.WEATHER_SUNNY));
    }
}
