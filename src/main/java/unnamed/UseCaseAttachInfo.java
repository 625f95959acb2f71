/*
 * Mutable record binding a use case's session config, use case config, stream spec and capture
 * types. Its attached and active flags start false and are changed directly by callers. toString
 * reports all six fields.
 */
package unnamed;

import java.util.List;

/**
 * Attachment state of a use case, together with its session config, use case config,
 * stream spec and capture types.
 */
public final class UseCaseAttachInfo {
    public final SessionConfig sessionConfig;
    public final UseCaseConfig useCaseConfig;
    public final StreamSpec streamSpec;
    public final List captureTypes;
    /**
     * Both flags are plain public fields with no locking here.
     */
    public boolean attached;
    public boolean active;

    public UseCaseAttachInfo(SessionConfig sessionConfig, UseCaseConfig useCaseConfig, StreamSpec streamSpec, List captureTypes) {
        this.attached = false;
        this.active = false;
        this.sessionConfig = sessionConfig;
        this.useCaseConfig = useCaseConfig;
        this.streamSpec = streamSpec;
        this.captureTypes = captureTypes;
    }

    @Override
    public final String toString() {
        return "UseCaseAttachInfo{mSessionConfig=" + this.sessionConfig + ", mUseCaseConfig=" + this.useCaseConfig + ", mStreamSpec=" + this.streamSpec + ", mCaptureTypes=" + this.captureTypes + ", mAttached=" + this.attached + ", mActive=" + this.active + '}';
    }
}
