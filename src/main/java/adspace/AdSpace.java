package adspace;

/**
 * An ad space that can be asked to load its ad; the result goes to its listener.
 */
public interface AdSpace {

    void load();

    /** Same as load, for slots that are started once placed. */
    default void start() {
        load();
    }

    /** Listener of a screen-level space: onAdOpen when its ad opens. */
    interface AdSpaceListener extends listener.AdSpaceListener {
        default void onAdOpen() {
        }

        @Override
        default void onAdShow() {
            onAdOpen();
        }
    }
}
