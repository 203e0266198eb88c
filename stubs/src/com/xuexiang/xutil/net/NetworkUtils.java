// Stand-in for XUtil's NetworkUtils (library not served): network state and IP through blankj's NetworkUtils.
package com.xuexiang.xutil.net;

import java.util.regex.Pattern;

public final class NetworkUtils {

    public enum NetState {
        NET_NO, NET_2G, NET_3G, NET_4G, NET_5G, NET_WIFI, NET_ETHERNET, NET_UNKNOWN
    }

    private static final Pattern IPV4 = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    private NetworkUtils() {
    }

    public static String getIPAddress(boolean useIPv4) {
        return com.blankj.utilcode.util.NetworkUtils.getIPAddress(useIPv4);
    }

    /** Whether a network is connected (no probe of any outside host). */
    public static boolean isHaveInternet() {
        return com.blankj.utilcode.util.NetworkUtils.isConnected();
    }

    /** Whether ip is a dotted IPv4 address. */
    public static boolean isIP(String ip) {
        return ip != null && IPV4.matcher(ip).matches();
    }

    public static NetState getNetStateType() {
        switch (com.blankj.utilcode.util.NetworkUtils.getNetworkType()) {
            case NETWORK_ETHERNET:
                return NetState.NET_ETHERNET;
            case NETWORK_WIFI:
                return NetState.NET_WIFI;
            case NETWORK_5G:
                return NetState.NET_5G;
            case NETWORK_4G:
                return NetState.NET_4G;
            case NETWORK_3G:
                return NetState.NET_3G;
            case NETWORK_2G:
                return NetState.NET_2G;
            case NETWORK_NO:
                return NetState.NET_NO;
            default:
                return NetState.NET_UNKNOWN;
        }
    }
}
