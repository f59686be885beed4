/*
 * javax SSLSocketFactory whose sockets come from its own SSLContext, trusting a
 * ContextTrustManager (getInstance, one cached instance) or a KeyStoreTrustManager (public
 * constructor). The host-and-port createSocket does the work: it creates the socket and, when that
 * is an SSLSocket, restricts protocols and cipher suites through SSLUtil. The InetAddress and
 * local-address overloads all funnel into it, and the layered overload repeats the same steps over
 * an existing socket.
 */
package net.dorvalia;

import android.content.Context;

import com.huawei.secure.android.common.ssl.SSLUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;

@Deprecated
public class SslSocketFactoryImpl extends SSLSocketFactory {
   private Context context;
   public static final X509HostnameVerifier BROWSER_COMPAT_VERIFIER = new BrowserCompatHostnameVerifier();
   public static final X509HostnameVerifier STRICT_VERIFIER = new StrictHostnameVerifier();
   private SSLContext sslContext;
   private static volatile SslSocketFactoryImpl instance = null;

   /**
    * If SSLUtil.setSSLContext or init throws, the constructor fails and getInstance caches nothing,
    * so the next call tries again.
    */
   private SslSocketFactoryImpl(Context ctx) throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException, KeyManagementException, IllegalAccessException {
      this.sslContext = null;
      this.context = ctx;
      this.sslContext = SSLUtil.setSSLContext();
      this.sslContext.init(null, new X509TrustManager[]{new ContextTrustManager(this.context)}, null);
   }

   @Override
   public String[] getDefaultCipherSuites() {
      // Reports no suites; each socket's enabled suites are set by hardenSocket instead.
      return new String[0];
   }

   private void hardenSocket(Socket socket) {
      // The cast is reached only after an instanceof check in both callers.
      SSLSocket sslSocket = (SSLSocket) socket;
      SSLUtil.setEnabledProtocols(sslSocket);
      SSLUtil.setEnableSafeCipherSuites(sslSocket);
   }

   @Deprecated

   public static SslSocketFactoryImpl getInstance(Context ctx) throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException, IllegalAccessException, KeyManagementException {
      // Double-checked on the volatile field; a later ctx is ignored once the instance exists.
      if (instance == null) {
         synchronized (SslSocketFactoryImpl.class) {
            if (instance == null) {
               instance = new SslSocketFactoryImpl(ctx);
            }
         }
      }
      return instance;
   }

   @Override
   public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
      Socket sslSocket = this.sslContext.getSocketFactory().createSocket(host, port);
      // Guards the cast in hardenSocket; any other socket type is returned untouched.
      if (sslSocket instanceof SSLSocket) {
         this.hardenSocket(sslSocket);
      }
      return sslSocket;
   }

   @Override
   public Socket createSocket(InetAddress address, int port) throws IOException {
      return this.createSocket(address.getHostAddress(), port);
   }

   @Override
   public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
      // localHost and localPort are not passed on, so the system picks the local endpoint.
      return this.createSocket(host, port);
   }

   @Override
   public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
      // Uses the literal IP text and, as above, drops the local endpoint.
      return this.createSocket(address.getHostAddress(), port);
   }

   @Deprecated
   public SslSocketFactoryImpl(InputStream stream, String password) throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException, KeyManagementException {
      this.sslContext = null;
      this.sslContext = SSLUtil.setSSLContext();
      // context stays null on this path; trust comes from the stream and password.
      this.sslContext.init(null, new X509TrustManager[]{new KeyStoreTrustManager(stream, password)}, null);
   }

   @Override
   public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
      // Layers TLS over a connected socket; with autoClose true, closing the result also closes
      // that socket.
      Socket sslSocket = this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
      if (sslSocket instanceof SSLSocket) {
         this.hardenSocket(sslSocket);
      }
      return sslSocket;
   }

   @Override
   public String[] getSupportedCipherSuites() {
      return new String[0];
   }
}
