// Stand-in for WebRTC (io.getstream:stream-webrtc-android; its native libjingle_peerconnection_so.so can't load on a desktop JVM): only the members this app calls.
package org.webrtc;

/** The microphone source of audio tracks, with the constraints it was made with. */
public class AudioSource {
    final MediaConstraints constraints;

    AudioSource(MediaConstraints constraints) {
        this.constraints = constraints;
    }
}
