package nestedscroll;

import com.elvedex.common.nestedrecyclerview.view.ChildRecyclerView;

/**
 * An adapter whose list ends in a scrolling child (the news feed); the outer list hands the scroll
 * over to it once it reaches the bottom.
 */
public interface NestedChildProvider {

    /** The inner list, or null when there is none yet. */
    ChildRecyclerView getChildRecyclerView();
}
