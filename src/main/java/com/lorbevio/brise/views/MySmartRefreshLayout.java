/*
 * The flag is set before the superclass starts a refresh, even if that call returns false. It is
 * cleared immediately by finishRefresh(int delayed), before the delayed finish actually happens.
 * Only the overridden autoRefresh variants set it, so any refresh that starts by another path
 * leaves it false.
 */
package com.lorbevio.brise.views;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tracks isAutoRefresh. The autoRefresh overrides set it and the finishRefresh ones clear it, each before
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
    logger.info("停止刷新，isAutoRefresh:{}", isAutoRefresh);
    isAutoRefresh = false;
  }

  private void onRefreshStarted() {
    isAutoRefresh = true;
    logger.info("开始刷新，isAutoRefresh:{}", isAutoRefresh);
  }

  public boolean isAutoRefreshing() {
    return isAutoRefresh;
  }

  @Override
  public boolean autoRefresh(int delayed) {
    onRefreshStarted();
    return super.autoRefresh(delayed);
  }

  @Override
  public boolean autoRefresh() {
    onRefreshStarted();
    return super.autoRefresh();
  }

  @Override
  public boolean autoRefresh(int delayed, int duration, float dragRate, boolean toRefresh) {
    onRefreshStarted();
    return super.autoRefresh(delayed, duration, dragRate, toRefresh);
  }

  @Override
  public RefreshLayout finishRefresh() {
    onRefreshStopped();
    return super.finishRefresh();
  }

  @Override
  public RefreshLayout finishRefresh(boolean success) {
    onRefreshStopped();
    return super.finishRefresh(success);
  }

  @Override
  public RefreshLayout finishRefresh(int delayed) {
    onRefreshStopped();
    return super.finishRefresh(delayed);
  }

  @Override
  public RefreshLayout finishRefresh(int delayed, boolean success, Boolean noMoreData) {
    onRefreshStopped();
    return super.finishRefresh(delayed, success, noMoreData);
  }


  /**
   * Passes the load-more enable setting to the library's isEnableRefreshOrLoadMore check and
   * returns its answer.
   */
  public boolean isLoadingState() {
    return super.isEnableRefreshOrLoadMore(mEnableLoadMore);
  }

  /**
   * Exposes the superclass's refresh-enabled setting.
   */
  public boolean isRefreshEnabled() {
    return mEnableRefresh;
  }

  /**
   * Returns the load-more enabled setting, not whether a load is in progress.
   */
  public boolean isLoading() {
    return mEnableLoadMore;
  }
}
