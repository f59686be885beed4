// Stand-in for the Skeleton library's entry point (com.ethanhua:skeleton, not served by Maven
// Central): only bind(RecyclerView), which the news channel page calls.
package com.ethanhua.skeleton;

import androidx.recyclerview.widget.RecyclerView;

public class Skeleton {

    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}
