// Stand-in for the Huawei HiAI ASR SDK (not served on Maven Central): only the members this app calls.
package com.huawei.hiai.asr;

import android.os.Bundle;

/** Receives the events of an AsrRecognizer. */
public interface AsrListener {
    void onInit(Bundle params);

    void onBeginningOfSpeech();

    void onRmsChanged(float rmsdB);

    void onBufferReceived(byte[] buffer);

    void onEndOfSpeech();

    void onError(int error);

    void onResults(Bundle results);

    void onPartialResults(Bundle partialResults);

    void onEnd();

    void onEvent(int eventType, Bundle params);

    void onLexiconUpdated(String lexiconName, int error);

    void onRecordStart();

    void onRecordEnd();
}
