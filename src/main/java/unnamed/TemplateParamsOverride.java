package unnamed;
/** Which capture intents to set for the record (preview intent) and video snapshot (still capture intent) templates. */
public final class TemplateParamsOverride { public boolean previewIntentForRecord; public boolean stillCaptureIntentForVideoSnapshot; }
