/*
 * Trust manager loaded from a key store stream and its password; both go unchanged to
 * SecureX509TrustManager, which performs the checks and raises any loading error.
 */
package net.dorvalia;

import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

@Deprecated
public class KeyStoreTrustManager extends SecureX509TrustManager {
   @Deprecated
   public KeyStoreTrustManager(InputStream stream, String password) throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException {
      super(stream, password);
   }
}
