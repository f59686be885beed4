package app.token;

import com.huawei.hmf.tasks.Task;

/**
 * Callers receive the token through a Task, not as a direct value.
 */
public interface TokenProvider {

    /**
     * 异步获得token
     *
     * @param isRefresh 是否刷新token
     * @return token
     */
    Task<String> getToken(boolean isRefresh);
}
