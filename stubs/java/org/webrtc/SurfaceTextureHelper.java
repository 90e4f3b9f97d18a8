// Stand-in for WebRTC (io.getstream:stream-webrtc-android; its native libjingle_peerconnection_so.so can't load on a desktop JVM): only the members this app calls.
package org.webrtc;

/**
 * Names the thread capture frames would be produced on. The stand-in captures no frames, so it
 * starts no thread and makes no texture.
 */
public class SurfaceTextureHelper {
    private final String threadName;

    private SurfaceTextureHelper(String threadName) {
        this.threadName = threadName;
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    /** The stand-in holds no thread or texture, so there is nothing to release. */
    public void dispose() {
    }

    @Override
    public String toString() {
        return "SurfaceTextureHelper[" + threadName + "]";
    }
}
