/*
 * Trust manager built from an Android Context; the constructor hands it to SecureX509TrustManager,
 * so all certificate checks are inherited and its loading exceptions pass straight to the caller.
 */
package net.dorvalia;

import android.content.Context;

import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

@Deprecated
public class ContextTrustManager extends SecureX509TrustManager {
   @Deprecated
   public ContextTrustManager(Context context) throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException, IllegalAccessException {
      super(context);
   }
}
