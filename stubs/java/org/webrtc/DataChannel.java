// Stand-in for WebRTC (io.getstream:stream-webrtc-android; its native libjingle_peerconnection_so.so can't load on a desktop JVM): only the members this app calls.
package org.webrtc;

import java.nio.ByteBuffer;

/**
 * A data channel of a PeerConnection. It opens when the connection is established with a remote
 * description that has a data section, and closes with it. The stand-in has no transport: sent
 * buffers are counted as sent but reach no one.
 */
public class DataChannel {
    public static class Init {
        public boolean ordered = true;
        public int maxRetransmitTimeMs = -1;
        public int maxRetransmits = -1;
        public String protocol = "";
        public boolean negotiated;
        public int id = -1;
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State { CONNECTING, OPEN, CLOSING, CLOSED }

    private final String label;
    private final Init init;
    private volatile State state = State.CONNECTING;
    private volatile Observer observer;

    DataChannel(String label, Init init) {
        this.label = label;
        this.init = init;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    /** Accepted only while OPEN. */
    public boolean send(Buffer buffer) {
        return state == State.OPEN;
    }

    public void close() {
        changeState(State.CLOSED);
    }

    void changeState(State newState) {
        if (state == newState || state == State.CLOSED) return;
        state = newState;
        Observer current = observer;
        if (current != null) current.onStateChange();
    }

    @Override
    public String toString() {
        return "DataChannel[" + label + ", id " + init.id + ", " + state + "]";
    }
}
