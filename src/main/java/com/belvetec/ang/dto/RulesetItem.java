package com.belvetec.ang.dto;

import java.util.List;

/** A user routing rule: what it matches and the outbound it sends matches to. */
public class RulesetItem {
    private String remarks = "";
    private List<String> ip;
    private List<String> domain;
    private String outboundTag = "";
    private String port;
    private String network;
    private List<String> protocol;
    private List<String> inboundTag;
    private List<String> process;
    private boolean enabled = true;
    private boolean locked;

    public String getRemarks() { return remarks; }
    public void setRemarks(String v) { remarks = v; }
    public List<String> getIp() { return ip; }
    public void setIp(List<String> v) { ip = v; }
    public List<String> getDomain() { return domain; }
    public void setDomain(List<String> v) { domain = v; }
    public String getOutboundTag() { return outboundTag; }
    public void setOutboundTag(String v) { outboundTag = v; }
    public String getTag() { return outboundTag; }
    public String getPort() { return port; }
    public void setPort(String v) { port = v; }
    public String getNetwork() { return network; }
    public void setNetwork(String v) { network = v; }
    public List<String> getProtocol() { return protocol; }
    public void setProtocol(List<String> v) { protocol = v; }
    public List<String> getInboundTag() { return inboundTag; }
    public void setInboundTag(List<String> v) { inboundTag = v; }
    public List<String> getProcess() { return process; }
    public void setProcess(List<String> v) { process = v; }
    public boolean getEnabled() { return enabled; }
    public void setEnabled(boolean v) { enabled = v; }
    public boolean getLocked() { return locked; }
    public void setLocked(boolean v) { locked = v; }
}
