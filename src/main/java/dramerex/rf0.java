package dramerex;
/** Owns a dialog; k is true while the dialog is up, and its dismiss listener clears it. */
public final class rf0 { public final java.util.concurrent.atomic.AtomicBoolean k = new java.util.concurrent.atomic.AtomicBoolean(); }
