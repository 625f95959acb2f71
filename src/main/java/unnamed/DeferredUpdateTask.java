/*
 * Runnable that applies a track change to a playlist later: it selects the track, schedules an
 * update unless the deferred-update flag is enabled in the host config, applies the track with its
 * event time and enabled flag, then finishes it against the previous track.
 */
package unnamed;

public final class DeferredUpdateTask implements Runnable {
    public final Track track;
    public final long updateTime;
    public final long eventTime;
    public final boolean enabled;
    public final Track previousTrack;
    public final Playlist playlist;

    public DeferredUpdateTask(Playlist playlist, Track track, long updateTime, long eventTime, boolean enabled, Track previousTrack) {
        this.track = track;
        this.updateTime = updateTime;
        this.eventTime = eventTime;
        this.enabled = enabled;
        this.previousTrack = previousTrack;
        this.playlist = playlist;
    }

    @Override
    public final void run() {
        Playlist playlist = this.playlist;
        Track track = this.track;
        playlist.selectTrack(track);
        FeatureFlags.load();
        // With the flag enabled, no update is scheduled from here.
        if (!((PlaylistHost) playlist.host).config.isEnabled((String) null, CacheRegistry.DEFERRED_UPDATE)) {
            playlist.scheduleUpdate(this.updateTime, false);
        }
        Playlist.applyTrack(playlist, track, this.eventTime, true, this.enabled);
        Playlist.finishTrack(playlist, track, this.previousTrack);
    }
}
