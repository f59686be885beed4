/*
 * Binds the my_scale layout, rooted at a LinearLayout, to a holder with fields for the brust
 * image, inject image, inject value text and num layout. bind looks each child up by id in order
 * and throws a NullPointerException naming the first one absent. injectLayout is not looked up but
 * is the root view itself. inflate inflates detached, attaches to the parent only if asked, then
 * delegates to bind.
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

public final class MyScaleBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final ImageView brust;

	@NonNull
	public final LinearLayout injectLayout;

	@NonNull
	public final ImageView injectImage;

	@NonNull
	public final TextView injectValue;

	@NonNull
	public final LinearLayout num;

	private MyScaleBinding(@NonNull LinearLayout rootView, @NonNull ImageView brust,
	                       @NonNull LinearLayout injectLayout, @NonNull ImageView injectImage,
	                       @NonNull TextView injectValue, @NonNull LinearLayout num) {
		this.rootView = rootView;
		this.brust = brust;
		this.injectLayout = injectLayout;
		this.injectImage = injectImage;
		this.injectValue = injectValue;
		this.num = num;
	}

	@NonNull
	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static MyScaleBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static MyScaleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
	                                     boolean attachToParent) {
		// The parent only lends layout params here; addView below is the only attach, and it
		// requires a non-null parent when attachToParent is true.
		View root = inflater.inflate(R.layout.my_scale, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static MyScaleBinding bind(@NonNull View rootView) {
		// A missing view breaks out of the block with its id left in "id".
		int id;
		missingId:
		{
			id = R.id.brust;
			ImageView brust = ViewBindings.findChildViewById(rootView, id);
			if (brust == null) {
				break missingId;
			}

			// No lookup here: injectLayout is the root itself, so getRoot() and injectLayout
			// return the same object, and this cast throws ClassCastException for a
			// non-LinearLayout root before the remaining children are checked.
			LinearLayout injectLayout = (LinearLayout) rootView;

			// The image field is injectImage but its id is inject, so a missing one is reported as
			// id/inject.
			id = R.id.inject;
			ImageView injectImage = ViewBindings.findChildViewById(rootView, id);
			if (injectImage == null) {
				break missingId;
			}

			id = R.id.inject_value;
			TextView injectValue = ViewBindings.findChildViewById(rootView, id);
			if (injectValue == null) {
				break missingId;
			}

			id = R.id.num;
			LinearLayout num = ViewBindings.findChildViewById(rootView, id);
			if (num == null) {
				break missingId;
			}

			// Reached only once brust, inject, inject_value and num were all found; rootView is
			// cast again for the root field.
			return new MyScaleBinding((LinearLayout) rootView, brust, injectLayout, injectImage, injectValue, num);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
