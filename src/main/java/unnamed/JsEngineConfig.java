/*
 * Typed getters that each pass a string key, a value of the expected type and a dramerex.ao member
 * to the inherited a method, then cast its result.
 */
package unnamed;

public final class JsEngineConfig extends dramerex.yu {
    public JsEngineConfig(ConfigSource configSource) {
        super(configSource);
    }

    public final long getTimeoutMillis() {
        TimeoutValueCompanion companion = TimeoutConfigValue.DEFAULT;
        return ((TimeoutConfigValue) a("gads:js_eng_full_load:timeout_millis", new TimeoutConfigValue(RuntimeUtils.toMillis(60, TimeUnitType.SECONDS)), dramerex.ao.a)).millis;
    }

    public final String getExperimentId() {
        return (String) a("gads:sdk_core_constants:experiment_id", "", dramerex.ao.a$6);
    }
}
