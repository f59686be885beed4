// Stand-in for the socket helpers of Huawei's secure-android-common SSL library (not served by Maven Central).
// setSSLContext() makes the TLS context; setEnabledProtocols() and setEnableSafeCipherSuites() narrow a
// socket to current protocols and to cipher suites without known-weak parts.
package com.huawei.secure.android.common.ssl;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class SSLUtil {
    private static final String[] WEAK = {"NULL", "anon", "EXPORT", "RC4", "DES", "MD5"};

    public static SSLContext setSSLContext() throws NoSuchAlgorithmException {
        return SSLContext.getInstance("TLS");
    }

    /** Enables only TLS 1.2 and 1.3 of the protocols the socket supports. */
    public static void setEnabledProtocols(SSLSocket socket) {
        List<String> kept = new ArrayList<>();
        for (String protocol : socket.getSupportedProtocols()) {
            if (protocol.equals("TLSv1.2") || protocol.equals("TLSv1.3")) {
                kept.add(protocol);
            }
        }
        if (!kept.isEmpty()) {
            socket.setEnabledProtocols(kept.toArray(new String[0]));
        }
    }

    /** Drops the enabled cipher suites that use a weak algorithm. */
    public static void setEnableSafeCipherSuites(SSLSocket socket) {
        List<String> kept = new ArrayList<>();
        for (String suite : socket.getEnabledCipherSuites()) {
            boolean weak = false;
            for (String part : WEAK) {
                weak |= suite.contains(part);
            }
            if (!weak) {
                kept.add(suite);
            }
        }
        if (!kept.isEmpty()) {
            socket.setEnabledCipherSuites(kept.toArray(new String[0]));
        }
    }
}
