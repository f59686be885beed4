package com.lorbevio.brise.views;

import android.content.Context;
import android.util.AttributeSet;

import b6.j_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tracks isAutoRefresh. The d, z and O overrides set it and N, l, v and j0 clear it, each before
 * delegating to the superclass.
 */
public class MySmartRefreshLayout extends SmartRefreshLayout {

  Logger logger = LoggerFactory.getLogger("MySmartRefreshLayout");

  public MySmartRefreshLayout(Context context) {
    super(context);
  }

  public MySmartRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }


  private boolean isAutoRefresh = false;

  private void onRefreshStopped() {
    // The log runs before the flag is cleared, so the message shows the value being replaced.
    logger.info("停止刷新，isAutoRefresh:{}", isAutoRefresh);
    isAutoRefresh = false;
  }

  private void onRefreshStarted() {
    isAutoRefresh = true;
    logger.info("开始刷新，isAutoRefresh:{}", isAutoRefresh);
  }

  /**
   * This only reflects which of the overridden calls came last, not any other state of the
   * superclass.
   */
  public boolean isAutoRefreshing() {
    return isAutoRefresh;
  }

  @Override
  public boolean d(int delayed) {
    onRefreshStarted();
    return super.d(delayed);
  }

  @Override
  public boolean z() {
    onRefreshStarted();
    return super.z();
  }

  @Override
  public boolean O(int delayed, int duration, float dragRate, boolean toRefresh) {
    onRefreshStarted();
    return super.O(delayed, duration, dragRate, toRefresh);
  }

  @Override
  public j_2 N() {
    onRefreshStopped();
    return super.N();
  }

  @Override
  public j_2 l(boolean success) {
    onRefreshStopped();
    return super.l(success);
  }

  @Override
  public j_2 v(int delayed) {
    onRefreshStopped();
    return super.v(delayed);
  }

  @Override
  public j_2 j0(int delayed, boolean success, Boolean noMoreData) {
    onRefreshStopped();
    return super.j0(delayed, success, noMoreData);
  }


  public boolean isLoadingState() {
    return super.y0(A);
  }

  public boolean isRefreshEnabled() {
    return g0;
  }

  public boolean isLoading() {
    return A;
  }
}
