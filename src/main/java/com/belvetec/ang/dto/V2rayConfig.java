package com.belvetec.ang.dto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The core's JSON config, as far as the app reads and edits it; bound with Gson. */
public class V2rayConfig {
    private Object log;
    private DnsBean dns;
    private ArrayList<InboundBean> inbounds = new ArrayList<>();
    private ArrayList<OutboundBean> outbounds = new ArrayList<>();
    private RoutingBean routing = new RoutingBean();

    public Object getLog() { return log; }
    public DnsBean getDns() { return dns; }
    public void setDns(DnsBean v) { dns = v; }
    public ArrayList<InboundBean> getInbounds() { return inbounds; }
    public ArrayList<OutboundBean> getOutbounds() { return outbounds; }
    public RoutingBean getRouting() { return routing; }
    public DnsBean b() { return dns; }
    public ArrayList<InboundBean> c() { return inbounds; }
    public ArrayList<OutboundBean> e() { return outbounds; }
    public RoutingBean h() { return routing; }

    public static class DnsBean {
        private ArrayList<Object> servers;
        private Map<String, Object> hosts;

        public ArrayList<Object> getServers() { return servers; }
        public Map<String, Object> getHosts() { return hosts; }
        public void setHosts(Map<String, Object> v) { hosts = v; }
        public Map<String, Object> a() { return hosts; }
    }

    public static class InboundBean {
        private String tag;
        private Integer port;
        private String protocol;
        private String listen;
        private Object settings;
        private Object sniffing;

        public String getTag() { return tag; }
        public Integer getPort() { return port; }
        public void setPort(Integer v) { port = v; }
        public String getProtocol() { return protocol; }
        public String getListen() { return listen; }
        public void setListen(String v) { listen = v; }
        public Object getSettings() { return settings; }
        public String e() { return tag; }
        public String b() { return protocol; }
    }

    public static class OutboundBean {
        private String tag;
        private String protocol;
        private Object settings;
        private StreamSettingsBean streamSettings;
        private Object mux;

        public OutboundBean(String tag, String protocol, Object settings, StreamSettingsBean streamSettings) {
            this.tag = tag;
            this.protocol = protocol;
            this.settings = settings;
            this.streamSettings = streamSettings;
        }

        /** Kotlin-style default constructor: the mask is ignored. */
        public OutboundBean(String tag, String protocol, Object settings, StreamSettingsBean streamSettings, int mask) {
            this(tag, protocol, settings, streamSettings);
        }

        public String getTag() { return tag; }
        public void setTag(String v) { tag = v; }
        public String getProtocol() { return protocol; }
        public Object getSettings() { return settings; }
        public StreamSettingsBean getStreamSettings() { return streamSettings; }
        public void setStreamSettings(StreamSettingsBean v) { streamSettings = v; }
        public String j() { return tag; }
        public String d() { return protocol; }

        public static class StreamSettingsBean {
            private String network;
            private String security;
            private Map<String, Object> sockopt;

            public String getNetwork() { return network; }
            public String getSecurity() { return security; }
            public Map<String, Object> getSockopt() { return sockopt; }
            public void setSockopt(Map<String, Object> v) { sockopt = v; }

            public static class happyEyeballsBean {
                private Boolean prioritizeIPv6;
                private Integer tryDelayMs;

                public happyEyeballsBean(Boolean prioritizeIPv6, Integer tryDelayMs) {
                    this.prioritizeIPv6 = prioritizeIPv6;
                    this.tryDelayMs = tryDelayMs;
                }

                /** Kotlin-style default constructor: only prioritizeIPv6 is given. */
                public happyEyeballsBean(Boolean prioritizeIPv6, int mask) { this(prioritizeIPv6, null); }

                public Boolean getPrioritizeIPv6() { return prioritizeIPv6; }
                public Integer getTryDelayMs() { return tryDelayMs; }
            }
        }
    }

    public static class RoutingBean {
        private String domainStrategy;
        private ArrayList<RulesBean> rules = new ArrayList<>();

        public String getDomainStrategy() { return domainStrategy; }
        public void setDomainStrategy(String v) { domainStrategy = v; }
        public ArrayList<RulesBean> getRules() { return rules; }
        public void setRules(ArrayList<RulesBean> v) { rules = v; }
        public ArrayList<RulesBean> b() { return rules; }

        public static class RulesBean {
            private String type = "field";
            private ArrayList<String> ip;
            private ArrayList<String> domain;
            private String outboundTag;
            private String balancerTag;
            private String port;
            private String sourcePort;
            private String network;
            private List<String> source;
            private List<String> user;
            private List<String> inboundTag;
            private List<String> protocol;
            private Map<String, String> attrs;
            private String ruleTag;

            /** Kotlin-style default constructor: ip, domain, outboundTag, port and inboundTag given. */
            @SuppressWarnings("unchecked")
            public RulesBean(ArrayList<String> ip, ArrayList<String> domain, String outboundTag, String port, Object inboundTag, int mask) {
                this.ip = ip;
                this.domain = domain;
                this.outboundTag = outboundTag;
                this.port = port;
                this.inboundTag = (List<String>) inboundTag;
            }

            public String getType() { return type; }
            public ArrayList<String> getIp() { return ip; }
            public void setIp(ArrayList<String> v) { ip = v; }
            public ArrayList<String> getDomain() { return domain; }
            public void setDomain(ArrayList<String> v) { domain = v; }
            public String getOutboundTag() { return outboundTag; }
            public void setOutboundTag(String v) { outboundTag = v; }
            public String f() { return outboundTag; }
            public String getBalancerTag() { return balancerTag; }
            public String getPort() { return port; }
            public String getSourcePort() { return sourcePort; }
            public String getNetwork() { return network; }
            public List<String> getSource() { return source; }
            public List<String> getUser() { return user; }
            public List<String> getInboundTag() { return inboundTag; }
            public List<String> getProtocol() { return protocol; }
            public Map<String, String> getAttrs() { return attrs; }
            public String getRuleTag() { return ruleTag; }
        }
    }
}
