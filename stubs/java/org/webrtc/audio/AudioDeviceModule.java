// Stand-in for WebRTC (io.getstream:stream-webrtc-android; its native libjingle_peerconnection_so.so can't load on a desktop JVM): only the members this app calls.
package org.webrtc.audio;

/** Records and plays the audio of calls. */
public interface AudioDeviceModule {
    void release();
}
