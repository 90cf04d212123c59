// Stand-in for a Play Services internal base class that is not served by any registry. It keeps
// the bytes given to its constructor and declares the methods its subclasses override. Nothing in
// the app calls these classes at run time.
package payload;

public abstract class BytePayloadBase {
    protected final byte[] bytes;

    protected BytePayloadBase(byte[] bytes) {
        this.bytes = bytes;
    }

    protected byte[] getDefaultBytes() {
        return bytes;
    }

    protected byte[] getPayload() {
        return bytes;
    }

    protected byte[] pt() {
        return bytes;
    }
}
