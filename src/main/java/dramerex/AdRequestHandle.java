package dramerex;

/** The request an ad source runs its blocks with (SuspendingAdSource.getAdRequest); no caller reads a member of it. */
public final class AdRequestHandle {
}
