/*
 * ImageView that reports window-visibility changes to one optional listener. VISIBLE calls
 * onVisible, GONE or INVISIBLE calls onHidden, and any other value is ignored.
 */
package com.lorbevio.brise.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.Nullable;

public class VisibilityImageView extends AppCompatImageView {
  /**
   * Holds at most one listener. Setting it again replaces the previous one, and null turns
   * notifications off.
   */
  private VisibilityListener visibilityNotifier;

  public VisibilityImageView(Context context) {
    super(context);
  }

  public VisibilityImageView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * This follows the window's visibility, not the view's own setVisibility calls.
   */
  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    if (visibility == View.VISIBLE) {
      if (visibilityNotifier != null) {
        visibilityNotifier.onVisible();
      }
    } else if (visibility == View.GONE || visibility == View.INVISIBLE) {
      if (visibilityNotifier != null) {
        visibilityNotifier.onHidden();
      }
    }
  }


  public void setVisibilityNotifier(VisibilityListener notifier) {
    this.visibilityNotifier = notifier;
  }

  public interface VisibilityListener {

    void onVisible();

    void onHidden();
  }
}
