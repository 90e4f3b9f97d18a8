// Stand-in for WebRTC (io.getstream:stream-webrtc-android; its native libjingle_peerconnection_so.so can't load on a desktop JVM): only the members this app calls.
package org.webrtc;

/** A consumer of a video track's frames. The stand-in carries no media, so no frame is ever delivered. */
public interface VideoSink {
}
