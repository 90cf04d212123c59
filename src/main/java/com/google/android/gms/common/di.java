/*
 * Holds a byte array through BytePayloadBase and supplies its own fallback bytes.
 */
package com.google.android.gms.common;

import payload.BytePayloadBase;
import payload.PayloadCodec;

final class di extends BytePayloadBase {
    di(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getDefaultBytes() {
        // The fallback is decoded by PayloadCodec on every call.
        return PayloadCodec.decode("");
    }
}
