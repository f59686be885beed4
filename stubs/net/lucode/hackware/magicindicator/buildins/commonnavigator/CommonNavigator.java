// Stand-in for MagicIndicator's CommonNavigator (library not served by any registry): a horizontally
// scrolling row of the adapter's title views with its indicator over them. The selected title follows
// the pager and is scrolled into view.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private final List<View> mTitleViews = new ArrayList<>();
    private LinearLayout mTitleContainer;
    private HorizontalScrollView mScrollView;
    private int mSelected;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        if (getParent() != null) {
            build();
        }
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    /** Called by MagicIndicator.setNavigator. */
    public void onAttachToMagicIndicator() {
        build();
    }

    private void build() {
        removeAllViews();
        mTitleViews.clear();
        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        Context context = getContext();
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        FrameLayout content = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        int count = mAdapter.getCount();
        for (int index = 0; index < count; index++) {
            IPagerTitleView title = mAdapter.getTitleView(context, index);
            if (title instanceof View) {
                View view = (View) title;
                mTitleContainer.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.MATCH_PARENT));
                mTitleViews.add(view);
            }
        }
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The indicator gets the title views themselves and reads their edges when it draws,
            // where the library passes it position data measured once the titles are laid out.
            mIndicator.onPositionDataProvide(mTitleViews);
        }
        mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onPageSelected(Math.min(mSelected, Math.max(count - 1, 0)));
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll progress reaches only the indicator, and the titles change only on selection; the
        // library also gives title views onEnter and onLeave progress and scrolls the row while
        // the page moves.
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        mSelected = position;
        int count = mTitleViews.size();
        for (int index = 0; index < count; index++) {
            IPagerTitleView title = (IPagerTitleView) mTitleViews.get(index);
            if (index == position) {
                title.onSelected(index, count);
            } else {
                title.onDeselected(index, count);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        if (position >= 0 && position < count && mScrollView != null) {
            final View selected = mTitleViews.get(position);
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    int target = selected.getLeft() + selected.getWidth() / 2 - mScrollView.getWidth() / 2;
                    mScrollView.smoothScrollTo(Math.max(target, 0), 0);
                }
            });
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }
}
