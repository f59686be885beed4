/*
 * Binds the titleview layout, rooted at a LinearLayout, to a holder with three menu ImageViews, a
 * MarqueeTextView title and titleLayout. bind resolves iv_menu, iv_menu2, iv_menu_right and then
 * tv_title by id, throwing a NullPointerException that names the first missing one. titleLayout is
 * taken from the root rather than looked up. inflate inflates detached, attaches to the parent
 * only if asked, then delegates to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvedex.views.MarqueeTextView;

import resources.R;

public final class TitleViewBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final ImageView menu;

	@NonNull
	public final ImageView menu2;

	@NonNull
	public final ImageView menuRight;

	@NonNull
	public final LinearLayout titleLayout;

	@NonNull
	public final MarqueeTextView title;

	private TitleViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView menu,
	                         @NonNull ImageView menu2, @NonNull ImageView menuRight,
	                         @NonNull LinearLayout titleLayout, @NonNull MarqueeTextView title) {
		this.rootView = rootView;
		this.menu = menu;
		this.menu2 = menu2;
		this.menuRight = menuRight;
		this.titleLayout = titleLayout;
		this.title = title;
	}

	@NonNull
	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static TitleViewBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static TitleViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
	                                       boolean attachToParent) {
		// The parent only provides layout params during inflation; attaching is left to addView so
		// bind gets the title layout root itself.
		View root = inflater.inflate(R.layout.titleview, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static TitleViewBinding bind(@NonNull View rootView) {
		// A missing view breaks out of the block with its id left in "id".
		int id;
		missingId:
		{
			// Each lookup sets id before searching, so if say iv_menu2 is absent the message ends
			// in id/iv_menu2, not id/iv_menu.
			id = R.id.iv_menu;
			ImageView menu = ViewBindings.findChildViewById(rootView, id);
			if (menu == null) {
				break missingId;
			}

			id = R.id.iv_menu2;
			ImageView menu2 = ViewBindings.findChildViewById(rootView, id);
			if (menu2 == null) {
				break missingId;
			}

			id = R.id.iv_menu_right;
			ImageView menuRight = ViewBindings.findChildViewById(rootView, id);
			if (menuRight == null) {
				break missingId;
			}

			// titleLayout aliases the root itself, so it and getRoot() return the same object;
			// this cast throws ClassCastException for a non-LinearLayout root before tv_title is
			// even checked.
			LinearLayout titleLayout = (LinearLayout) rootView;

			id = R.id.tv_title;
			MarqueeTextView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			// Only reached once all four child lookups succeeded.
			return new TitleViewBinding((LinearLayout) rootView, menu, menu2, menuRight, titleLayout, title);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
