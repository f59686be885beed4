/*
 * Typed holder for the calendar_guide_install_dialog layout: a RelativeLayout root with a close
 * ImageView, a ProgressBar and two TextViews for progress and status. Callers get an instance from
 * inflate, which inflates detached, attaches to the parent only on request and then calls bind, or
 * from bind directly on an already inflated root. bind resolves the four children in a fixed order
 * and throws on the first missing one, so a partly filled holder is never returned.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class CalendarGuideInstallDialogBinding implements ViewBinding {
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final ImageView closeView;

	@NonNull
	public final ProgressBar progressBar;

	@NonNull
	public final TextView progressView;

	@NonNull
	public final TextView statusView;

	private CalendarGuideInstallDialogBinding(@NonNull RelativeLayout rootView,
	                                          @NonNull ImageView closeView,
	                                          @NonNull ProgressBar progressBar,
	                                          @NonNull TextView progressView,
	                                          @NonNull TextView statusView) {
		this.rootView = rootView;
		this.closeView = closeView;
		this.progressBar = progressBar;
		this.progressView = progressView;
		this.statusView = statusView;
	}

	@NonNull
	@Override
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static CalendarGuideInstallDialogBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static CalendarGuideInstallDialogBinding inflate(@NonNull LayoutInflater inflater,
	                                                        @Nullable ViewGroup parent,
	                                                        boolean attachToParent) {
		// The parent, when given, only supplies layout params; attaching is done separately below
		// so the binding's root is the inflated view, and attachToParent true needs a non-null
		// parent.
		View root = inflater.inflate(R.layout.calendar_guide_install_dialog, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CalendarGuideInstallDialogBinding bind(@NonNull View rootView) {
		// A missing view breaks out of the block with its id left in "id".
		int id;
		missingId:
		{
			// Lookups run in order close view, progress bar, progress text, status text; each sets
			// id first so the break leaves the failing id behind.
			id = R.id.calendar_guide_dialog_close_view;
			ImageView closeView = ViewBindings.findChildViewById(rootView, id);
			if (closeView == null) {
				break missingId;
			}

			id = R.id.calendar_guide_dialog_progress_bar;
			ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
			if (progressBar == null) {
				break missingId;
			}

			id = R.id.calendar_guide_dialog_progress_view;
			TextView progressView = ViewBindings.findChildViewById(rootView, id);
			if (progressView == null) {
				break missingId;
			}

			id = R.id.calendar_guide_dialog_status_view;
			TextView statusView = ViewBindings.findChildViewById(rootView, id);
			if (statusView == null) {
				break missingId;
			}

			// Reached only when all four lookups succeeded; the cast assumes the layout's top
			// element is a RelativeLayout and throws ClassCastException otherwise.
			return new CalendarGuideInstallDialogBinding((RelativeLayout) rootView, closeView, progressBar,
					progressView,
					statusView);
		}
		// For example, a missing status view yields a message ending in
		// id/calendar_guide_dialog_status_view.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
