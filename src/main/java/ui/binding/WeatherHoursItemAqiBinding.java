/*
 * Binds the weather_hours_item_aqi layout, rooted at a LinearLayout, to a holder exposing its
 * tv_aqi TextView. inflate inflates the layout detached, adds it to the parent only when asked,
 * then passes it to bind. bind finds the child by id and throws a NullPointerException naming
 * tv_aqi if it is absent, so no holder is built with a null field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class WeatherHoursItemAqiBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final TextView tvAqi;

	private WeatherHoursItemAqiBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAqi) {
		this.rootView = rootView;
		this.tvAqi = tvAqi;
	}

	@NonNull
	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static WeatherHoursItemAqiBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static WeatherHoursItemAqiBinding inflate(@NonNull LayoutInflater inflater,
	                                                 @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with false keeps the returned root as the item layout; the parent, if any,
		// only supplies layout params, and a true attachToParent needs a non-null parent.
		View root = inflater.inflate(R.layout.weather_hours_item_aqi, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static WeatherHoursItemAqiBinding bind(@NonNull View rootView) {
		// A missing view breaks out of the block with its id left in "id".
		int id;
		missingId:
		{
			id = R.id.tv_aqi;
			TextView tvAqi = ViewBindings.findChildViewById(rootView, id);
			if (tvAqi == null) {
				break missingId;
			}

			// The root cast assumes a LinearLayout top element and throws ClassCastException
			// otherwise.
			return new WeatherHoursItemAqiBinding((LinearLayout) rootView, tvAqi);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
