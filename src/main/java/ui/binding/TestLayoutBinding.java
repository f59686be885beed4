/*
 * Binding for the testlayout layout with no child views, holding just its LinearLayout root.
 * inflate inflates detached, optionally attaches to the parent, then calls bind, which wraps the
 * root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import resources.R;

public final class TestLayoutBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	private TestLayoutBinding(@NonNull LinearLayout rootView) {
		this.rootView = rootView;
	}

	@NonNull
	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static TestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static TestLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
	                                        boolean attachToParent) {
		View root = inflater.inflate(R.layout.testlayout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static TestLayoutBinding bind(@NonNull View rootView) {
		// With no children to look up, the only check is an explicit null test on the root before
		// the LinearLayout cast.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		return new TestLayoutBinding((LinearLayout) rootView);
	}
}
