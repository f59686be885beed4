package ui.ids;

public final class ViewTreeIds {
    /**
     * Never instantiated; the class only holds constant ids.
     */
    private ViewTreeIds() {
    }

    public static final class LifecycleIds {
        public static final int view_tree_lifecycle_owner = 2131297354;

        private LifecycleIds() {

        }
    }
}
