// Stand-in for WebRTC (io.getstream:stream-webrtc-android; its native libjingle_peerconnection_so.so can't load on a desktop JVM): only the members this app calls.
package org.webrtc;

import android.os.Looper;

public class ThreadUtils {
    /** Throws IllegalStateException unless called on the main thread. */
    public static void checkIsOnMainThread() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalStateException("Not on main thread!");
        }
    }
}
