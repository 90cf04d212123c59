package com.google.android.gms.common;

import payload.BytePayloadBase;
import payload.PayloadCodec;

final class ek extends BytePayloadBase {
    ek(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getPayload() {

        return PayloadCodec.encode("");
    }
}
