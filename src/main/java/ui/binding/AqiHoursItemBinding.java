/*
 * Binds the aqi_hours_item layout, whose root must be a LinearLayout, to a typed holder exposing
 * its tv_aqi TextView. Both inflate overloads inflate the layout detached, add the root to the
 * parent only when asked, then hand it to bind. bind looks the child up by id and throws a
 * NullPointerException if it is absent, so a holder is never built with a missing view.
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

public final class AqiHoursItemBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final TextView tvAqi;

	private AqiHoursItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAqi) {
		this.rootView = rootView;
		this.tvAqi = tvAqi;
	}

	@NonNull
	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static AqiHoursItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static AqiHoursItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The parent, when given, only supplies layout params here, so bind receives the layout's
		// own root rather than the parent; attachToParent true needs a non-null parent for
		// addView.
		View root = inflater.inflate(R.layout.aqi_hours_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static AqiHoursItemBinding bind(@NonNull View rootView) {
		// A missing view breaks out of the block with its id left in "id".
		int id;
		missingId:
		{
			id = R.id.tv_aqi;
			TextView tvAqi = ViewBindings.findChildViewById(rootView, id);
			if (tvAqi == null) {
				break missingId;
			}

			return new AqiHoursItemBinding((LinearLayout) rootView, tvAqi);
		}
		// getResourceName turns the failed id into a full name of the form package:id/tv_aqi for
		// the exception message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
