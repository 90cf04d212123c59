/*
 * Wraps given bytes in BytePayloadBase and overrides the hook that provides the default bytes.
 */
package com.google.android.gms.common;

import payload.BytePayloadBase;
import payload.PayloadCodec;

final class eu extends BytePayloadBase {
    eu(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getDefaultBytes() {
        // Encodes an empty string through PayloadCodec so these defaults come from the same codec.
        return PayloadCodec.toBytes("");
    }
}
