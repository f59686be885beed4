package com.elvedex.adcenter.providers.pangolin;

import android.app.Activity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import listener.AdSpaceListener;

public class PangolinInfoFlowProvider {
    Logger logger = LoggerFactory.getLogger("PangolinInfoFlowProcider");

    /**
     * Private constructor; each newInstance() call returns a fresh instance.
     */
    private PangolinInfoFlowProvider() {

    }

    public static PangolinInfoFlowProvider newInstance() {
        return new PangolinInfoFlowProvider();
    }

    /**
     * codeId,  穿山甲的广告位id
     */
    public void loadInfoFlow(final Activity activity, String codeId, int screenWidth, AdSpaceListener listener) {
        // screenWidth is the pixel width computed by SplashAdSpace.
        logger.info("加载信息流:{}", codeId);
    }

}
