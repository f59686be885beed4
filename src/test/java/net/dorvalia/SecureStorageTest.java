/*
 * Saves one value with SecureStorage under Robolectric and reads it back three ways: by file name,
 * by text key, and by a verify call that must also reject a different value. The stored bytes must
 * differ from the UTF-8 bytes of the saved text, and a file that was never written must load as
 * null.
 */
package net.dorvalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SecureStorageTest {

    @Test
    public void savedSecretIsStoredEncryptedAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(SecureStorage.saveSecret(context, "token.bin", "token", "s3cret"));

        assertEquals("s3cret", SecureStorage.loadSecret(context, "token.bin"));
        assertEquals("s3cret", SecureStorage.loadText(context, "token"));
        assertTrue(SecureStorage.verifySecret(context, "token.bin", "s3cret"));
        assertFalse(SecureStorage.verifySecret(context, "token.bin", "other"));
        byte[] stored = SecureStorage.loadEncryptedBytes(context, "token.bin");
        assertFalse(Arrays.equals("s3cret".getBytes(StandardCharsets.UTF_8), stored));
        assertNull(SecureStorage.loadSecret(context, "missing.bin"));
    }
}
