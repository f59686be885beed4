/*
 * Binds the aqi_hours_view layout, rooted at a HorizontalScrollView, to a holder exposing the aqis
 * LinearLayout and the MPAndroidChart LineChart inside it. inflate inflates detached, attaches to
 * the parent only on request, and defers to bind. bind checks aqis and then chart, and the first
 * one missing is named in the thrown NullPointerException.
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

public final class AqiHoursViewBinding implements ViewBinding {
	@NonNull
	private final HorizontalScrollView rootView;

	@NonNull
	public final LinearLayout aqis;

	@NonNull
	public final LineChart chart;

	private AqiHoursViewBinding(@NonNull HorizontalScrollView rootView, @NonNull LinearLayout aqis,
	                            @NonNull LineChart chart) {
		this.rootView = rootView;
		this.aqis = aqis;
		this.chart = chart;
	}

	@NonNull
	@Override
	public HorizontalScrollView getRoot() {
		return rootView;
	}

	@NonNull
	public static AqiHoursViewBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static AqiHoursViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
	                                          boolean attachToParent) {
		// Passing false keeps the inflated view detached so the returned root is the scroll view
		// itself; the parent only provides layout params.
		View root = inflater.inflate(R.layout.aqi_hours_view, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static AqiHoursViewBinding bind(@NonNull View rootView) {
		// A missing view breaks out of the block with its id left in "id".
		int id;
		missingId:
		{
			id = R.id.aqis;
			LinearLayout aqis = ViewBindings.findChildViewById(rootView, id);
			if (aqis == null) {
				break missingId;
			}

			// id is reassigned before each lookup so that, if only chart is missing, the exception
			// names chart rather than aqis.
			id = R.id.chart;
			LineChart chart = ViewBindings.findChildViewById(rootView, id);
			if (chart == null) {
				break missingId;
			}

			// Reached only after both children were found; the cast throws ClassCastException if
			// the root is not a HorizontalScrollView.
			return new AqiHoursViewBinding((HorizontalScrollView) rootView, aqis, chart);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
