/*
 * Signs an OkHttp request in these steps. Non-empty form and query parameters, plus a random nonce
 * and a timestamp in seconds, are joined in key order. The secret for the request's host from
 * SecretRegistry is appended, and the text is hashed. The returned map carries only nonce,
 * timestamp and sign. Secrets must be registered through SecretRegistry.putSecrets beforehand.
 */
package app.signing

import com.qt.common.http.servertime.ServerTimeManager
import com.qt.common.utils.HashUtils
import com.qt.common.utils.RandomUtils
import okhttp3.FormBody
import okhttp3.Request

object RequestSigner {

    fun signRequest(request: Request): Map<String, String> {
        val result = mutableMapOf<String, String>()
        val needSign = mutableMapOf<String, String>()
        collectFormFields(request, needSign)
        // Runs after the form fields, so a query parameter with the same key replaces the form
        // value.
        collectQueryParams(request, needSign)
        // Server time in milliseconds cut down to whole seconds, e.g. 12345678 ms gives "12345".
        val timestamp = (ServerTimeManager.currentTimeMillis(request) / 1000).toString()
        val nonce = RandomUtils.randomString()
        // 在签名数据和返回数据中都加入nonce和timestamp
        putNonceAndTimestamp(nonce, timestamp, needSign)
        putNonceAndTimestamp(nonce, timestamp, result)
        // 计算签名值sign，并放入返回数据result中
        putSign(buildSign(request, needSign), result)
        // 返回nonce、timestamp和sign
        return result
    }

    // 从请求Body中提取Form表单类型的请求参数
    private fun collectFormFields(request: Request, collector: MutableMap<String, String>) {
        val body = request.body()
        if (body is FormBody) {
            for (i in 0 until body.size()) {
                val value = body.encodedValue(i)
                if (!value.isNullOrEmpty()) {
                    val key = body.encodedName(i)
                    collector[key] = value
                }
            }
        }
    }

    // 从请求URL中提取请求参数
    private fun collectQueryParams(request: Request, collector: MutableMap<String, String>) {
        val names = request.url().queryParameterNames()
        for (key in names) {
            if (key.isNullOrEmpty()) {
                continue;
            }
            val values = request.url().queryParameterValues(key)
            if (values.size <= 0) {
                continue;
            }
            // Only the first value of a repeated key is signed, and an empty first value is
            // skipped.
            if (!values[0].isNullOrEmpty()) {
                collector[key] = values[0]
            }
        }
    }

    private fun putNonceAndTimestamp(
        nonce: String,
        timestamp: String,
        collector: MutableMap<String, String>
    ) {
        collector["nonce"] = nonce
        collector["timestamp"] = timestamp
    }

    // 放入签名值
    private fun putSign(sign: String, collector: MutableMap<String, String>) {
        collector["sign"] = sign
    }

    // 按key排序拼接参数，末尾附加该host的密钥，再计算签名
    private fun buildSign(request: Request, needSign: Map<String, String>): String {
        val host = request.url().host()
        val secret = SecretRegistry.findSecret(host)
        val signText = StringBuilder()
        var first = true
        // For a=1, b=2, nonce N, timestamp T and secret S this builds
        // a=1&b=2&nonce=N&timestamp=T&key=S.
        for ((key, value) in needSign.toSortedMap()) {
            if (first) {
                first = false
            } else {
                signText.append("&")
            }
            signText.append(key)
            signText.append("=")
            signText.append(value)
        }
        signText.append("&")
        signText.append("key")
        signText.append("=")
        signText.append(secret)
        // A null hash result becomes an empty sign.
        return HashUtils.hash(signText.toString()) ?: ""
    }

}
