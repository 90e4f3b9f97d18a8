// Envelope.aidl
package com.ixlevel.whochat.imlib.remote;

parcelable Envelope;
