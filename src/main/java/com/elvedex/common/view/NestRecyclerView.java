package com.elvedex.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.elvedex.common.nestedrecyclerview.view.ChildRecyclerView;

/**
 * Outer list whose last item holds a child list (the news feed). Once the outer list has scrolled to
 * its end, drags go to the child until the child is back at its top.
 */
public class NestRecyclerView extends RecyclerView {

    /** The child list tells whether it shows its first item. */
    public interface ChildCallback {
        boolean isAtTop();
    }

    private ChildRecyclerView nestScrollChild;
    private boolean dispatchToChild = true;

    public NestRecyclerView(@NonNull Context context) {
        super(context);
    }

    public NestRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNestScrollChild(ChildRecyclerView child) {
        this.nestScrollChild = child;
        if (child != null) {
            child.setPrent(this);
        }
    }

    public void setDispatchToChild(boolean dispatchToChild) {
        this.dispatchToChild = dispatchToChild;
    }

    /**
     * True when the child should keep the drag: this list is at its end and the child is scrolled
     * into its content.
     */
    public boolean shouldDisallowIntercept() {
        return dispatchToChild && nestScrollChild != null && !canScrollVertically(1) && !nestScrollChild.isAtTop();
    }
}
