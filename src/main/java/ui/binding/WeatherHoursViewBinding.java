/*
 * Binds the weather_hours_view layout, rooted at a HorizontalScrollView, to a holder exposing the
 * aqis and weathers LinearLayouts and an MPAndroidChart LineChart. inflate inflates detached,
 * attaches to the parent only on request, then calls bind. bind resolves aqis, chart and weathers
 * in that order, throwing a NullPointerException that names the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

import resources.R;

public final class WeatherHoursViewBinding implements ViewBinding {
	@NonNull
	private final HorizontalScrollView rootView;

	@NonNull
	public final LinearLayout aqis;

	@NonNull
	public final LineChart chart;

	@NonNull
	public final LinearLayout weathers;

	private WeatherHoursViewBinding(@NonNull HorizontalScrollView rootView, @NonNull LinearLayout aqis,
	                                @NonNull LineChart chart, @NonNull LinearLayout weathers) {
		this.rootView = rootView;
		this.aqis = aqis;
		this.chart = chart;
		this.weathers = weathers;
	}

	@NonNull
	@Override
	public HorizontalScrollView getRoot() {
		return rootView;
	}

	@NonNull
	public static WeatherHoursViewBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static WeatherHoursViewBinding inflate(@NonNull LayoutInflater inflater,
	                                              @Nullable ViewGroup parent, boolean attachToParent) {
		// The parent only supplies layout params here; attaching is left to addView so bind
		// receives the scroll view root.
		View root = inflater.inflate(R.layout.weather_hours_view, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static WeatherHoursViewBinding bind(@NonNull View rootView) {
		// A missing view breaks out of the block with its id left in "id".
		int id;
		missingId:
		{
			id = R.id.aqis;
			LinearLayout aqis = ViewBindings.findChildViewById(rootView, id);
			if (aqis == null) {
				break missingId;
			}

			id = R.id.chart;
			LineChart chart = ViewBindings.findChildViewById(rootView, id);
			if (chart == null) {
				break missingId;
			}

			// Checked last, so if both chart and weathers are missing the exception names chart.
			id = R.id.weathers;
			LinearLayout weathers = ViewBindings.findChildViewById(rootView, id);
			if (weathers == null) {
				break missingId;
			}

			// Reached only after all three lookups succeed; the cast fails with ClassCastException
			// for a non-HorizontalScrollView root.
			return new WeatherHoursViewBinding((HorizontalScrollView) rootView, aqis, chart, weathers);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
