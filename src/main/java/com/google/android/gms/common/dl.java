package com.google.android.gms.common;

import payload.BytePayloadBase;
import payload.PayloadCodec;

final class dl extends BytePayloadBase {
    dl(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] pt() {
        return PayloadCodec.toBytes("");
    }
}
