package com.google.android.gms.common;

import payload.BytePayloadBase;
import payload.PayloadCodec;

final class dm extends BytePayloadBase {
    dm(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] pt() {
        return PayloadCodec.toBytes("");
    }
}
