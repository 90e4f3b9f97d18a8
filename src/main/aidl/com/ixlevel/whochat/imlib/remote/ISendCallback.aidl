// ISendCallback.aidl
package com.ixlevel.whochat.imlib.remote;

interface ISendCallback {
    void onSuccess(String uuid);

    void onError(String uuid, int code);
}
