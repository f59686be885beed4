/*
 * Marks statistics as authorized before enabling automatic tracing, and passes
 * AppContext.getContext() to both calls.
 */
package com.lorbevio.point

import com.baidu.mobstat.StatService
import com.elvedex.common.base.AppContext

class PointUtil {

    companion object {
        fun initStatistics() {
            // 授权百度移动统计 SDK 并开启自动埋点
            StatService.setAuthorizedState(AppContext.getContext(), true)
            StatService.autoTrace(AppContext.getContext())
        }
    }
}
