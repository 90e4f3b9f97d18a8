// Stand-in for WebRTC (io.getstream:stream-webrtc-android; its native libjingle_peerconnection_so.so can't load on a desktop JVM): only the members this app calls.
package org.webrtc;

import org.webrtc.audio.JavaAudioDeviceModule;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A peer connection without media or network. It negotiates for real: createOffer/createAnswer
 * write SDP for the added tracks, the data channels and the offerToReceive constraints;
 * setLocalDescription/setRemoteDescription move the signaling state as WebRTC does; the first local
 * description starts ICE gathering, which yields host candidates on 127.0.0.1; once both
 * descriptions are applied the connection reports CONNECTED, and every stream named in the remote
 * description is announced with onAddStream. Observers are called on the factory's signaling thread.
 */
public class PeerConnection {
    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            return new Builder(Collections.singletonList(url));
        }

        public static Builder builder(List<String> urls) {
            return new Builder(urls);
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            private Builder(List<String> urls) {
                if (urls == null || urls.isEmpty()) throw new IllegalArgumentException("urls == null || urls.isEmpty(): " + urls);
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }

        @Override
        public String toString() {
            return urls + " [" + username + ":" + password + "]";
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public boolean enableCpuOveruseDetection = true;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    /** One m= section of a session description. */
    private static final class Section {
        final String kind; // audio, video or application
        final String mid;
        final String direction;
        final String streamId;
        final String trackId;

        Section(String kind, String mid, String direction, String streamId, String trackId) {
            this.kind = kind;
            this.mid = mid;
            this.direction = direction;
            this.streamId = streamId;
            this.trackId = trackId;
        }

        boolean sends() {
            return direction.equals("sendrecv") || direction.equals("sendonly");
        }

        boolean receives() {
            return direction.equals("sendrecv") || direction.equals("recvonly");
        }
    }

    private static final class Sender {
        final MediaStreamTrack track;
        final String streamId;

        Sender(MediaStreamTrack track, String streamId) {
            this.track = track;
            this.streamId = streamId;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final PeerConnectionFactory factory;
    private final RTCConfiguration config;
    private final Observer observer;
    private final List<Sender> senders = new ArrayList<>();
    private final List<DataChannel> dataChannels = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final Map<String, MediaStream> remoteStreams = new LinkedHashMap<>();
    private final String iceUfrag = randomToken(4);
    private final String icePwd = randomToken(24);
    private final String fingerprint = randomFingerprint();
    private final long sessionId = Math.abs(RANDOM.nextLong() >> 1);
    private int sessionVersion = 1;

    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceGatheringState iceGatheringState = IceGatheringState.NEW;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private PeerConnectionState connectionState = PeerConnectionState.NEW;
    private boolean renegotiationPending;

    PeerConnection(PeerConnectionFactory factory, RTCConfiguration config, Observer observer) {
        this.factory = factory;
        this.config = config;
        this.observer = observer;
    }

    private synchronized SignalingState signalingState() {
        return signalingState;
    }

    public synchronized SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    /** Sends the track to the far side as part of the first of streamIds. */
    public synchronized void addTrack(MediaStreamTrack track, List<String> streamIds) {
        if (track == null) throw new IllegalArgumentException("No MediaStreamTrack specified in addTrack.");
        if (signalingState == SignalingState.CLOSED) throw new IllegalStateException("PeerConnection is closed.");
        // Unlike the library, whose addTrack returns the RtpSender it makes, this stub returns
        // nothing. It only keeps the track and its first stream id so that later offers and
        // answers list it.
        senders.add(new Sender(track, streamIds == null || streamIds.isEmpty() ? "-" : streamIds.get(0)));
        needRenegotiation();
    }

    public synchronized DataChannel createDataChannel(String label, DataChannel.Init init) {
        if (signalingState == SignalingState.CLOSED) return null;
        DataChannel channel = new DataChannel(label, init != null ? init : new DataChannel.Init());
        dataChannels.add(channel);
        needRenegotiation();
        if (connectionState == PeerConnectionState.CONNECTED && hasSection(remoteDescription, "application")) {
            post(() -> channel.changeState(DataChannel.State.OPEN));
        }
        return channel;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            String sdp;
            synchronized (this) {
                if (signalingState == SignalingState.CLOSED) {
                    sdpObserver.onCreateFailure("CreateOffer called when PeerConnection is closed.");
                    return;
                }
                sdp = writeSdp(true, offerSections(constraints));
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp));
        });
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            String sdp;
            synchronized (this) {
                if (signalingState != SignalingState.HAVE_REMOTE_OFFER && signalingState != SignalingState.HAVE_LOCAL_PRANSWER) {
                    sdpObserver.onCreateFailure("PeerConnection cannot create an answer in a state other than "
                            + "have-remote-offer or have-local-pranswer.");
                    return;
                }
                sdp = writeSdp(false, answerSections(parseSections(remoteDescription.description)));
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp));
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            if (sdp == null || sdp.description == null) {
                sdpObserver.onSetFailure("SessionDescription is NULL.");
                return;
            }
            SignalingState next = nextState(true, sdp.type);
            if (next == null) {
                sdpObserver.onSetFailure("Failed to set local " + sdp.type.name().toLowerCase(Locale.ROOT)
                        + " sdp: Called in wrong state: " + signalingState());
                return;
            }
            boolean startGathering;
            synchronized (this) {
                localDescription = sdp;
                startGathering = iceGatheringState == IceGatheringState.NEW;
            }
            changeSignalingState(next);
            sdpObserver.onSetSuccess();
            if (startGathering) gatherCandidates();
            connectIfNegotiated();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            if (sdp == null || sdp.description == null) {
                sdpObserver.onSetFailure("SessionDescription is NULL.");
                return;
            }
            List<Section> sections = parseSections(sdp.description);
            if (sections.isEmpty()) {
                sdpObserver.onSetFailure("Failed to set remote " + sdp.type.name().toLowerCase(Locale.ROOT)
                        + " sdp: Session description has no media section.");
                return;
            }
            SignalingState next = nextState(false, sdp.type);
            if (next == null) {
                sdpObserver.onSetFailure("Failed to set remote " + sdp.type.name().toLowerCase(Locale.ROOT)
                        + " sdp: Called in wrong state: " + signalingState());
                return;
            }
            synchronized (this) {
                remoteDescription = sdp;
            }
            changeSignalingState(next);
            addRemoteStreams(sections);
            sdpObserver.onSetSuccess();
            connectIfNegotiated();
        });
    }

    /** Keeps the far side's candidate; false when no remote description is set yet. */
    public synchronized boolean addIceCandidate(IceCandidate candidate) {
        if (remoteDescription == null || signalingState == SignalingState.CLOSED || candidate == null) return false;
        // The candidate is only stored and no connectivity check ever uses it, whereas the library
        // applies it to its ICE transport.
        remoteCandidates.add(candidate);
        return true;
    }

    public void close() {
        List<DataChannel> channels;
        synchronized (this) {
            if (signalingState == SignalingState.CLOSED) return;
            signalingState = SignalingState.CLOSED;
            iceConnectionState = IceConnectionState.CLOSED;
            connectionState = PeerConnectionState.CLOSED;
            channels = new ArrayList<>(dataChannels);
        }
        post(() -> {
            for (DataChannel channel : channels) channel.changeState(DataChannel.State.CLOSED);
            observer.onSignalingChange(SignalingState.CLOSED);
            observer.onIceConnectionChange(IceConnectionState.CLOSED);
            observer.onConnectionChange(PeerConnectionState.CLOSED);
            if (factory.audioDeviceModule instanceof JavaAudioDeviceModule) {
                ((JavaAudioDeviceModule) factory.audioDeviceModule).setAudioActive(false, false);
            }
        });
    }

    // ---- negotiation ----

    private void post(Runnable task) {
        factory.signalingThread.execute(task);
    }

    private synchronized void needRenegotiation() {
        // A change made outside STABLE is dropped here rather than deferred, while the library
        // raises onRenegotiationNeeded once signaling returns to STABLE.
        if (renegotiationPending || signalingState != SignalingState.STABLE) return;
        renegotiationPending = true;
        post(() -> {
            synchronized (this) {
                renegotiationPending = false;
                if (signalingState == SignalingState.CLOSED) return;
            }
            observer.onRenegotiationNeeded();
        });
    }

    private synchronized SignalingState nextState(boolean local, SessionDescription.Type type) {
        SignalingState state = signalingState;
        switch (type) {
            case OFFER:
                if (local && (state == SignalingState.STABLE || state == SignalingState.HAVE_LOCAL_OFFER)) return SignalingState.HAVE_LOCAL_OFFER;
                if (!local && (state == SignalingState.STABLE || state == SignalingState.HAVE_REMOTE_OFFER)) return SignalingState.HAVE_REMOTE_OFFER;
                return null;
            case PRANSWER:
                if (local && (state == SignalingState.HAVE_REMOTE_OFFER || state == SignalingState.HAVE_LOCAL_PRANSWER)) return SignalingState.HAVE_LOCAL_PRANSWER;
                if (!local && (state == SignalingState.HAVE_LOCAL_OFFER || state == SignalingState.HAVE_REMOTE_PRANSWER)) return SignalingState.HAVE_REMOTE_PRANSWER;
                return null;
            default:
                if (local && (state == SignalingState.HAVE_REMOTE_OFFER || state == SignalingState.HAVE_LOCAL_PRANSWER)) return SignalingState.STABLE;
                if (!local && (state == SignalingState.HAVE_LOCAL_OFFER || state == SignalingState.HAVE_REMOTE_PRANSWER)) return SignalingState.STABLE;
                return null;
        }
    }

    private void changeSignalingState(SignalingState next) {
        boolean changed;
        synchronized (this) {
            changed = signalingState != next;
            signalingState = next;
        }
        if (changed) observer.onSignalingChange(next);
    }

    private List<Section> offerSections(MediaConstraints constraints) {
        List<Section> sections = new ArrayList<>();
        for (String kind : new String[]{"audio", "video"}) {
            String receive = constraints == null ? null
                    : constraints.find(kind.equals("audio") ? "OfferToReceiveAudio" : "OfferToReceiveVideo");
            if (receive == null && constraints != null) {
                receive = constraints.find(kind.equals("audio") ? "offerToReceiveAudio" : "offerToReceiveVideo");
            }
            boolean hasSender = false;
            for (Sender sender : senders) {
                if (!sender.track.kind().equals(kind)) continue;
                hasSender = true;
                String direction = "false".equals(receive) ? "sendonly" : "sendrecv";
                sections.add(new Section(kind, "", direction, sender.streamId, sender.track.id()));
            }
            if (!hasSender && "true".equals(receive)) {
                sections.add(new Section(kind, "", "recvonly", null, null));
            }
        }
        if (!dataChannels.isEmpty()) sections.add(new Section("application", "", "sendrecv", null, null));
        List<Section> numbered = new ArrayList<>();
        for (Section section : sections) {
            numbered.add(new Section(section.kind, String.valueOf(numbered.size()), section.direction,
                    section.streamId, section.trackId));
        }
        return numbered;
    }

    private List<Section> answerSections(List<Section> offered) {
        List<Sender> unused = new ArrayList<>(senders);
        List<Section> sections = new ArrayList<>();
        for (Section remote : offered) {
            if (remote.kind.equals("application")) {
                sections.add(new Section("application", remote.mid, "sendrecv", null, null));
                continue;
            }
            Sender sender = null;
            for (Sender candidate : unused) {
                if (candidate.track.kind().equals(remote.kind)) {
                    sender = candidate;
                    break;
                }
            }
            boolean send = sender != null && remote.receives();
            if (send) unused.remove(sender);
            boolean receive = remote.sends();
            String direction = send && receive ? "sendrecv" : send ? "sendonly" : receive ? "recvonly" : "inactive";
            sections.add(new Section(remote.kind, remote.mid, direction,
                    send ? sender.streamId : null, send ? sender.track.id() : null));
        }
        return sections;
    }

    private String writeSdp(boolean offer, List<Section> sections) {
        StringBuilder sdp = new StringBuilder();
        sdp.append("v=0\r\n");
        sdp.append("o=- ").append(sessionId).append(' ').append(sessionVersion++).append(" IN IP4 127.0.0.1\r\n");
        sdp.append("s=-\r\n");
        sdp.append("t=0 0\r\n");
        sdp.append("a=group:BUNDLE");
        for (Section section : sections) sdp.append(' ').append(section.mid);
        sdp.append("\r\n");
        sdp.append("a=extmap-allow-mixed\r\n");
        sdp.append("a=msid-semantic: WMS");
        List<String> streamIds = new ArrayList<>();
        for (Section section : sections) {
            if (section.streamId != null && !streamIds.contains(section.streamId)) streamIds.add(section.streamId);
        }
        for (String streamId : streamIds) sdp.append(' ').append(streamId);
        sdp.append("\r\n");
        // Codec lists are fixed in this stub, whereas the library builds them from the encoder and
        // decoder factories; only the H264 profile-level-id below reads the encoder factory.
        for (Section section : sections) {
            switch (section.kind) {
                case "audio":
                    sdp.append("m=audio 9 UDP/TLS/RTP/SAVPF 111 0 8\r\n");
                    break;
                case "video":
                    sdp.append("m=video 9 UDP/TLS/RTP/SAVPF 96 98 102\r\n");
                    break;
                default:
                    sdp.append("m=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\n");
            }
            sdp.append("c=IN IP4 0.0.0.0\r\n");
            if (!section.kind.equals("application")) sdp.append("a=rtcp:9 IN IP4 0.0.0.0\r\n");
            sdp.append("a=ice-ufrag:").append(iceUfrag).append("\r\n");
            sdp.append("a=ice-pwd:").append(icePwd).append("\r\n");
            sdp.append("a=ice-options:trickle renomination\r\n");
            sdp.append("a=fingerprint:sha-256 ").append(fingerprint).append("\r\n");
            sdp.append("a=setup:").append(offer ? "actpass" : "active").append("\r\n");
            sdp.append("a=mid:").append(section.mid).append("\r\n");
            if (section.kind.equals("application")) {
                sdp.append("a=sctp-port:5000\r\n");
                sdp.append("a=max-message-size:262144\r\n");
                continue;
            }
            sdp.append("a=").append(section.direction).append("\r\n");
            if (section.trackId != null) {
                sdp.append("a=msid:").append(section.streamId).append(' ').append(section.trackId).append("\r\n");
            }
            sdp.append("a=rtcp-mux\r\n");
            if (section.kind.equals("audio")) {
                sdp.append("a=rtpmap:111 opus/48000/2\r\n");
                sdp.append("a=rtcp-fb:111 transport-cc\r\n");
                sdp.append("a=fmtp:111 minptime=10;useinbandfec=1\r\n");
                sdp.append("a=rtpmap:0 PCMU/8000\r\n");
                sdp.append("a=rtpmap:8 PCMA/8000\r\n");
            } else {
                sdp.append("a=rtcp-rsize\r\n");
                sdp.append("a=rtpmap:96 VP8/90000\r\n");
                sdp.append("a=rtcp-fb:96 nack\r\n");
                sdp.append("a=rtcp-fb:96 nack pli\r\n");
                sdp.append("a=rtpmap:98 VP9/90000\r\n");
                sdp.append("a=rtpmap:102 H264/90000\r\n");
                boolean highProfile = factory.videoEncoderFactory instanceof DefaultVideoEncoderFactory
                        && ((DefaultVideoEncoderFactory) factory.videoEncoderFactory).enableH264HighProfile;
                sdp.append("a=fmtp:102 level-asymmetry-allowed=1;packetization-mode=1;profile-level-id=")
                        .append(highProfile ? "640c1f" : "42e01f").append("\r\n");
            }
            if (section.trackId != null) {
                // A fresh ssrc is drawn each time a description is written, while the library
                // keeps a sender's ssrc across renegotiations.
                long ssrc = (RANDOM.nextInt() & 0x7fffffffL) + 1;
                sdp.append("a=ssrc:").append(ssrc).append(" cname:").append(iceUfrag).append("\r\n");
                sdp.append("a=ssrc:").append(ssrc).append(" msid:").append(section.streamId).append(' ')
                        .append(section.trackId).append("\r\n");
            }
        }
        return sdp.toString();
    }

    private static List<Section> parseSections(String sdp) {
        List<Section> sections = new ArrayList<>();
        if (sdp == null) return sections;
        String kind = null;
        String mid = null;
        String direction = "sendrecv";
        String streamId = null;
        String trackId = null;
        for (String line : (sdp + "\nm=end").split("\r?\n")) {
            if (line.startsWith("m=")) {
                if (kind != null) {
                    sections.add(new Section(kind, mid != null ? mid : String.valueOf(sections.size()),
                            direction, streamId, trackId));
                }
                String[] parts = line.substring(2).split(" ");
                kind = parts[0].equals("end") ? null : parts[0];
                mid = null;
                direction = "sendrecv";
                streamId = null;
                trackId = null;
            } else if (kind == null) {
                continue;
            } else if (line.startsWith("a=mid:")) {
                mid = line.substring(6).trim();
            } else if (Arrays.asList("a=sendrecv", "a=sendonly", "a=recvonly", "a=inactive").contains(line.trim())) {
                direction = line.trim().substring(2);
            } else if (line.startsWith("a=msid:")) {
                String[] parts = line.substring(7).trim().split(" ");
                streamId = parts[0];
                trackId = parts.length > 1 ? parts[1] : kind + sections.size();
            }
        }
        return sections;
    }

    /** Announces every stream the far side sends that was not announced yet. */
    private void addRemoteStreams(List<Section> sections) {
        List<MediaStream> added = new ArrayList<>();
        synchronized (this) {
            for (Section section : sections) {
                if (section.streamId == null || !section.sends() || section.kind.equals("application")) continue;
                MediaStream stream = remoteStreams.get(section.streamId);
                if (stream == null) {
                    stream = new MediaStream(section.streamId);
                    remoteStreams.put(section.streamId, stream);
                    added.add(stream);
                }
                if (section.kind.equals("audio")) {
                    boolean known = false;
                    for (AudioTrack track : stream.audioTracks) known |= track.id().equals(section.trackId);
                    if (!known) stream.addTrack(new AudioTrack(section.trackId));
                } else if (section.kind.equals("video")) {
                    boolean known = false;
                    for (VideoTrack track : stream.videoTracks) known |= track.id().equals(section.trackId);
                    if (!known) stream.addTrack(new VideoTrack(section.trackId));
                }
            }
        }
        // onAddStream fires here whatever sdpSemantics says, whereas the library raises it only
        // under Plan B and uses track callbacks under Unified Plan.
        for (MediaStream stream : added) observer.onAddStream(stream);
    }

    // ---- ICE ----

    private void gatherCandidates() {
        List<IceCandidate> candidates = new ArrayList<>();
        synchronized (this) {
            iceGatheringState = IceGatheringState.GATHERING;
            List<Section> sections = parseSections(localDescription.description);
            String mid = sections.isEmpty() ? "0" : sections.get(0).mid;
            // Only loopback host candidates with random ports are made, and config.iceServers is
            // never read, whereas the library gathers on real interfaces and adds server-reflexive
            // and relay candidates from its ICE servers.
            int udpPort = 49152 + RANDOM.nextInt(16384);
            int tcpPort = 49152 + RANDOM.nextInt(16384);
            candidates.add(new IceCandidate(mid, 0, "candidate:" + (RANDOM.nextInt() & 0x7fffffff)
                    + " 1 udp 2122260223 127.0.0.1 " + udpPort + " typ host generation 0 ufrag " + iceUfrag
                    + " network-id 1"));
            candidates.add(new IceCandidate(mid, 0, "candidate:" + (RANDOM.nextInt() & 0x7fffffff)
                    + " 1 tcp 1518280447 127.0.0.1 9 typ host tcptype active generation 0 ufrag " + iceUfrag
                    + " network-id 1"));
        }
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        for (IceCandidate candidate : candidates) {
            if (signalingState() == SignalingState.CLOSED) return;
            observer.onIceCandidate(candidate);
        }
        synchronized (this) {
            if (signalingState == SignalingState.CLOSED) return;
            iceGatheringState = IceGatheringState.COMPLETE;
        }
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    }

    /** With an offer and its answer applied, the connection comes up. */
    private void connectIfNegotiated() {
        boolean sendAudio = false;
        boolean receiveAudio = false;
        List<DataChannel> channels;
        synchronized (this) {
            if (localDescription == null || remoteDescription == null || signalingState != SignalingState.STABLE
                    || iceConnectionState != IceConnectionState.NEW) {
                return;
            }
            // CONNECTED follows as soon as both descriptions are applied and signaling is STABLE,
            // with no connectivity checks and no use of remote candidates, unlike the library,
            // where these states depend on ICE and DTLS succeeding.
            iceConnectionState = IceConnectionState.CONNECTED;
            connectionState = PeerConnectionState.CONNECTED;
            for (Section section : parseSections(localDescription.description)) {
                if (section.kind.equals("audio") && section.sends()) sendAudio = true;
            }
            for (Section section : parseSections(remoteDescription.description)) {
                if (section.kind.equals("audio") && section.sends()) receiveAudio = true;
            }
            channels = hasSection(remoteDescription, "application") ? new ArrayList<>(dataChannels) : new ArrayList<>();
        }
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        observer.onConnectionChange(PeerConnectionState.CONNECTING);
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        observer.onConnectionChange(PeerConnectionState.CONNECTED);
        observer.onIceConnectionReceivingChange(true);
        for (DataChannel channel : channels) channel.changeState(DataChannel.State.OPEN);
        if (factory.audioDeviceModule instanceof JavaAudioDeviceModule) {
            ((JavaAudioDeviceModule) factory.audioDeviceModule).setAudioActive(sendAudio, receiveAudio);
        }
    }

    private static boolean hasSection(SessionDescription description, String kind) {
        if (description == null) return false;
        for (Section section : parseSections(description.description)) {
            if (section.kind.equals(kind)) return true;
        }
        return false;
    }

    private static String randomToken(int length) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < length; i++) token.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        return token.toString();
    }

    private static String randomFingerprint() {
        // The fingerprint is random bytes rather than the SHA-256 digest of a DTLS certificate, as
        // the library would put here.
        byte[] bytes = new byte[32];
        RANDOM.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            if (hex.length() > 0) hex.append(':');
            hex.append(String.format(Locale.ROOT, "%02X", b & 0xff));
        }
        return hex.toString();
    }
}
