// Stand-in for Huawei HMS's com.huawei.hmf.tasks.Task (vendor SDK, not served by any registry). The app
// only names it as the result type of app/token/TokenProvider.getToken, so it is the type alone.
package com.huawei.hmf.tasks;

public abstract class Task<TResult> {
}
