// Stand-in for the Net library's (com.drake.net, not served) request with a body (POST): form fields, or a
// JSON object made from pairs.
package com.drake.net.request;

import com.google.gson.Gson;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Pair;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BodyRequest extends BaseRequest {
    private final FormBody.Builder form = new FormBody.Builder();
    private RequestBody json;

    public BodyRequest() { setMethod(Method.POST); }

    public void param(String name, String value) { form.add(name, value); }

    @SafeVarargs
    public final void json(Pair<String, ?>... body) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Pair<String, ?> p : body) map.put(p.getFirst(), p.getSecond());
        json = RequestBody.create(new Gson().toJson(map), MediaType.get("application/json; charset=utf-8"));
    }

    @Override
    protected RequestBody body() { return json != null ? json : form.build(); }
}
