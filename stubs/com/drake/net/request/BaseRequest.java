// Stand-in for the Net library's (com.drake.net, not served) request: collects path, method, group, tag,
// queries and headers, and builds the okhttp Request that NetConfig's client sends. A path without a scheme
// is taken from NetConfig.host.
package com.drake.net.request;

import com.drake.net.NetConfig;
import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class BaseRequest {
    private String path = "";
    private Method method = Method.GET;
    private Object group;
    private final Map<String, String> queries = new LinkedHashMap<>();
    private final Request.Builder okHttpRequest = new Request.Builder();
    private OkHttpClient okHttpClient = NetConfig.INSTANCE.getOkHttpClient();

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public Method getMethod() { return method; }
    public void setMethod(Method method) { this.method = method; }
    /** The group the request belongs to (the launching scope's exception handler unless set). */
    public Object getGroup() { return group; }
    public void setGroup(Object group) { this.group = group; }
    public Request.Builder getOkHttpRequest() { return okHttpRequest; }
    public OkHttpClient getOkHttpClient() { return okHttpClient; }
    public void setOkHttpClient(OkHttpClient client) { okHttpClient = client; }

    public void tag(Object tag) { okHttpRequest.tag(tag); }
    public void setQuery(String name, String value) { queries.put(name, value); }
    public void addHeader(String name, String value) { okHttpRequest.addHeader(name, value); }

    protected RequestBody body() { return null; }

    public Request buildRequest() {
        String p = path.contains("://") ? path : NetConfig.INSTANCE.getHost() + path;
        HttpUrl.Builder url = HttpUrl.get(p).newBuilder();
        for (Map.Entry<String, String> q : queries.entrySet()) url.setQueryParameter(q.getKey(), q.getValue());
        return okHttpRequest.url(url.build()).method(method.name(), body()).build();
    }
}
