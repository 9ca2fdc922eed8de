package com.ixlavex.khuddaormuhabbatseason3.Support;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Tells whether traffic is being captured: a proxy is set, or a VPN interface
 * (tun, ppp, pptp) is up.
 */
public class SSLwin {

    public static boolean checkSSLStatus() {
        String httpProxy = System.getProperty("http.proxyHost");
        String httpsProxy = System.getProperty("https.proxyHost");
        if ((httpProxy != null && !httpProxy.isEmpty()) || (httpsProxy != null && !httpsProxy.isEmpty())) {
            return true;
        }
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = ni.getName();
                if (ni.isUp() && (name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("pptp"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
