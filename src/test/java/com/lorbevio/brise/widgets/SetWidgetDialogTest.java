package com.lorbevio.brise.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.city.City;
import com.elvedex.city.CityItem;
import com.lorbevio.brise.R;
import com.lorbevio.brise.dialogs.SetWidgetDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Pending until the screens cycle (CitySelectAdapter) is in the build: picking another city in
 * SetWidgetDialog makes it the widget city and redraws the placed widget with it.
 */
@RunWith(RobolectricTestRunner.class)
public class SetWidgetDialogTest {

    @Before
    public void freshStore() {
        RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(CaiyunClient.class, "instance", null);
    }

    @Test
    public void confirmingAnotherCityMovesTheWidget() {
        CaiyunClient store = CaiyunClient.getInstance();
        store.addCity(new CityItem("110105", "北京市", "北京市", "朝阳区", "116.443108", "39.921470"));
        store.addCity(new CityItem("310101", "上海市", "上海市", "黄浦区", "121.490317", "31.222771"));
        int id = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
                .createWidget(WeatherWidgetProvider.class, R.layout.widget_weather);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SetWidgetDialog dialog = new SetWidgetDialog();
        final City[] told = new City[1];
        dialog.setListener(new SetWidgetDialog.CityListener() {
            @Override
            public void onCity(City city) {
                told[0] = city;
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "set_widget");
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getView();
        RecyclerView list = root.findViewById(R.id.select_remind_city_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick(); // 朝阳区
        root.findViewById(R.id.select_remind_city_confirm_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("朝阳区", store.getWidgetCity().getName());
        assertEquals("朝阳区", told[0].getName());
        View widget = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(id);
        assertEquals("朝阳区", ((TextView) widget.findViewById(R.id.widget_city)).getText().toString());
    }
}
