/*
 * Exposes the R.id.view_tree_lifecycle_owner resource id through a non-instantiable nested holder
 * class.
 */
package ui.ids;

import resources.R;

public final class ViewTreeIds {
    private ViewTreeIds() {
    }

    public static final class LifecycleIds {
        public static final int view_tree_lifecycle_owner = R.id.view_tree_lifecycle_owner;

        private LifecycleIds() {

        }
    }
}
