package com.qt.common.utils

import java.security.MessageDigest

object HashUtils {

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits; null when the input is null or hashing
     * fails.
     */
    @JvmStatic
    fun hash(text: String?): String? {
        if (text == null) {
            return null
        }
        return try {
            val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            val sb = StringBuilder(digest.size * 2)
            for (b in digest) {
                val v = b.toInt() and 0xFF
                if (v < 0x10) sb.append('0')
                sb.append(Integer.toHexString(v))
            }
            sb.toString()
        } catch (e: Exception) {
            null
        }
    }
}
