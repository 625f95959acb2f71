package unnamed;

/** The files part (file list and organisation id) of a crash report. */
public abstract class FilesPayload {
}
