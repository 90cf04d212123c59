/*
 * Holds a byte array through BytePayloadBase and supplies the default bytes that the base class
 * asks for.
 */
package com.google.android.gms.common;

import payload.BytePayloadBase;
import payload.PayloadCodec;

final class et extends BytePayloadBase {
    et(byte[] bytes) {
        super(bytes);
    }

    /**
     * The override takes its default bytes from PayloadCodec.toBytes applied to an empty string.
     */
    @Override
    protected byte[] getDefaultBytes() {
        return PayloadCodec.toBytes("");
    }
}
