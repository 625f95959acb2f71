package com.belvetec.ang.dto;

/** One stored server; kept as JSON in the server config store. */
public class ProfileItem implements Cloneable {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public static ProfileItem create(EConfigType configType) {
            ProfileItem item = new ProfileItem();
            item.configType = configType;
            item.addedTime = System.currentTimeMillis();
            return item;
        }
    }
    private EConfigType configType;
    private String subscriptionId = "";
    private long addedTime;
    private String remarks = "";
    private String server;
    private String serverPort;
    private String password;
    private String method;
    private String flow;
    private String username;
    private String network;
    private String headerType;
    private String host;
    private String path;
    private String seed;
    private String quicSecurity;
    private String quicKey;
    private String mode;
    private String serviceName;
    private String authority;
    private String xhttpMode;
    private String xhttpExtra;
    private String security;
    private String sni;
    private String alpn;
    private String fingerPrint;
    private Boolean insecure;
    private String publicKey;
    private String shortId;
    private String spiderX;
    private String mldsa65Verify;
    private String secretKey;
    private String preSharedKey;
    private String localAddress;
    private String reserved;
    private String mtu;
    private String obfsPassword;
    private String portRange;
    private String portHoppingInterval;
    private String pinSHA256;
    private String bandwidthDown;
    private String bandwidthUp;
    private String countryCode;
    private String policyGroupSubscriptionId;
    private String policyGroupFilter;
    private String policyGroupType;
    private String proxyChain;
    private String sort;
    private boolean marked;
    private String guid;

    public EConfigType getConfigType() { return configType; }
    public void setConfigType(EConfigType v) { configType = v; }
    public String getSubscriptionId() { return subscriptionId; }
    public void setSubscriptionId(String v) { subscriptionId = v; }
    public long getAddedTime() { return addedTime; }
    public void setAddedTime(long v) { addedTime = v; }
    public String getRemarks() { return remarks; }
    public void setRemarks(String v) { remarks = v; }
    public String getServer() { return server; }
    public void setServer(String v) { server = v; }
    public String getServerPort() { return serverPort; }
    public void setServerPort(String v) { serverPort = v; }
    public String getPassword() { return password; }
    public void setPassword(String v) { password = v; }
    public String getMethod() { return method; }
    public void setMethod(String v) { method = v; }
    public String getFlow() { return flow; }
    public void setFlow(String v) { flow = v; }
    public String getUsername() { return username; }
    public void setUsername(String v) { username = v; }
    public String getNetwork() { return network; }
    public void setNetwork(String v) { network = v; }
    public String getHeaderType() { return headerType; }
    public void setHeaderType(String v) { headerType = v; }
    public String getHost() { return host; }
    public void setHost(String v) { host = v; }
    public String getPath() { return path; }
    public void setPath(String v) { path = v; }
    public String getSeed() { return seed; }
    public void setSeed(String v) { seed = v; }
    public String getQuicSecurity() { return quicSecurity; }
    public void setQuicSecurity(String v) { quicSecurity = v; }
    public String getQuicKey() { return quicKey; }
    public void setQuicKey(String v) { quicKey = v; }
    public String getMode() { return mode; }
    public void setMode(String v) { mode = v; }
    public String getServiceName() { return serviceName; }
    public void setServiceName(String v) { serviceName = v; }
    public String getAuthority() { return authority; }
    public void setAuthority(String v) { authority = v; }
    public String getXhttpMode() { return xhttpMode; }
    public void setXhttpMode(String v) { xhttpMode = v; }
    public String getXhttpExtra() { return xhttpExtra; }
    public void setXhttpExtra(String v) { xhttpExtra = v; }
    public String getSecurity() { return security; }
    public void setSecurity(String v) { security = v; }
    public String getSni() { return sni; }
    public void setSni(String v) { sni = v; }
    public String getAlpn() { return alpn; }
    public void setAlpn(String v) { alpn = v; }
    public String getFingerPrint() { return fingerPrint; }
    public void setFingerPrint(String v) { fingerPrint = v; }
    public Boolean getInsecure() { return insecure; }
    public void setInsecure(Boolean v) { insecure = v; }
    public String getPublicKey() { return publicKey; }
    public void setPublicKey(String v) { publicKey = v; }
    public String getShortId() { return shortId; }
    public void setShortId(String v) { shortId = v; }
    public String getSpiderX() { return spiderX; }
    public void setSpiderX(String v) { spiderX = v; }
    public String getMldsa65Verify() { return mldsa65Verify; }
    public void setMldsa65Verify(String v) { mldsa65Verify = v; }
    public String getSecretKey() { return secretKey; }
    public void setSecretKey(String v) { secretKey = v; }
    public String getPreSharedKey() { return preSharedKey; }
    public void setPreSharedKey(String v) { preSharedKey = v; }
    public String getLocalAddress() { return localAddress; }
    public void setLocalAddress(String v) { localAddress = v; }
    public String getReserved() { return reserved; }
    public void setReserved(String v) { reserved = v; }
    public String getMtu() { return mtu; }
    public void setMtu(String v) { mtu = v; }
    public String getObfsPassword() { return obfsPassword; }
    public void setObfsPassword(String v) { obfsPassword = v; }
    public String getPortRange() { return portRange; }
    public void setPortRange(String v) { portRange = v; }
    public String getPortHoppingInterval() { return portHoppingInterval; }
    public void setPortHoppingInterval(String v) { portHoppingInterval = v; }
    public String getPinSHA256() { return pinSHA256; }
    public void setPinSHA256(String v) { pinSHA256 = v; }
    public String getBandwidthDown() { return bandwidthDown; }
    public void setBandwidthDown(String v) { bandwidthDown = v; }
    public String getBandwidthUp() { return bandwidthUp; }
    public void setBandwidthUp(String v) { bandwidthUp = v; }
    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String v) { countryCode = v; }
    public String getPolicyGroupSubscriptionId() { return policyGroupSubscriptionId; }
    public void setPolicyGroupSubscriptionId(String v) { policyGroupSubscriptionId = v; }
    public String getPolicyGroupFilter() { return policyGroupFilter; }
    public void setPolicyGroupFilter(String v) { policyGroupFilter = v; }
    public String getPolicyGroupType() { return policyGroupType; }
    public void setPolicyGroupType(String v) { policyGroupType = v; }
    public String getProxyChain() { return proxyChain; }
    public void setProxyChain(String v) { proxyChain = v; }
    public boolean isMarked() { return marked; }
    public void setMarked(boolean v) { marked = v; }
    public String getGuid() { return guid; }
    public void setGuid(String v) { guid = v; }

    // other names the callers use for the same fields
    public EConfigType getType() { return configType; }
    public EConfigType h() { return configType; }
    public String U() { return subscriptionId; }
    public String I() { return policyGroupSubscriptionId; }
    public String V() { return username; }
    public String v() { return password; }
    public String p() { return method; }
    public String getName() { return remarks; }
    public String getDisplayName() { return remarks; }
    public String label() { return remarks; }
    public String remarks() { return remarks; }
    public String server() { return server; }
    public String subscriptionId() { return subscriptionId; }
    public String getId() { return guid; }
    public String sort() { return sort; }
    public void setSort(String v) { sort = v; }
    public String getAddress() { return server; }
    public void setAddress(String v) { server = v; }
    public String getPort() { return serverPort; }
    public void setPort(String v) { serverPort = v; }
    public void setKey(String v) { quicKey = v; }
    public String getKey() { return quicKey; }
    public Boolean getAllowInsecure() { return insecure; }
    public void setInsecure(boolean v) { insecure = v; }
    public String getGroupKey() { return subscriptionId; }
    public String getFirstSecurityParam() { return sni; }
    public void setFirstSecurityParam(String v) { sni = v; }
    public String getSecondSecurityParam() { return fingerPrint; }
    public void setSecondSecurityParam(String v) { fingerPrint = v; }
    public String getThirdSecurityParam() { return publicKey; }
    public void setThirdSecurityParam(String v) { publicKey = v; }
    public String getFourthSecurityParam() { return shortId; }
    public void setFourthSecurityParam(String v) { shortId = v; }
    public String getFifthSecurityParam() { return spiderX; }
    public void setFifthSecurityParam(String v) { spiderX = v; }
    public String getSixthSecurityParam() { return mldsa65Verify; }
    public void setSixthSecurityParam(String v) { mldsa65Verify = v; }

    /** "remarks (server:port)", the line a list or notification shows for the server. */
    public String summary() {
        String address = server == null ? "" : server.contains(":") ? "[" + server + "]" : server;
        return remarks + " (" + address + ":" + serverPort + ")";
    }

    /** A field-by-field copy; the mask argument of the callers (which fields keep their defaults) is unused. */
    public static ProfileItem copyOf(ProfileItem item, Object unused, int mask) {
        try {
            return (ProfileItem) item.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public static ProfileItem copy(ProfileItem item, Object unused, int mask) { return copyOf(item, unused, mask); }

    public static ProfileItem copyWith(ProfileItem item, Object unused, int mask) { return copyOf(item, unused, mask); }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProfileItem)) return false;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        return gson.toJson(this).equals(gson.toJson(o));
    }

    @Override
    public int hashCode() { return new com.google.gson.Gson().toJson(this).hashCode(); }
}
