// Stand-in for a Play Services internal codec that is not served by any registry. The strings it
// would read are hidden payloads; this stand-in decodes nothing.
package payload;

public final class PayloadCodec {
    private PayloadCodec() {
    }

    public static byte[] toBytes(String payload) {
        throw new UnsupportedOperationException("stand-in: hidden payloads are not decoded");
    }

    public static byte[] decode(String payload) {
        throw new UnsupportedOperationException("stand-in: hidden payloads are not decoded");
    }

    public static byte[] encode(String payload) {
        throw new UnsupportedOperationException("stand-in: hidden payloads are not decoded");
    }
}
