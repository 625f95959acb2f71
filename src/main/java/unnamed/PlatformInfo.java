package unnamed;

/** The operating system part of a crash report's session (encoded by PlatformInfoEncoder). */
public abstract class PlatformInfo {
}
