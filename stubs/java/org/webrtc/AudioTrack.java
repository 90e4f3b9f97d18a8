// Stand-in for WebRTC (io.getstream:stream-webrtc-android; its native libjingle_peerconnection_so.so can't load on a desktop JVM): only the members this app calls.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    private double volume = 1.0;

    AudioTrack(String id) {
        super(id, AUDIO_TRACK_KIND);
    }

    /** Playout volume of this track, 0 to 10. */
    public void setVolume(double volume) {
        if (volume < 0 || volume > 10) throw new IllegalArgumentException("Volume out of range [0, 10]: " + volume);
        this.volume = volume;
    }

    double volume() {
        return volume;
    }
}
