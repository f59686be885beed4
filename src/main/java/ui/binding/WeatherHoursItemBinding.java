/*
 * Binds the weather_hours_item layout, rooted at a LinearLayout, to a holder with an hour
 * ImageView and two TextViews for the hour and its weather text. inflate inflates detached,
 * attaches to the parent only on request, then delegates to bind. bind resolves iv_hour_weather,
 * tv_hour and tv_hour_weather in that order and throws a NullPointerException naming the first one
 * missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class WeatherHoursItemBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final ImageView ivHourWeather;

	@NonNull
	public final TextView tvHour;

	@NonNull
	public final TextView tvHourWeather;

	private WeatherHoursItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHourWeather,
	                                @NonNull TextView tvHour, @NonNull TextView tvHourWeather) {
		this.rootView = rootView;
		this.ivHourWeather = ivHourWeather;
		this.tvHour = tvHour;
		this.tvHourWeather = tvHourWeather;
	}

	@NonNull
	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static WeatherHoursItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static WeatherHoursItemBinding inflate(@NonNull LayoutInflater inflater,
	                                              @Nullable ViewGroup parent, boolean attachToParent) {
		// The parent only lends layout params here; attaching happens via addView so bind always
		// receives the item root.
		View root = inflater.inflate(R.layout.weather_hours_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static WeatherHoursItemBinding bind(@NonNull View rootView) {
		// A missing view breaks out of the block with its id left in "id".
		int id;
		missingId:
		{
			// id is set before each lookup so the break leaves the failing one; for example, a
			// missing tv_hour gives a message ending in id/tv_hour.
			id = R.id.iv_hour_weather;
			ImageView ivHourWeather = ViewBindings.findChildViewById(rootView, id);
			if (ivHourWeather == null) {
				break missingId;
			}

			id = R.id.tv_hour;
			TextView tvHour = ViewBindings.findChildViewById(rootView, id);
			if (tvHour == null) {
				break missingId;
			}

			id = R.id.tv_hour_weather;
			TextView tvHourWeather = ViewBindings.findChildViewById(rootView, id);
			if (tvHourWeather == null) {
				break missingId;
			}

			// Reached only when all three children were found; the cast assumes the root is a
			// LinearLayout.
			return new WeatherHoursItemBinding((LinearLayout) rootView, ivHourWeather, tvHour, tvHourWeather);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
