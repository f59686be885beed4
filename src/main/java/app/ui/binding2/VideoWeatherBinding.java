/*
 * Binds the activity_video_weather layout, whose FrameLayout root holds a video container and a
 * title bar, both RelativeLayouts. inflate builds the tree and hands it to bind, which resolves
 * the two ids or throws.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.weathervideo.R;

public final class VideoWeatherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RelativeLayout rlVideoContainer;

  @NonNull
  public final RelativeLayout title;

  private VideoWeatherBinding(@NonNull FrameLayout root,
      @NonNull RelativeLayout rlVideoContainer, @NonNull RelativeLayout title) {
    this.root = root;
    this.rlVideoContainer = rlVideoContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params; attaching is left to
    // the addView below.
    View root = inflater.inflate(R.layout.activity_video_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoWeatherBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the error names the missing view: if rl_video_container
    // is found but title is not, the message reports the title resource name.
    missingId: {
      id = R.id.rl_video_container;
      RelativeLayout rlVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoContainer == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Both children resolved; the root must be a FrameLayout or this cast throws
      // ClassCastException.
      return new VideoWeatherBinding((FrameLayout) rootView, rlVideoContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
