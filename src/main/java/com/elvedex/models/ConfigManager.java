package com.elvedex.models;

import android.text.TextUtils;

import com.elvedex.common.FeatureSwitch;
import com.elvedex.common.advertise.AdIdConfigManager;
import com.elvedex.common.base.AppContext;
import com.elvedex.models.items.AdSpaceConfig;
import com.google.gson.Gson;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import res.R;

/**
 * Ad settings by key: the code id of a space (the Pangolin code-id map of the ad id config) and the
 * space config (stored under "ad_space_config", else the bundled one). Both are read on each call,
 * so a newly stored config takes effect at the next ad load.
 */
public class ConfigManager {
    private static final String SPACE_CONFIG_KEY = "ad_space_config";
    static Logger logger = LoggerFactory.getLogger("ConfigManager");
    private static final ConfigManager INSTANCE = new ConfigManager();
    private final Gson gson = new Gson();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** The code id configured for key, or "" when there is none. */
    public String getString(String key) {
        Map<String, String> codes = new AdIdConfigManager().getCodeIdCsj();
        String value = codes == null ? null : codes.get(key);
        return value == null ? "" : value;
    }

    public boolean isSpaceEnabled(String spaceName) {
        AdSpaceConfig config = getSpaceConfig();
        return config != null && config.getSpaces() != null && Boolean.TRUE.equals(config.getSpaces().get(spaceName));
    }

    public AdSpaceConfig getSpaceConfig() {
        String json = FeatureSwitch.getString(SPACE_CONFIG_KEY, null);
        if (TextUtils.isEmpty(json)) {
            json = AppContext.getInstance().getString(R.string.ad_space_config);
        }
        try {
            return gson.fromJson(json, AdSpaceConfig.class);
        } catch (Exception e) {
            logger.warn("ad space config unreadable: {}", e.getMessage());
            return null;
        }
    }
}
