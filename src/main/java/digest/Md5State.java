package digest;

/**
 * The internal state of an ongoing MD5 digest.
 */
public final class Md5State {
    /**
     * Set to true when this object is created.
     */
    public boolean initialized = true;
    /**
     * Chaining variable calculation state.
     */
    public final int[] state = new int[4];
    /**
     * Buffer of 64 bytes from the hash source.
     */
    public final byte[] buffer = new byte[64];
    /**
     * Number of bytes counted so far.
     */
    public long byteCount;

    /**
     * Initiate the beginning state.
     */
    public Md5State() {
        // These are the standard MD5 initial chaining values A to D. Every new digest starts from
        // them.
        this.state[0] = 0x67452301;
        this.state[1] = 0xefcdab89;
        this.state[2] = 0x98badcfe;
        this.state[3] = 0x10325476;
        // No bytes have been processed yet, so the buffer holds no pending input.
        this.byteCount = 0;
    }

}
