@file:JvmName("c")

package androidx.core.content

import android.content.ContentValues

fun a(vararg pairs: Pair<String, Any?>): ContentValues {
    // Capacity matches the pair count, since each pair adds one key.
    val cv = ContentValues(pairs.size)
    for ((key, value) in pairs) {
        when (value) {
            // A null value is stored as an explicit NULL, keeping the key present.
            null -> cv.putNull(key)
            is String -> cv.put(key, value)
            is Int -> cv.put(key, value)
            is Long -> cv.put(key, value)
            is Boolean -> cv.put(key, value)
            is Float -> cv.put(key, value)
            is Double -> cv.put(key, value)
            is ByteArray -> cv.put(key, value)
            is Byte -> cv.put(key, value)
            is Short -> cv.put(key, value)
            else -> throw IllegalArgumentException("Illegal value type ${value.javaClass.canonicalName} for key \"$key\"")
        }
    }
    return cv
}
