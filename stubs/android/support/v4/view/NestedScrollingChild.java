// Stand-in for the Android support library class of this name (com.android.support, superseded by
// AndroidX): SmartRefreshLayout 2.x (io.github.scwang90) is compiled against the support library and
// no Jetifier runs in this build, so it finds here the few support classes it names, each one
// delegating to its AndroidX counterpart.
package android.support.v4.view;

public interface NestedScrollingChild extends androidx.core.view.NestedScrollingChild {
}
