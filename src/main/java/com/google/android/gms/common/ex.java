/*
 * Hands its byte array to BytePayloadBase and defines the default bytes through a single override.
 */
package com.google.android.gms.common;

import payload.BytePayloadBase;
import payload.PayloadCodec;

final class ex extends BytePayloadBase {
    ex(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getDefaultBytes() {
        // The default bytes are built by passing an empty string to PayloadCodec.toBytes.
        return PayloadCodec.toBytes("");
    }
}
