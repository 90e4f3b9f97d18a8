// MessageCarrier.aidl
package com.ixlevel.whochat.imlib.remote;

import com.ixlevel.whochat.imlib.remote.Envelope;
import com.ixlevel.whochat.imlib.remote.ISendCallback;
import com.ixlevel.whochat.imlib.remote.MessageReceiver;

interface MessageCarrier {
    void sendMessage(in Envelope envelope, ISendCallback sendCallback);

    void registerReceiverListener(MessageReceiver messageReceiver);

    void unregisterReceiveListener(MessageReceiver messageReceiver);

    void connectSocket();

    void closeSocket();
}
