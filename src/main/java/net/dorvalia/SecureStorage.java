/*
 * Static facade that passes each call, arguments unchanged, to the matching CryptoStore method and
 * returns its result without checks or handling of its own.
 */
package net.dorvalia;

import android.content.Context;

import crypto.CryptoStore;

/**
 * Abstract with no abstract members, so callers use its static methods instead of creating
 * instances.
 */
@Deprecated
public abstract class SecureStorage {

    @Deprecated
    public static boolean saveSecret(Context context, String filePath, String key, String info) {
        // Returns whatever success flag CryptoStore reports for the write.
        return CryptoStore.saveSecret(context, filePath, key, info);
    }

    @Deprecated
    public static boolean verifySecret(Context context, String filePath, String info) {
        return CryptoStore.verifySecret(context, filePath, info);
    }

    @Deprecated
    public static byte[] loadEncryptedBytes(Context context, String path) {
        return CryptoStore.loadEncryptedBytes(context, path);
    }

    @Deprecated
    public static String loadSecret(Context context, String path) {
        return CryptoStore.loadSecret(context, path);
    }

    @Deprecated
    public static byte[] loadRawBytes(Context context, String path) {
        return CryptoStore.loadRawBytes(context, path);
    }

    @Deprecated
    public static String loadText(Context context, String key) {
        return CryptoStore.loadText(context, key);
    }

}
