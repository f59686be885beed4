/*
 * A RecyclerView meant to sit inside a NestRecyclerView and share scrolling with it. The parent is
 * given through setPrent. While a parent is set and its shouldDisallowIntercept returns true, each
 * touch event reaching onTouchEvent first asks the parent chain not to intercept, so the gesture
 * stays with this list. isAtTop tells the parent when the list shows its first item or has no
 * items.
 */
package com.elvedex.common.nestedrecyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvedex.common.view.NestRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChildRecyclerView extends RecyclerView implements NestRecyclerView.ChildCallback {
    static Logger logger = LoggerFactory.getLogger("ChildRecyclerView");
    NestRecyclerView parent = null;
    public ChildRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ChildRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean isAtTop() {
        // 检查是否可以向上滚动（手指向下滑动）
        boolean canScrollUp = canScrollVertically(-1);

        // Needs a LinearLayoutManager and an attached adapter. The top test only checks that
        // position 0 is the first visible one, so a partly scrolled first item still counts as
        // top.
        boolean isScrollTop = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition() == 0;
        // 列表位于顶部或为空时返回 true
        return isScrollTop || getAdapter().getItemCount()==0;
    }


    long lastEventTime = 0;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean res = super.dispatchTouchEvent(ev);
        logger.info("child dispatchTouchEvent res:{}, action:{}",res,ev.getAction());
        return res;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (parent!=null&&parent.shouldDisallowIntercept()){
            logger.info("requestDisallowInterceptTouchEvent");
            // The request is made before super handles the event, so the parent stops intercepting
            // for the rest of this gesture.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        boolean res = super.onTouchEvent(ev);
        logger.info("child onTouch,res = {},action={}",res,ev.getAction());
        return res;
    }

    public void setPrent(NestRecyclerView parent){
        this.parent = parent;
    }
}
