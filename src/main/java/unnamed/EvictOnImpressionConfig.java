/*
 * Exposes one boolean setting, read through a(...) for key gads:pc:evict_ad_on_impression, with
 * false passed as the fallback.
 */
package unnamed;

public final class EvictOnImpressionConfig extends dramerex.yu {
    public final boolean shouldEvictOnImpression() {
        return (Boolean) a("gads:pc:evict_ad_on_impression", Boolean.FALSE, dramerex.ao.a$14);
    }

    public EvictOnImpressionConfig(Constants constants) {
        super(constants);
    }
}
