/*
 * Starts the OPPO alert and import tag flows by handing an AlertTask or ImportTask with a request
 * index to the shared app executor. On failure, their callbacks call scheduleAlert or
 * scheduleImport again with the next index.
 */
package com.lorbevio.brise.model.push;

import com.elvedex.common.base.AppContext;
import com.elvedex.common.base.BaseViewModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OPPO推送 管理
 */
public class OppoPushModel extends BaseViewModel {

    static Logger logger = LoggerFactory.getLogger("OppoModel");

    final void scheduleAlert(final int index) {
        AppContext.getInstance().executor.execute(new AlertTask(this, index));
    }

    final void scheduleImport(final int index) {
        AppContext.getInstance().executor.execute(new ImportTask(this, index));
    }

    /**
     * 从第一个请求开始上报告警 tag
     */
    public void startAlert() {
        scheduleAlert(0);
    }

    /**
     * 从第一个请求开始导入 tag
     */
    public void startImport() {
        scheduleImport(0);
    }

}
