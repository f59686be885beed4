package net.dorvalia;

import android.content.Context;

import com.huawei.secure.android.common.ssl.k_2;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/**
 * Both socket factories use this as their only X509TrustManager; the Context goes unchanged to the
 * parent constructor.
 */
@Deprecated
public class ContextTrustManager extends k_2 {
   @Deprecated
   public ContextTrustManager(Context context) throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException, IllegalAccessException {
      super(context);
   }
}
