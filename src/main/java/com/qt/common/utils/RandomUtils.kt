package com.qt.common.utils

import java.security.SecureRandom

object RandomUtils {

    private const val CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
    private const val DEFAULT_LENGTH = 16
    private val random = SecureRandom()

    /**
     * A random string of letters and digits (16 characters unless told), e.g. for a request nonce.
     */
    @JvmStatic
    @JvmOverloads
    fun randomString(length: Int = DEFAULT_LENGTH): String {
        val sb = StringBuilder(length)
        repeat(length) { sb.append(CHARS[random.nextInt(CHARS.length)]) }
        return sb.toString()
    }
}
