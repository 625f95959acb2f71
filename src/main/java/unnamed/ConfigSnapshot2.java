package unnamed;

import java.util.Date;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigSnapshot2 {
    public final JSONObject groups;
    public final Date fetchTime;
    public final JSONArray keys;
    public final JSONObject values;
    public final long templateVersion;
    public final JSONArray respKeys;

    public ConfigSnapshot2(JSONObject groups, Date fetchTime, JSONArray keys, JSONObject values, long templateVersion, JSONArray respKeys) {
        this.groups = groups;
        this.fetchTime = fetchTime;
        this.keys = keys;
        this.values = values;
        this.templateVersion = templateVersion;
        this.respKeys = respKeys;
    }
}
