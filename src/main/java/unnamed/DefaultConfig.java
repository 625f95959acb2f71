/*
 * Builds one shared, read-only option set when the class loads. A SelectionStrategy is made from
 * the default keys and fallback rule and stored next to mode, index, enabled and source entries,
 * and the filled builder is then frozen into a ConfigHolder.
 */
package unnamed;

public final class DefaultConfig {
    public static final ConfigHolder DEFAULT_CONFIG;

    static {
        ConfigKeys configKeys = ConfigKeys.DEFAULT;
        FallbackRule fallbackRule = FallbackRule.DEFAULT;
        SelectionStrategy selectionStrategy = new SelectionStrategy(configKeys, fallbackRule);
        ConfigBuilder configBuilder = new ConfigBuilder(1);
        MutableOptions options = configBuilder.options;
        ConfigKey configKey = UseCaseOptions.MODE;
        options.insert(configKey, 2);
        options.insert(ImageOptions.INDEX, 0);
        options.insert(ImageOptions.SELECTION_STRATEGY, selectionStrategy);
        options.insert(UseCaseOptions.ENABLED, Boolean.TRUE);
        options.insert(SourceOptions.SOURCE, SourceType.DEFAULT);
        // Freezing happens after all five inserts, so the holder sees each of them.
        DEFAULT_CONFIG = new ConfigHolder(ImmutableOptions.from(configBuilder.options));
    }
}
