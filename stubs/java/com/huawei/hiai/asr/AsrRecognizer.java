// Stand-in for the Huawei HiAI ASR SDK (not served on Maven Central): only the members this app calls.
package com.huawei.hiai.asr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * A recognizer without the HiAI engine behind it: init reports onInit, and a listening session
 * reports ERROR_ENGINE_NOT_AVAILABLE followed by onEnd, so callers see that no speech service exists.
 * Events are delivered on the main thread.
 */
public class AsrRecognizer {
    /** The error code reported for every listening session: no HiAI speech engine on this device. */
    public static final int ERROR_ENGINE_NOT_AVAILABLE = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AsrListener listener;
    private boolean listening = false;
    private boolean destroyed = false;

    private AsrRecognizer() {
    }

    public static AsrRecognizer createAsrRecognizer(Context context) {
        return new AsrRecognizer();
    }

    public void init(Intent params, AsrListener listener) {
        this.listener = listener;
        final Bundle result = params != null && params.getExtras() != null ? new Bundle(params.getExtras()) : new Bundle();
        handler.post(() -> {
            if (!destroyed && this.listener != null) this.listener.onInit(result);
        });
    }

    public void startListening(Intent params) {
        if (destroyed || listener == null || listening) return;
        listening = true;
        handler.post(() -> {
            if (!listening || destroyed) return;
            listening = false;
            listener.onError(ERROR_ENGINE_NOT_AVAILABLE);
            listener.onEnd();
        });
    }

    /** Ends the current session, if any, without reporting results. */
    public void stopListening() {
        listening = false;
    }

    public void destroy() {
        destroyed = true;
        listening = false;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
