/*
 * Binds the inflated lib_view_weather_video layout, a video player with top and bottom control
 * bars, seek bar, time labels and loading and tip views, to typed final fields. Both inflate
 * overloads create the view tree and pass it to bind, which resolves each required child id in
 * turn and only then builds the binding through the private constructor. The fields are set once,
 * so a binding always reflects the one tree it was bound to; a new tree needs a new bind call.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvedex.video.widget.CustomVideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.weathervideo.R;

/**
 * Every view field is non-null once an instance exists, because bind throws before reaching the
 * constructor when any lookup fails.
 */
public final class LibVideoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView backText;

  @NonNull
  public final LinearLayout bottomControl;

  @NonNull
  public final ImageView fullScreenButton;

  @NonNull
  public final RelativeLayout fullScreenLayout;

  @NonNull
  public final LinearLayout loadingBar;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final LinearLayout pluginLayout;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView timeAll;

  @NonNull
  public final TextView timeCurrent;

  @NonNull
  public final TextView tipTextView;

  @NonNull
  public final RelativeLayout topControl;

  @NonNull
  public final CustomVideoView videoFrame;

  @NonNull
  public final RelativeLayout videoPlayLayout;

  /**
   * Private so instances come only from bind, which has already checked every argument; the
   * constructor itself performs no checks.
   */
  private LibVideoViewBinding(@NonNull RelativeLayout root, @NonNull ImageView backButton,
      @NonNull TextView backText, @NonNull LinearLayout bottomControl,
      @NonNull ImageView fullScreenButton, @NonNull RelativeLayout fullScreenLayout,
      @NonNull LinearLayout loadingBar, @NonNull TextView loadingText,
      @NonNull ProgressBar loadingProgress, @NonNull LinearLayout pluginLayout,
      @NonNull ImageView playPauseButton, @NonNull SeekBar seekBar,
      @NonNull TextView timeAll, @NonNull TextView timeCurrent, @NonNull TextView tipTextView,
      @NonNull RelativeLayout topControl, @NonNull CustomVideoView videoFrame,
      @NonNull RelativeLayout videoPlayLayout) {
    this.root = root;
    this.backButton = backButton;
    this.backText = backText;
    this.bottomControl = bottomControl;
    this.fullScreenButton = fullScreenButton;
    this.fullScreenLayout = fullScreenLayout;
    this.loadingBar = loadingBar;
    this.loadingText = loadingText;
    this.loadingProgress = loadingProgress;
    this.pluginLayout = pluginLayout;
    this.playPauseButton = playPauseButton;
    this.seekBar = seekBar;
    this.timeAll = timeAll;
    this.timeCurrent = timeCurrent;
    this.tipTextView = tipTextView;
    this.topControl = topControl;
    this.videoFrame = videoFrame;
    this.videoPlayLayout = videoPlayLayout;
  }

  /**
   * Returns the view bind received, which is the layout's top-level RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static LibVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; passing parent still lets it build layout params
    // for the root, and attaching, when asked for, is done by the addView below.
    View root = inflater.inflate(R.layout.lib_view_weather_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the ids in a fixed order and returns as soon as all are found; the labeled block lets
   * any missing view skip straight past the return to the error code.
   */
  @NonNull
  public static LibVideoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break id names exactly the view that
      // failed; e.g. if rlVideoPlay is missing, the six lookups before it succeed and the error
      // reports the rlVideoPlay resource name.
      id = R.id.lib_video_view_frame;
      CustomVideoView videoFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoFrame == null) {
        break missingId;
      }

      id = R.id.plugin_layout;
      LinearLayout pluginLayout = ViewBindings.findChildViewById(rootView, id);
      if (pluginLayout == null) {
        break missingId;
      }

      id = R.id.plugin_loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.plugin_loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.plugin_tip_textview;
      TextView tipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipTextView == null) {
        break missingId;
      }

      id = R.id.rlFullScreen;
      RelativeLayout fullScreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenLayout == null) {
        break missingId;
      }

      id = R.id.rlVideoPlay;
      RelativeLayout videoPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayLayout == null) {
        break missingId;
      }

      id = R.id.weather_video_back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.weather_video_back_text;
      TextView backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.weather_video_bottom_control;
      LinearLayout bottomControl = ViewBindings.findChildViewById(rootView, id);
      if (bottomControl == null) {
        break missingId;
      }

      id = R.id.weather_video_fullscreen;
      ImageView fullScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenButton == null) {
        break missingId;
      }

      id = R.id.weather_video_loading_bar;
      LinearLayout loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.weather_video_play_pause_button;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.weather_video_seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.weather_video_time_all;
      TextView timeAll = ViewBindings.findChildViewById(rootView, id);
      if (timeAll == null) {
        break missingId;
      }

      id = R.id.weather_video_time_current;
      TextView timeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (timeCurrent == null) {
        break missingId;
      }

      id = R.id.weather_video_top_control;
      RelativeLayout topControl = ViewBindings.findChildViewById(rootView, id);
      if (topControl == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the cast requires the layout's root
      // element to be a RelativeLayout, otherwise a ClassCastException is thrown.
      return new LibVideoViewBinding((RelativeLayout) rootView, backButton, backText, bottomControl,
          fullScreenButton, fullScreenLayout, loadingBar, loadingText, loadingProgress,
          pluginLayout, playPauseButton, seekBar, timeAll, timeCurrent, tipTextView, topControl,
          videoFrame, videoPlayLayout);
    }
    // getResourceName turns the numeric id into its readable resource name so the message
    // identifies the absent view; only the first missing view is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
