/*
 * Binds the weather_hours_view2 layout, rooted at a HorizontalScrollView, to a holder exposing a
 * single HoursLineView child. inflate inflates detached, attaches to the parent only if asked,
 * then delegates to bind. bind finds my_view by id and throws a NullPointerException naming it if
 * absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvedex.views.WeatherHoursView.HoursLineView;

import resources.R;

public final class WeatherHoursView2Binding implements ViewBinding {
	@NonNull
	private final HorizontalScrollView rootView;

	@NonNull
	public final HoursLineView myView;

	private WeatherHoursView2Binding(@NonNull HorizontalScrollView rootView, @NonNull HoursLineView myView) {
		this.rootView = rootView;
		this.myView = myView;
	}

	@NonNull
	@Override
	public HorizontalScrollView getRoot() {
		return rootView;
	}

	@NonNull
	public static WeatherHoursView2Binding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static WeatherHoursView2Binding inflate(@NonNull LayoutInflater inflater,
	                                               @Nullable ViewGroup parent, boolean attachToParent) {
		// Passing false returns the scroll view itself; the parent, when given, only provides
		// layout params, and attachToParent true needs a non-null parent.
		View root = inflater.inflate(R.layout.weather_hours_view2, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static WeatherHoursView2Binding bind(@NonNull View rootView) {
		// A missing view breaks out of the block with its id left in "id".
		int id;
		missingId:
		{
			id = R.id.my_view;
			HoursLineView myView = ViewBindings.findChildViewById(rootView, id);
			if (myView == null) {
				break missingId;
			}

			// The root cast throws ClassCastException if the layout's top element is not a
			// HorizontalScrollView.
			return new WeatherHoursView2Binding((HorizontalScrollView) rootView, myView);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
