package com.google.android.gms.common;

import payload.BytePayloadBase;
import payload.PayloadCodec;

final class ds extends BytePayloadBase {
    ds(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getPayload() {
        return PayloadCodec.encode("");
    }
}
