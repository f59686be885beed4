/*
 * Builds the drawer's views in onCreateView and wires each entry. Page entries start their
 * activity and then close the drawer through HomeActivity. The widget entry instead opens
 * SetWidgetDialog and updates its own label from the dialog's callback. refresh redraws everything
 * that depends on the city store and the notification state; it runs when the view is created, on
 * every resume, and on each city, location and notification event. The fragment is subscribed to
 * EventBus from onViewCreated until onDestroyView, so events reach it only while its views exist.
 */
package com.lorbevio.brise.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.city.City;
import com.elvedex.common.events.ModifyCityEvent;
import com.elvedex.location.LocationEvent;
import com.lorbevio.brise.R;
import com.lorbevio.brise.activitys.AboutUsActivity;
import com.lorbevio.brise.activitys.AddCityActivity;
import com.lorbevio.brise.activitys.FeedBackActivity;
import com.lorbevio.brise.activitys.HomeActivity;
import com.lorbevio.brise.activitys.WidgetHelperActivity;
import com.lorbevio.brise.dialogs.SetWidgetDialog;
import com.lorbevio.brise.events.JumpCityEvent;
import com.lorbevio.brise.events.NotificationEvent;
import com.lorbevio.brise.events.NotificationPermissionEvent;
import com.lorbevio.brise.widgets.notification.NotificationHelper;
import com.lorbevio.brise.widgets.services.NotificationService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The home drawer: the located city (or a button to locate), the saved cities (tap shows the
 * city, × removes it), adding a city, the notification switch, the widget city (SetWidgetDialog)
 * and the entries to the widget guide, feedback and about pages. Choosing a city or a page's
 * entry closes the drawer.
 */
public class LeftMenuFragment extends Fragment {

    private TextView locatedCityView;
    private LinearLayout cityList;
    private Switch notificationSwitch;
    private TextView widgetCityView;

    public static LeftMenuFragment newInstance() {
        return new LeftMenuFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.left_menu_fragment, container, false);
        locatedCityView = root.findViewById(R.id.tv_located_city);
        cityList = root.findViewById(R.id.ll_cities);
        notificationSwitch = root.findViewById(R.id.switch_notification);
        root.findViewById(R.id.btn_locate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AddCity asks for the permission and locates at once.
                AddCityActivity.start(requireActivity(), true);
                closeMenu();
            }
        });
        root.findViewById(R.id.tv_add_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddCityActivity.start(requireActivity(), false);
                closeMenu();
            }
        });
        root.findViewById(R.id.tv_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutUsActivity.start(requireActivity());
                closeMenu();
            }
        });
        root.findViewById(R.id.tv_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedBackActivity.start(requireActivity());
                closeMenu();
            }
        });
        widgetCityView = root.findViewById(R.id.tv_widget_city);
        widgetCityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created for each tap. Its callback updates this drawer's label
                // with the chosen city, and getChildFragmentManager ties the dialog to this
                // fragment.
                SetWidgetDialog dialog = new SetWidgetDialog();
                dialog.setListener(new SetWidgetDialog.CityListener() {
                    @Override
                    public void onCity(City city) {
                        showWidgetCity(city);
                    }
                });
                dialog.show(getChildFragmentManager(), "SetWidgetDialog");
            }
        });
        root.findViewById(R.id.tv_widget_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WidgetHelperActivity.start(requireActivity());
                closeMenu();
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check prevents a second registration when the view is created again, because
        // EventBus throws on registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters together with the view, so the subscribers, which all call refresh, never
        // run after the views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void closeMenu() {
        // Only HomeActivity has the drawer. In any other host, an entry just starts its page and
        // nothing is closed.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setDrawerOpen(false);
        }
    }

    /** Shows the store's cities and the notification state. */
    void refresh() {
        // cityList is null before onCreateView, and getContext returns null once the fragment is
        // detached. getString and the inflater below need both.
        if (cityList == null || getContext() == null) {
            return;
        }
        City located = CaiyunClient.getInstance().getLocatedCity();
        locatedCityView.setText(located == null ? getString(R.string.screens_not_located) : located.getName());

        // All rows are dropped and inflated again from getCities, so an added or removed city
        // never leaves a stale row.
        cityList.removeAllViews();
        List<City> cities = CaiyunClient.getInstance().getCities();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final City city : cities) {
            // Inflated against cityList to get its layout params, but not attached here; addView
            // attaches the row below.
            View row = inflater.inflate(R.layout.left_menu_city_item, cityList, false);
            ((TextView) row.findViewById(R.id.tv_city_name)).setText(city.getName());
            row.findViewById(R.id.iv_location).setVisibility(city.isLocation() ? View.VISIBLE : View.INVISIBLE);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The store's selection is set before the event is posted, so JumpCityEvent
                    // subscribers find the new city already selected.
                    CaiyunClient.getInstance().select(city);
                    EventBus.getDefault().post(new JumpCityEvent(city));
                    closeMenu();
                }
            });
            row.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a removal the store confirms is redrawn and announced. The posted
                    // ModifyCityEvent also reaches this fragment's own onModifyCityEvent, which
                    // calls refresh again.
                    if (CaiyunClient.getInstance().removeCity(city)) {
                        refresh();
                        EventBus.getDefault().post(new ModifyCityEvent(false));
                    }
                }
            });
            cityList.addView(row);
        }

        showWidgetCity(CaiyunClient.getInstance().getWidgetCity());
        // The listener is detached while setChecked syncs the switch to the real state. Otherwise
        // that call would fire onCheckedChanged and open or close the notification again.
        notificationSwitch.setOnCheckedChangeListener(null);
        notificationSwitch.setChecked(NotificationHelper.isNotificationOpen(getContext()));
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    NotificationHelper.openNotification(requireActivity());
                } else {
                    NotificationHelper.closeNotification(requireContext());
                }
            }
        });
    }

    private void showWidgetCity(City city) {
        // A null widget city fills the format with an empty name, so the label stays visible.
        widgetCityView.setText(getString(R.string.screens_widget_city, city == null ? "" : city.getName()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyCityEvent(ModifyCityEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent event) {
        refresh();
    }

    /** NotificationDialog closed: allowed → the notification is shown; the switch follows. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationEvent(NotificationEvent event) {
        // The service is started only if notifications are now open. refresh then sets the switch
        // to match, whether the user allowed them or not.
        if (NotificationHelper.isNotificationOpen(getContext())) {
            NotificationService.start(requireContext());
        }
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationPermissionEvent(NotificationPermissionEvent event) {
        // Redraws so that the switch follows the notification state after the permission answer.
        refresh();
    }
}
