package com.google.android.gms.common;

import payload.BytePayloadBase;
import payload.PayloadCodec;

final class dr extends BytePayloadBase {
    dr(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] pt() {
        return PayloadCodec.toBytes("");
    }
}
