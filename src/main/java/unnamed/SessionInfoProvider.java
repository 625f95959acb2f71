/*
 * Single-method source of a SessionInfo; implementations decide how it is produced.
 */
package unnamed;

public interface SessionInfoProvider {
    SessionInfo getSessionInfo();
}
