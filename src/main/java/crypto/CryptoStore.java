/*
 * Encrypts strings with AES-GCM into files under the app files folder and reads them back. Each
 * file holds a fresh 12-byte IV followed by the ciphertext with its 128-bit tag, and reading
 * splits the file at that offset. One AES-256 key is generated on first use and kept
 * Base64-encoded in a private preferences file. The same file maps a caller's name to the last
 * path saved under it, which loadText uses. Every read returns null on failure.
 */
package crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Secrets kept as AES-GCM encrypted files under the app's files folder. The app key is made once and
 * kept in private preferences; the path of each saved secret is recorded under its key name.
 */
public final class CryptoStore {
    private static final String PREFS = "crypto_store";
    private static final String APP_KEY = "app_key";
    /**
     * The IV is written first in each file, and loadRawBytes reads back the same number of bytes.
     */
    private static final int IV_LENGTH = 12;

    private CryptoStore() {
    }

    public static boolean saveSecret(Context context, String filePath, String key, String info) {
        // Opening the stream truncates the file before encryption, so a later failure leaves it
        // empty or partial and returns false.
        try (FileOutputStream out = new FileOutputStream(file(context, filePath))) {
            byte[] iv = new byte[IV_LENGTH];
            // A new random IV for each save. GCM must never reuse an IV with the same key.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, appKey(context), new GCMParameterSpec(128, iv));
            out.write(iv);
            out.write(cipher.doFinal(info.getBytes(StandardCharsets.UTF_8)));
            // The name-to-path entry is written only after the file, so a failed save keeps any
            // earlier mapping.
            prefs(context).edit().putString(key, filePath).apply();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean verifySecret(Context context, String filePath, String info) {
        // A null info, an unreadable file or a failed tag check all give false.
        return info != null && info.equals(loadSecret(context, filePath));
    }

    public static byte[] loadEncryptedBytes(Context context, String path) {
        try {
            return Files.readAllBytes(file(context, path).toPath());
        } catch (Exception e) {
            return null;
        }
    }

    public static String loadSecret(Context context, String path) {
        byte[] plain = loadRawBytes(context, path);
        return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
    }

    public static byte[] loadRawBytes(Context context, String path) {
        byte[] stored = loadEncryptedBytes(context, path);
        // A file of 12 bytes or fewer holds no ciphertext and is rejected before decryption.
        if (stored == null || stored.length <= IV_LENGTH) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, appKey(context),
                    new GCMParameterSpec(128, Arrays.copyOf(stored, IV_LENGTH)));
            // doFinal checks the tag, so a changed file or a different key throws and gives null.
            // For example, a 40-byte file is a 12-byte IV plus 28 bytes, of which 16 are the tag,
            // leaving 12 bytes of plain text.
            return cipher.doFinal(stored, IV_LENGTH, stored.length - IV_LENGTH);
        } catch (Exception e) {
            return null;
        }
    }

    public static String loadText(Context context, String key) {
        // Looks up the path that saveSecret recorded under this name. An unknown name gives null.
        String path = prefs(context).getString(key, null);
        return path == null ? null : loadSecret(context, path);
    }

    private static File file(Context context, String path) {
        return new File(context.getFilesDir(), path);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two first callers can't each generate and store a different key.
     */
    private static synchronized SecretKey appKey(Context context) throws Exception {
        String saved = prefs(context).getString(APP_KEY, null);
        if (saved != null) {
            return new SecretKeySpec(Base64.decode(saved, Base64.NO_WRAP), "AES");
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey key = generator.generateKey();
        // commit() persists synchronously, so the key is stored before any file is encrypted with
        // it.
        prefs(context).edit().putString(APP_KEY, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).commit();
        return key;
    }
}
