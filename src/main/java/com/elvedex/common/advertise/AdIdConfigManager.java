/*
 * Builds the single AdIdConfig that ad code reads, using two JSON sources. The first is a value
 * stored under a shared key through FeatureSwitch. The second is a bundled string resource. The
 * constructor parses both and keeps the stored copy only if its version is higher, and it falls
 * back to an empty config when neither parses. The getters pass through to that config.
 * saveAdIdConfig writes a config back under the same key on the AppContext logic executor. It does
 * not replace the config held in memory, so saved values take effect only in a manager constructed
 * after the write.
 */
package com.elvedex.common.advertise;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvedex.common.FeatureSwitch;
import com.elvedex.common.base.AppContext;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import res.R;

public class AdIdConfigManager {

    /**
     * The same key is read in the constructor and written in saveAdIdConfig, so the two must stay
     * equal.
     */
    private static final String CONFIG_KEY = "ad_id_code";
    static Logger logger = LoggerFactory.getLogger("ConfigAdvertiseID");
    /**
     * Set to true only inside the background save task after putString returns. It stays false
     * until that task has run.
     */
    boolean saved = false;
    Gson gson = new Gson();

    /**
     * The constructor leaves this non-null, because its last step builds an empty config when both
     * sources fail.
     */
    private AdIdConfig adIdConfig;

    public AdIdConfigManager() {
        AdIdConfig bundledConfig = null;
        AdIdConfig storedConfig = null;
        try {
            // A missing, empty or unparsable stored value leaves storedConfig null instead of
            // failing construction.
            String storedJson = FeatureSwitch.getString(CONFIG_KEY,null);
            if (!TextUtils.isEmpty(storedJson)) {
                storedConfig = gson.fromJson(storedJson,new TypeToken<AdIdConfig>(){}.getType());
            }
        } catch (Exception e ) {
            e.printStackTrace();
            logger.info("读取配置失败：{}",e.getMessage());
        }
        logger.info("读取本地Ad appid code 配置");
        // The else branch below runs only when the resource ID equals -1.
        int rid = R.string.zhun_ad_id_code;
        if(rid != -1) {
            String configJson = AppContext.getInstance().getString(rid);
            try {
                if (!TextUtils.isEmpty(configJson)) {
                    logger.info("解析本地配置\n");

                    // If parsing throws, the exception is logged and bundledConfig stays null, so
                    // the stored copy, if any, is used.
                    bundledConfig = gson.fromJson(configJson, new TypeToken<AdIdConfig>() {
                    }.getType());
                }
            } catch (Exception e) {
                logger.warn("解析本地配置出错:{}",e);
                e.printStackTrace();
            }

        } else {
            logger.warn("没有本地配置");
        }
        // Stored copy present and bundled copy present: stored version 3 against bundled 2 keeps
        // the stored copy. Equal versions, such as 2 and 2, keep the bundled copy. Either copy
        // alone is used as it is.
        if (storedConfig ==  null) {
            this.adIdConfig = bundledConfig;
            logger.warn("采用本地配置");
        } else {
            if (bundledConfig == null) {
                this.adIdConfig = storedConfig;
                logger.warn("采用本地配置1");
            } else {
                if (storedConfig.getVersion() > bundledConfig.getVersion()) {
                    this.adIdConfig = storedConfig;
                } else {
                    this.adIdConfig = bundledConfig;
                }
                logger.warn("对比version");
            }
        }
        // An empty config has all maps null, so every getCodeId method then returns null.
        if (this.adIdConfig == null) {
            logger.warn("没有配置，新建空配置");
            this.adIdConfig = new AdIdConfig();
        }
    }

    public AdIdConfig getAdIdConfig() {
        return adIdConfig;
    }

    public Map<String, String> getCodeIdBd() {
        // Returns null both when no config is held and when the chosen config lacks this map.
        if (adIdConfig != null) {
            return adIdConfig.getCodeIdBd();
        }
        return null;
    }

    public Map<String, String> getCodeIdCsj() {
        if (adIdConfig != null) {
            return adIdConfig.getCodeIdCsj();
        }
        return null;
    }

    public Map<String, String> getCodeIdGdt() {
        if (adIdConfig != null) {
            return adIdConfig.getCodeIdGdt();
        }
        return null;
    }

    public Map<String, String> getCodeIdHw() {
        if (adIdConfig != null) {
            return adIdConfig.getCodeIdHw();
        }
        return null;
    }

    public Map<String, String> getCodeIdKs() {
        if (adIdConfig != null) {
            return adIdConfig.getCodeIdKs();
        }
        return null;
    }

    public boolean isSaved() {
        return saved;
    }

    public void saveAdIdConfig(AdIdConfig config) {
        // The method returns before the write happens, so isSaved can still be false right after
        // the call. The config is serialized when the task runs, so changes made to it in the
        // meantime are included.
        AppContext.getInstance().logic.execute( new Runnable() {
            @Override
            public void run() {
                try {
                    final String json = gson.toJson(config);
                    // An empty JSON string is not written, and saved stays unchanged. A write that
                    // throws is logged and also leaves saved unchanged.
                    if (!TextUtils.isEmpty(json)) {
                        FeatureSwitch.putString(CONFIG_KEY,json);
                        saved = true;
                        logger.info("save adCodeMap success version = {}",config.getVersion());
                    }
                } catch (Exception e ) {
                    e.printStackTrace();
                    logger.info("save adCodeMap error:{}",e.getMessage());
                }
            }
        });
    }
}
