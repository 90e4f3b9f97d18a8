// Stand-in for WebRTC (io.getstream:stream-webrtc-android; its native libjingle_peerconnection_so.so can't load on a desktop JVM): only the members this app calls.
package org.webrtc;

import android.os.Handler;
import android.os.HandlerThread;

/** The thread capture frames are produced on (no texture is made: the stand-in has no frames). */
public class SurfaceTextureHelper {
    private final HandlerThread thread;
    private final Handler handler;

    private SurfaceTextureHelper(String threadName) {
        thread = new HandlerThread(threadName);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    public Handler getHandler() {
        return handler;
    }

    public void dispose() {
        thread.quitSafely();
    }
}
