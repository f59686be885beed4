package adconfig;

/**
 * The ad config files (adconfig_560): the same status/items as {@link AdConfig} (the home screen
 * observes it as one) plus its version.
 */
public class AdConfigData extends AdConfig {
    private int version;

    public int getVersion() {
        return version;
    }
}
