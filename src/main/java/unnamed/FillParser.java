/*
 * Adds image-capture settings to a ListenerHolder on top of whatever the base unpack adds. An
 * ImageCaptureOptions config may carry a capture option, which ImageCaptureOptionApplier writes
 * into a fresh builder. An immutable copy of that builder is then added under tag 13. Any other
 * config goes to checkArgument.
 */
package unnamed;

public final class FillParser extends OptionUnpackerBase {
    public static final FillParser INSTANCE = new FillParser();

    @Override
    public final void unpack(UseCaseOptions config, ListenerHolder holder) {
        super.unpack(config, holder);
        if (config instanceof ImageCaptureOptions imageCaptureConfig) {
            OptionsBuilder builder = new OptionsBuilder(0);
            CameraConfigKey key = ImageCaptureOptions.CAPTURE_OPTION;
            // Without the option the builder stays empty, but tagged options are still added.
            if (imageCaptureConfig.containsOption(key)) {
                Integer value = (Integer) imageCaptureConfig.retrieveOption(key);
                ImageCaptureOptionApplier.apply(value, builder);
            }
            holder.addOptions(new TaggedOptions(13, ImmutableOptions.copyOf(builder.options)));
        } else {
            Preconditions.checkArgument("config is not ImageCaptureConfig");
        }
    }
}
