// Stand-in for WebRTC (io.getstream:stream-webrtc-android; its native libjingle_peerconnection_so.so can't load on a desktop JVM): only the members this app calls.
package org.webrtc;

/** An audio or video track; it can be switched on and off. */
public class MediaStreamTrack {
    public static final String AUDIO_TRACK_KIND = "audio";
    public static final String VIDEO_TRACK_KIND = "video";

    private final String id;
    private final String kind;
    private volatile boolean enabled = true;

    MediaStreamTrack(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public String id() {
        return id;
    }

    public String kind() {
        return kind;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    @Override
    public String toString() {
        return kind + " track " + id + (enabled ? "" : " (disabled)");
    }
}
