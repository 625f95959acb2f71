/*
 * Mutable holder for a fetched config's groups, fetch time, keys, values, template version and
 * response keys. build passes them unchanged to ConfigSnapshot2, whose constructor can raise
 * JSONException.
 */
package unnamed;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigBuilder {
    public JSONObject groups;
    public Date fetchTime;
    public JSONArray keys;
    public JSONObject values;
    public long templateVersion;
    public JSONArray respKeys;

    public final ConfigSnapshot2 build() throws JSONException {
        return new ConfigSnapshot2(this.groups, this.fetchTime, this.keys, this.values, this.templateVersion, this.respKeys);
    }
}
