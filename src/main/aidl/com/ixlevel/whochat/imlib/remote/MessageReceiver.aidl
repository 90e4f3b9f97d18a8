// MessageReceiver.aidl
package com.ixlevel.whochat.imlib.remote;

interface MessageReceiver {
    void onMesaageReceiverd(String message);

    boolean isMatched(int matchType);
}
