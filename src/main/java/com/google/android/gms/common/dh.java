/*
 * Wraps a byte array in BytePayloadBase, overriding defaultBytes with the result of
 * PayloadCodec.toBytes.
 */
package com.google.android.gms.common;

import h.BytePayloadBase;
import h.PayloadCodec;

final class dh extends BytePayloadBase {
    dh(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] defaultBytes() {
        return PayloadCodec.toBytes("");
    }
}
