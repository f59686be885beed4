/*
 * ViewFlipper that starts and stops flipping as its own visibility changes and logs its lifecycle
 * callbacks. When detached, it catches any IllegalArgumentException thrown by the superclass.
 * Window visibility changes are only logged.
 */
package com.lorbevio.brise.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SafeViewFlipper extends ViewFlipper {

  Logger logger = LoggerFactory.getLogger("SafeViewFlipper");

  public SafeViewFlipper(Context context) {

    super(context);
  }

  public SafeViewFlipper(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    logger.info("onAttachedToWindow");
  }

  /**
   * The log call and the superclass call share the try block. Only IllegalArgumentException is
   * caught; any other exception still propagates.
   */
  @Override
  protected void onDetachedFromWindow() {
    // 忽略分离时抛出的 IllegalArgumentException
    try {
      logger.info("onDetachedFromWindow");
      super.onDetachedFromWindow();
    } catch (IllegalArgumentException exception) {

    }


  }

  @Override
  protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    logger.info("onVisibilityChanged visibility:{}", visibility);
    try {
      // Flipping starts only when there are at least two children, since one child has nothing to
      // flip to. Any visibility other than VISIBLE, including INVISIBLE and GONE, stops it.
      if (visibility == VISIBLE) {
        if (getChildCount() > 1) {
          logger.info("startFlipping");
          startFlipping();
        }
      } else {
        logger.info("stopFlipping");
        stopFlipping();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    logger.info("onWindowVisibilityChanged visibility:{}", visibility);

  }
}
