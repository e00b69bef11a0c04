// Stand-in for the GeTui push SDK's GTTransmitMessage (not the library's code), written from the
// app's callers.
package com.igexin.sdk.message;

/** A pass-through push message: the payload bytes exactly as the sender gave them. */
public class GTTransmitMessage {

    private byte[] payload;

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
