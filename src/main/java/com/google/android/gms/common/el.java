package com.google.android.gms.common;

import payload.BytePayloadBase;
import payload.PayloadCodec;

final class el extends BytePayloadBase {
    el(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getPayload() {
        return PayloadCodec.encode("");
    }
}
