/*
 * Holds one set of Ethernet settings as plain strings: an address, a netmask, a gateway and two
 * DNS servers. Values are stored exactly as passed in, with no parsing or checks.
 */
package com.valrerix.hgt.hyznjar;

/**
 * The Ethernet addresses that Ethernet.getEthernetInfo reads and setEthernetInfo applies.
 */
public class EthernetInfo {
    /**
     * Only the address can be replaced after construction; the other four values stay fixed for
     * the object's life.
     */
    private String ipAddress;
    private final String netmask;
    private final String gateway;
    private final String dns1;
    private final String dns2;

    public EthernetInfo(String ipAddress, String netmask, String gateway, String dns1, String dns2) {
        this.ipAddress = ipAddress;
        this.netmask = netmask;
        this.gateway = gateway;
        this.dns1 = dns1;
        this.dns2 = dns2;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getNetmask() {
        return netmask;
    }

    public String getGateway() {
        return gateway;
    }

    public String getDns1() {
        return dns1;
    }

    public String getDns2() {
        return dns2;
    }
}
