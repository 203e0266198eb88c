/*
 * Reads and changes the wired Ethernet settings of an Android device through EthernetManager, plus
 * a few Wi-Fi and mobile-data helpers. Each public entry point first stores the EthernetManager in
 * the static mEthManager. It then works through call(), which reaches EthernetManager methods by
 * reflection, so a missing method yields null instead of failing. Readers go from getEthInfo to
 * the DHCP, static or PPPoE reader, which fill the static mEth* strings that the getters return.
 * Writers fill the same fields first; setStaticIpConfiguration then parses them into
 * mIpConfiguration, which is sent with setConfiguration and followed by sync(). Because all state
 * is static, each call overwrites what the previous one left.
 */
package com.valrerix.hgt.hyznjar;

import android.content.Context;
import android.net.EthernetManager;
import android.net.IpConfiguration;
import android.net.LinkAddress;
import android.net.NetworkUtils;
import android.net.StaticIpConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Ethernet {
    private static final String TAG = "Ethernet";
    private static String mEthIpAddress;
    private static String mEthNetmask;
    private static String mEthGateway;
    private static String mEthdns1;
    private static String mEthdns2;
    /**
     * As an address, gateway or DNS this still parses as IPv4 and passes the checks in
     * setStaticIpConfiguration, while as a netmask it gives prefix 0 and is rejected.
     */
    private static final String nullIpInfo = "0.0.0.0";
    /**
     * Set by every public entry point from the Context before any call(); call() invokes on it, so
     * a method that skips that step uses whatever an earlier call stored.
     */
    static EthernetManager mEthManager = null;
    /**
     * Holds the result of the last successful setStaticIpConfiguration and is left unchanged when
     * validation fails.
     */
    static IpConfiguration mIpConfiguration;

    static StaticIpConfiguration mStaticIpConfiguration = null;

    /**
     * Calls a vendor EthernetManager member by name, as set4gEnable reaches setDataEnabled. Null
     * where the framework lacks it (or no EthernetManager is there).
     */
    private static Object call(String name, Object... args) {
        // Parameter types come from each argument's runtime class, so "eth0" looks up a (String)
        // overload and an IpConfiguration argument looks up (IpConfiguration); getMethod finds
        // only public members.
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i].getClass();
        }
        try {
            // Any lookup or invocation failure, including a throw inside the target method or a
            // null mEthManager for an instance method, ends in the catch below.
            return EthernetManager.class.getMethod(name, types).invoke(mEthManager, args);
        } catch (Exception e) {
            Log.e(TAG, name + " unavailable: " + e);
            return null;
        }
    }

    /**
     * @param ifacename
     * @return the carrier state of the interface, 0 if it cannot be read
     */
    public static int getEthernetCarrierState(String ifacename) {
        if (ifacename != "") {
            try {
                // Only the first line of the sysfs file is parsed; a missing file makes
                // ReadFromFile return null and parseInt throw, so both a missing interface and
                // non-numeric text end at 0.
                return Integer.parseInt(ReadFromFile(new File("/sys/class/net/" + ifacename + "/carrier")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * @return Set lan static ip
     */
    public static boolean setStaticIpConfiguration() {
        // A fresh object is made on each call, so DNS servers from an earlier call are not carried
        // over.
        mStaticIpConfiguration = new StaticIpConfiguration();

        Inet4Address ipAddress = getIPv4Address(mEthIpAddress);
        int prefixLength = maskStr2InetMask(mEthNetmask);
        InetAddress gateway = getIPv4Address(mEthGateway);
        InetAddress dnsAddr = getIPv4Address(mEthdns1);
        String dns2Addr = mEthdns2;

        // The address, mask, gateway and first DNS are required; any of them failing to parse as
        // IPv4, or a 0 prefix, returns false before mIpConfiguration is touched.
        if (ipAddress == null || ipAddress.getAddress().toString().isEmpty() || prefixLength == 0
                || gateway == null || gateway.toString().isEmpty()
                || dnsAddr == null || dnsAddr.toString().isEmpty()) {
            Log.e(TAG, "ip,mask or dnsAddr is wrong");
            return false;
        }

        mStaticIpConfiguration.ipAddress = new LinkAddress(ipAddress, prefixLength);
        mStaticIpConfiguration.gateway = gateway;
        mStaticIpConfiguration.dnsServers.add(dnsAddr);
        // The second DNS is optional: a null or unparsable value is dropped rather than failing
        // the whole configuration.
        InetAddress dns2 = dns2Addr == null ? null : getIPv4Address(dns2Addr);
        if (dns2 != null) {
            mStaticIpConfiguration.dnsServers.add(dns2);
        }
        // Static assignment with no proxy; the result is only stored here, and callers pass it to
        // setConfiguration.
        mIpConfiguration = new IpConfiguration(IpConfiguration.IpAssignment.STATIC,
                IpConfiguration.ProxySettings.NONE,
                mStaticIpConfiguration, null);
        return true;
    }

    /**
     * Read the addresses reported by the EthernetManager (DHCP mode)
     */
    public static void getEthInfoFromDhcp() {
        String ipAddr = (String) call("getIpAddress");
        if (ipAddr != null && !ipAddr.equals("")) {
            mEthIpAddress = ipAddr;
        } else {
            mEthIpAddress = nullIpInfo;
        }

        String netmask = (String) call("getNetmask");
        if (netmask != null && !netmask.equals("")) {
            mEthNetmask = netmask;
        } else {
            mEthNetmask = nullIpInfo;
        }

        String gateway = (String) call("getGateway");
        if (gateway != null && !gateway.equals("")) {
            mEthGateway = gateway;
        } else {
            mEthGateway = nullIpInfo;
        }

        String dns = (String) call("getDns");
        if (dns != null && !dns.equals("")) {
            String[] parts = dns.split(",");
            mEthdns1 = parts[0];
            if (parts.length <= 1) {
                mEthdns2 = nullIpInfo;
            } else {
                mEthdns2 = parts[1];
            }
        } else {
            // With no DNS at all, only dns1 is reset; mEthdns2 keeps whatever the previous read
            // stored.
            mEthdns1 = nullIpInfo;
        }
    }


    /**
     * Read the addresses from the StaticIpConfiguration
     */
    public static void getEthInfoFromStaticIp() {
        // Reads back the configuration held by the EthernetManager, not the local
        // mIpConfiguration.
        StaticIpConfiguration staticIpConfiguration = ((IpConfiguration) call("getConfiguration")).getStaticIpConfiguration();
        if (staticIpConfiguration == null) {
            return;
        }
        LinkAddress mLinkAddress = staticIpConfiguration.ipAddress;
        InetAddress mInetAddress = staticIpConfiguration.gateway;
        ArrayList<InetAddress> mdnsInetAddresses = staticIpConfiguration.dnsServers;

        // Fields whose source is null keep their previous values instead of being reset.
        if (mLinkAddress != null) {
            mEthIpAddress = mLinkAddress.getAddress().getHostAddress();
            mEthNetmask = interMask2String(mLinkAddress.getPrefixLength());
        }

        if (mInetAddress != null) {
            mEthGateway = mInetAddress.getHostAddress();
        }

        // dns2 is only updated when a second server exists; otherwise it keeps its earlier value.
        mEthdns1 = mdnsInetAddresses.isEmpty() ? nullIpInfo : mdnsInetAddresses.get(0).getHostAddress();
        if (mdnsInetAddresses.size() > 1) {
            mEthdns2 = mdnsInetAddresses.get(1).getHostAddress();
        }
    }

    public static void getEthInfoFromPppoe() {
        String ipAddr = SystemProperties.get("net.ppp0.local-ip");
        if (ipAddr != null && !ipAddr.equals("")) {
            mEthIpAddress = ipAddr;
        } else {
            mEthIpAddress = nullIpInfo;
        }

        String netmask = SystemProperties.get("net.ppp0.mask");
        if (netmask != null && !netmask.equals("")) {
            mEthNetmask = netmask;
        } else {
            mEthNetmask = nullIpInfo;
        }

        String gateway = SystemProperties.get("net.ppp0.gw");
        if (gateway != null && !gateway.equals("")) {
            mEthGateway = gateway;
        } else {
            mEthGateway = nullIpInfo;
        }

        String dns1 = SystemProperties.get("net.ppp0.dns1");
        if (dns1 != null && !dns1.equals("")) {
            mEthdns1 = dns1;
        } else {
            mEthdns1 = nullIpInfo;
        }

        String dns2 = SystemProperties.get("net.ppp0.dns2");
        if (dns2 != null && !dns2.equals("")) {
            mEthdns2 = dns2;
        } else {
            mEthdns2 = nullIpInfo;
        }
    }

    /**
     * Get the addresses according to the current assignment mode
     */
    public static void getEthInfo() {
        IpConfiguration configuration = (IpConfiguration) call("getConfiguration");
        // Without the vendor getConfiguration the PPPoE properties are read.
        IpConfiguration.IpAssignment assign = configuration == null ? null : configuration.getIpAssignment();
        // UNASSIGNED, any other assignment, or a null configuration all fall through to the PPPoE
        // branch.
        if (assign == IpConfiguration.IpAssignment.DHCP) {
            getEthInfoFromDhcp();
        } else if (assign == IpConfiguration.IpAssignment.STATIC) {
            getEthInfoFromStaticIp();
        } else {
            getEthInfoFromPppoe();
        }
    }

    /**
     * @param node
     * @return the first line of the node, or null
     */
    public static String ReadFromFile(File node) {
        if ((node != null) && node.exists()) {
            try {
                FileInputStream devInput = new FileInputStream(node);
                // Only the first line is returned; an empty file gives null from readLine, the
                // same value as a missing file or a read error.
                String read = new BufferedReader(new InputStreamReader(devInput)).readLine();
                devInput.close();
                return read;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }


    /**
     * @param ip
     * @return the ip as an IPv4 address, or null if it is not one
     */
    public static Inet4Address getIPv4Address(String ip) {
        try {
            // Bad text throws IllegalArgumentException and an IPv6 result fails the cast to
            // Inet4Address, so both give null.
            return (Inet4Address) NetworkUtils.numericToInetAddress(ip);
        } catch (IllegalArgumentException | ClassCastException e) {
            return null;
        }
    }

    /**
     * @param prefix_length
     * @return the dotted netmask for the prefix length
     */
    public static String interMask2String(int prefix_length) {
        int netmask;
        int fullOctets;
        netmask = 0;
        // Builds the partial octet from the top prefix_length % 8 bits: for 20 the loop adds
        // 2^7+2^6+2^5+2^4 = 240, and for a multiple of 8 it adds nothing.
        for (int i = 8; i > 8 - prefix_length % 8; i--) {
            netmask += (int) Math.pow(2, i - 1);
        }

        String netmaskString = null;
        fullOctets = prefix_length / 8;

        if (fullOctets == 0) {
            netmaskString = netmask + "." + 0 + "." + 0 + "." + 0;
        } else if (fullOctets == 1) {
            netmaskString = "255." + netmask + "." + 0 + "." + 0;
        } else if (fullOctets == 2) {
            netmaskString = "255." + "255." + netmask + "." + 0;
        } else if (fullOctets == 3) {
            netmaskString = "255." + "255." + "255." + netmask;
        } else if (fullOctets == 4) {
            netmaskString = "255." + "255." + "255." + "255";
        }
        return netmaskString;
    }


    /**
     * @param subMask
     * @return Convert netmask to prefix length
     */
    public static int maskStr2InetMask(String subMask) {
        int maskLength = 0;

        // Accepts either four dot-separated numbers from 0 to 255 or a single number from 0 to 32.
        String regex = "(^((\\d|[01]?\\d\\d|2[0-4]\\d|25[0-5])\\.){3}"
                + "(\\d|[01]?\\d\\d|2[0-4]\\d|25[0-5])$)|"
                + "^(\\d|[1-2]\\d|3[0-2])$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(subMask);
        if (matcher.matches() == false) {
            Log.e(TAG, "subMask is error");
            return 0;
        }

        String[] strs = subMask.split("\\.");
        // A bare number is already a prefix length and is returned unchanged.
        if (strs.length == 1) { // a prefix length
            return Integer.parseInt(subMask);
        }
        for (int i = 0; i < strs.length; i++) {
            int x = Integer.parseInt(strs[i]);
            StringBuffer sb = new StringBuffer(Integer.toBinaryString(x));
            String str = sb.reverse().toString();
            int count = 0;
            for (int j = 0; j < str.length(); j++) {
                // indexOf jumps to the next '1' at or after j, and the loop's j++ then moves past
                // it, so each set bit is counted once.
                j = str.indexOf("1", j);
                if (j == -1) {
                    break;
                }
                count++;
            }
            maskLength += count;
        }
        return maskLength;
    }

    /**
     * @param ipAddr
     * @param netmask
     * @param gateway
     * @param dns1
     * @param dns2
     */
    public static void setEthAddr(Context mContext, String ipAddr, String netmask, String gateway, String dns1, String dns2) {
        // The parameters are stored in the shared fields first because setStaticIpConfiguration
        // reads them from there.
        mEthManager = (EthernetManager) mContext.getSystemService(Context.ETHERNET_SERVICE);
        mEthIpAddress = ipAddr;
        mEthNetmask = netmask;
        mEthGateway = gateway;
        mEthdns1 = dns1;
        mEthdns2 = dns2;
        // Only a valid configuration is sent, followed by sync(); on failure the log shows the
        // previously built mIpConfiguration, or null if none was ever built.
        if (setStaticIpConfiguration()) {
            call("setConfiguration", mIpConfiguration);
            sync();
        } else {
            Log.e(TAG, String.valueOf(mIpConfiguration));
        }
    }

    public static String getEthIpAddress(Context mContext) {
        mEthManager = (EthernetManager) mContext.getSystemService(Context.ETHERNET_SERVICE);
        // Refreshes all five fields from the current mode but returns only the address.
        getEthInfo();
        return mEthIpAddress;
    }

    public static String getEthMacAddress(Context mContext) {

        mEthManager = (EthernetManager) mContext.getSystemService(Context.ETHERNET_SERVICE);
        // Returns null when the vendor method is absent or fails.
        return (String) call("getEthernetMacAddress", "eth0");
    }

    public static String getWifiMacAddress(Context mContext) {

        WifiManager mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        String mWifimacAddress = "";
        WifiInfo mWifiInfo;
        mWifiInfo = mWifiManager.getConnectionInfo();
        // Returns "" rather than null when no MAC is reported.
        if (mWifiInfo.getMacAddress() != null)
            mWifimacAddress = mWifiInfo.getMacAddress();
        return mWifimacAddress;
    }

    public static EthernetInfo getEthernetInfo(Context mContext) {
        mEthManager = (EthernetManager) mContext.getSystemService(Context.ETHERNET_SERVICE);
        getEthInfo();
        // The values come straight from the fields that getEthInfo just filled.
        return new EthernetInfo(mEthIpAddress, mEthNetmask, mEthGateway, mEthdns1, mEthdns2);
    }

    public static void setEthernetInfo(Context mContext, EthernetInfo ethinfo) {
        mEthManager = (EthernetManager) mContext.getSystemService(Context.ETHERNET_SERVICE);
        mEthIpAddress = ethinfo.getIpAddress();
        mEthNetmask = ethinfo.getNetmask();
        mEthGateway = ethinfo.getGateway();
        mEthdns1 = ethinfo.getDns1();
        mEthdns2 = ethinfo.getDns2();
        // Follows the same validate, send and sync path as setEthAddr, with values taken from
        // ethinfo.
        if (setStaticIpConfiguration()) {
            call("setConfiguration", mIpConfiguration);
            sync();
        } else {
            Log.e(TAG, String.valueOf(mIpConfiguration));
        }
    }

    public static void setEthernetDhcp(Context mContext) {
        mEthManager = (EthernetManager) mContext.getSystemService(Context.ETHERNET_SERVICE);
        // A local DHCP configuration with no static part; it shadows the static field, so
        // mIpConfiguration still holds the last static one.
        IpConfiguration mIpConfiguration = new IpConfiguration(IpConfiguration.IpAssignment.DHCP,
                IpConfiguration.ProxySettings.NONE,null, null);
        call("setConfiguration", mIpConfiguration);
        sync();
    }

    public static void sync() {
        Process process = null;
        try {
            // Runs the shell sync command and waits for it to end; the process is destroyed in
            // finally whether or not the wait succeeded, and errors are only printed.
            process = Runtime.getRuntime().exec("sync");
            process.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }


    public static void setEthernetEnable(Context mContext, boolean enabled) {
        mEthManager = (EthernetManager) mContext.getSystemService(Context.ETHERNET_SERVICE);
        if (enabled) {
            // Both directions target eth0 only and do nothing beyond a log line when the vendor
            // method is absent.
            call("reconnect", "eth0");
        } else {
            call("disconnect", "eth0");
        }
    }

    public static int getEthConnectState(Context mContext) {
        mEthManager = (EthernetManager) mContext.getSystemService(Context.ETHERNET_SERVICE);
        Object state = call("getEthernetConnectState");
        // invoke boxes a primitive int result into an Integer; 0 stands for a missing method or a
        // failure.
        return state == null ? 0 : (Integer) state;
    }

    public static void set4gEnable(Context mContext, boolean enable) {
        TelephonyManager mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // getDeclaredMethod searches only the runtime class of the TelephonyManager, not its
            // superclasses.
            Method setDataEnabled = mTelephonyManager.getClass().getDeclaredMethod("setDataEnabled", boolean.class);
            if (null != setDataEnabled) {
                setDataEnabled.invoke(mTelephonyManager, enable);
            }
        } catch (Exception e) {
            // An InvocationTargetException is unwrapped, so the log shows the exception thrown
            // inside setDataEnabled.
            Log.e("set4gEnable", "Errot setting" + (e instanceof InvocationTargetException
                    ? ((InvocationTargetException) e).getTargetException() : e) + mTelephonyManager);
        }
    }

    public static int get4GDataState(Context mContext) {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        // Returns the TelephonyManager data state as is, with no mapping.
        return telephonyManager.getDataState();

    }

}
