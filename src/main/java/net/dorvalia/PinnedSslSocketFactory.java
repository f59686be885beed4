/*
 * Apache HttpClient socket factory that creates sockets from its own SSLContext, initialised with
 * a ContextTrustManager or a KeyStoreTrustManager rather than with the key store handed to the
 * superclass. Both overridden createSocket methods restrict each socket's protocols and cipher
 * suites through SSLUtil before returning it. getInstance builds the Context-based variant once
 * and returns that object afterwards.
 */
package net.dorvalia;

import android.content.Context;

import com.huawei.secure.android.common.ssl.SSLUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;

@Deprecated
public class PinnedSslSocketFactory extends SSLSocketFactory {

   /**
    * Shared verifier instances offered to callers; this class does not install either one.
    */
   public static final X509HostnameVerifier BROWSER_COMPAT_VERIFIER = new BrowserCompatHostnameVerifier();
   public static final X509HostnameVerifier STRICT_VERIFIER = new StrictHostnameVerifier();
   private Context context;
   private SSLContext sslContext;
   private static volatile PinnedSslSocketFactory instance = null;

   private PinnedSslSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
      super(truststore);
   }

   // 强化 SSLSocket
   private void hardenSocket(Socket socket) {
      // Casts without checking; the sockets passed here come from an SSLContext factory, which
      // yields SSLSocket instances.
      SSLSocket sslSocket = (SSLSocket) socket;
      SSLUtil.setEnabledProtocols(sslSocket);
      SSLUtil.setEnableSafeCipherSuites(sslSocket);
   }

   @Deprecated

   public static PinnedSslSocketFactory getInstance(KeyStore truststore, Context ctx) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException, CertificateException, IOException, IllegalAccessException {
      // Double-checked on the volatile field; the arguments of later calls are ignored once an
      // instance exists.
      if (instance == null) {
         synchronized (PinnedSslSocketFactory.class) {
            if (instance == null) {
               instance = new PinnedSslSocketFactory(truststore, ctx);
            }
         }
      }
      return instance;
   }

   @Override
   public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
      // Layers TLS over an already connected socket; with autoClose true, closing the result also
      // closes that socket.
      Socket sslSocket = this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
      this.hardenSocket(sslSocket);
      return sslSocket;
   }

   private PinnedSslSocketFactory(KeyStore keyStore, Context ctx) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException, CertificateException, IOException, IllegalAccessException {
      super(keyStore);
      this.context = ctx;
      this.sslContext = SSLUtil.setSSLContext();
      // No key managers, so no client certificate is offered; a null SecureRandom lets the
      // provider pick its default.
      this.sslContext.init(null, new X509TrustManager[]{new ContextTrustManager(this.context)}, null);
   }

   @Override
   public Socket createSocket() throws IOException {
      // Returns an unconnected socket, already restricted, for the caller to connect.
      Socket socket = this.sslContext.getSocketFactory().createSocket();
      this.hardenSocket(socket);
      return socket;
   }

   @Deprecated
   public PinnedSslSocketFactory(KeyStore truststore, InputStream stream, String password) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException, CertificateException, IOException {
      // Here context stays null; the trust manager is read from the stream and password instead.
      super(truststore);
      this.sslContext = SSLUtil.setSSLContext();
      this.sslContext.init(null, new X509TrustManager[]{new KeyStoreTrustManager(stream, password)}, null);
   }

}
