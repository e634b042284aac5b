package belrafen.igb.billing.util;

/** Base64 for the kernel: hands on to Android's. */
public class Base64 {
    public static byte[] decode(String s) {
        return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
    }
}
