/*
 * Wraps given bytes in BytePayloadBase, overriding only where default bytes come from.
 */
package com.google.android.gms.common;

import payload.BytePayloadBase;
import payload.PayloadCodec;

final class dj extends BytePayloadBase {
    dj(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getDefaultBytes() {
        // Each call decodes the constant again through PayloadCodec.
        return PayloadCodec.decode("");
    }
}
