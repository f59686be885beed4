/*
 * Binds the video_exit_dialog layout: bind resolves an ad container, cancel and confirm text views
 * and a top image under a LinearLayout root, and both inflate overloads feed their new tree into
 * bind. The root is exposed twice, through getRoot() and as rootLayout, and both refer to the same
 * object.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvedex.views.ADGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.weathervideo.R;

public final class VideoExitDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ADGroup advertiseGroup;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView confirmView;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Only bind calls this, after every lookup has succeeded; root and rootLayout receive the same
   * reference.
   */
  private VideoExitDialogBinding(@NonNull LinearLayout root,
      @NonNull ADGroup advertiseGroup, @NonNull TextView cancelView,
      @NonNull TextView confirmView, @NonNull ImageView topImage,
      @NonNull LinearLayout rootLayout) {
    this.root = root;
    this.advertiseGroup = advertiseGroup;
    this.cancelView = cancelView;
    this.confirmView = confirmView;
    this.topImage = topImage;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoExitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoExitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only supplies layout params; addView attaches
    // afterwards when requested.
    View root = inflater.inflate(R.layout.video_exit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoExitDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the missing view; e.g. a
    // missing confirm view passes the first two checks and the error reports
    // app_video_dialog_confirm_view.
    missingId: {
      id = R.id.app_video_advertise_view;
      ADGroup advertiseGroup = ViewBindings.findChildViewById(rootView, id);
      if (advertiseGroup == null) {
        break missingId;
      }

      id = R.id.app_video_dialog_cancel_view;
      TextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.app_video_dialog_confirm_view;
      TextView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      id = R.id.iv_top_img;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      // No lookup is needed here because rootLayout is the root itself; the cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new VideoExitDialogBinding((LinearLayout) rootView, advertiseGroup, cancelView,
          confirmView, topImage, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
