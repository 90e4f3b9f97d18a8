// Stand-in for WebRTC (io.getstream:stream-webrtc-android; its native libjingle_peerconnection_so.so can't load on a desktop JVM): only the members this app calls.
package org.webrtc.audio;

import android.content.Context;

/**
 * The audio device module built on AudioRecord/AudioTrack. The stand-in moves no audio: it reports
 * recording and playout start/stop to the state callbacks when a connection with audio starts and ends.
 */
public class JavaAudioDeviceModule implements AudioDeviceModule {
    public enum AudioRecordStartErrorCode { AUDIO_RECORD_START_EXCEPTION, AUDIO_RECORD_START_STATE_MISMATCH }

    public enum AudioTrackStartErrorCode { AUDIO_TRACK_START_EXCEPTION, AUDIO_TRACK_START_STATE_MISMATCH }

    public interface AudioRecordErrorCallback {
        void onWebRtcAudioRecordInitError(String errorMessage);

        void onWebRtcAudioRecordStartError(AudioRecordStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioRecordError(String errorMessage);
    }

    public interface AudioTrackErrorCallback {
        void onWebRtcAudioTrackInitError(String errorMessage);

        void onWebRtcAudioTrackStartError(AudioTrackStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioTrackError(String errorMessage);
    }

    public interface AudioRecordStateCallback {
        void onWebRtcAudioRecordStart();

        void onWebRtcAudioRecordStop();
    }

    public interface AudioTrackStateCallback {
        void onWebRtcAudioTrackStart();

        void onWebRtcAudioTrackStop();
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private boolean useHardwareAcousticEchoCanceler;
        private boolean useHardwareNoiseSuppressor;
        private AudioRecordErrorCallback audioRecordErrorCallback;
        private AudioTrackErrorCallback audioTrackErrorCallback;
        private AudioRecordStateCallback audioRecordStateCallback;
        private AudioTrackStateCallback audioTrackStateCallback;

        private Builder(Context context) {
            this.context = context;
        }

        /**
         * Nothing in the stub reads this flag or the noise suppressor flag, while the library uses
         * them to choose the platform's hardware echo canceller and noise suppressor.
         */
        public Builder setUseHardwareAcousticEchoCanceler(boolean useHardwareAcousticEchoCanceler) {
            this.useHardwareAcousticEchoCanceler = useHardwareAcousticEchoCanceler;
            return this;
        }

        public Builder setUseHardwareNoiseSuppressor(boolean useHardwareNoiseSuppressor) {
            this.useHardwareNoiseSuppressor = useHardwareNoiseSuppressor;
            return this;
        }

        /**
         * The stub never calls either error callback, while in the library they report failures to
         * create, start or run AudioRecord and AudioTrack.
         */
        public Builder setAudioRecordErrorCallback(AudioRecordErrorCallback audioRecordErrorCallback) {
            this.audioRecordErrorCallback = audioRecordErrorCallback;
            return this;
        }

        public Builder setAudioTrackErrorCallback(AudioTrackErrorCallback audioTrackErrorCallback) {
            this.audioTrackErrorCallback = audioTrackErrorCallback;
            return this;
        }

        public Builder setAudioRecordStateCallback(AudioRecordStateCallback audioRecordStateCallback) {
            this.audioRecordStateCallback = audioRecordStateCallback;
            return this;
        }

        public Builder setAudioTrackStateCallback(AudioTrackStateCallback audioTrackStateCallback) {
            this.audioTrackStateCallback = audioTrackStateCallback;
            return this;
        }

        public JavaAudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule(this);
        }
    }

    private final Builder settings;
    private boolean recording;
    private boolean playing;

    private JavaAudioDeviceModule(Builder settings) {
        this.settings = settings;
    }

    /** Called by a peer connection when its audio starts (true) or ends (false). */
    public synchronized void setAudioActive(boolean sending, boolean receiving) {
        if (sending != recording) {
            recording = sending;
            if (settings.audioRecordStateCallback != null) {
                if (sending) settings.audioRecordStateCallback.onWebRtcAudioRecordStart();
                else settings.audioRecordStateCallback.onWebRtcAudioRecordStop();
            }
        }
        if (receiving != playing) {
            playing = receiving;
            if (settings.audioTrackStateCallback != null) {
                if (receiving) settings.audioTrackStateCallback.onWebRtcAudioTrackStart();
                else settings.audioTrackStateCallback.onWebRtcAudioTrackStop();
            }
        }
    }

    @Override
    public void release() {
        // In the stub, release only reports recording and playout as stopped, while the library's
        // release frees the native audio device module.
        setAudioActive(false, false);
    }
}
