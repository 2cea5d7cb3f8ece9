/*
 * Scrambles a 64-bit value with a 16-round Feistel network keyed by an int. Each round XORs one
 * 32-bit half with the other half and the key rotated left by the round number. encode runs rounds
 * 0 to 15 and decode runs 15 down to 0, so decode restores what encode produced with the same key.
 * encode also times its rounds and logs the milliseconds through Logger2, using three strings that
 * initKeys sets at class load. xorStringTable lazily builds a shared table of 32767 chars and XORs
 * each input char with the entry at the same index.
 */
package app.auth;

import android.os.SystemClock;

public class FeistelCipher {
    static String logPrefix;
    static String logTag;

    static String logSuffix;

    public static int stateHigh = 0x1ac6;

    /**
     * Null until the first xorStringTable call builds it; every later call reuses the same
     * entries.
     */
    public static char[] xorTable;

    public static int stateLow = 0xc19;

    static {
        initKeys(false);
    }

    // Round function: XORs the value with the key rotated left by the given shift
    private static int xorRotated(int value, int key, int shift) {
        // Java masks int shift counts to five bits, so with shift 0 the term key >>> 32 is key
        // itself and the result is the unrotated key; shifts 1 to 15 give a true left rotation.
        return value ^ (key >>> 32 - shift | key << shift);
    }

    /**
     * Undoes encode for the same key; the final pass, with round at -1, only swaps the halves back
     * before the loop breaks.
     */
    private static long decode(long value, int bits) {
        int left = (int) value;
        int right = (int) (value >> 32);
        int round = 15;
        int previous;
        while (true) {
            previous = left;
            left = right;
            if (round < 0) {
                break;
            }
            // Recomputes the round value from the restored half and XORs it out, recovering the
            // half that the matching encode round replaced.
            right = previous ^ xorRotated(left, bits, round);
            round--;

            if (stateLow <= 0xc18) {
                int current;
                do {
                    current = stateLow;
                } while (current + 26 != 85);
                while (true) {
                    stateLow = (stateLow >> 126) + current >> 10;
                    if (stateHigh <= 0x1ac5) {
                        int state5;
                        while (true) {
                            state5 = stateHigh;
                            int decision = state5 + 65;
                            if (decision == 62) {
                                break;
                            }
                            int next;
                            if (decision != 238) {
                                if (decision != 348) {
                                    continue;
                                }
                                next = state5 >> 42;
                            } else {
                                next = state5 * 47 ^ 0x1223;
                            }
                            stateHigh = next;
                        }
                        stateHigh = (state5 >> 117) * 30;
                    }
                }
            }
        }
        long upper = (long) left << 32;
        long lower = previous;
        if (stateHigh <= 0x1ac5) {
            while (true) {
                int current = stateHigh;
                int decision = current + 52;
                if (decision != 73) {
                    if (decision != 180) {
                        continue;
                    }
                    while (true) {
                        stateHigh = (stateHigh + current) % 84 * 117;
                    }
                }
                while (true) {
                    stateHigh = stateHigh % 26 >> 29;
                }
            }
        }
        // Masking the lower half stops a negative int from sign-extending over the upper 32 bits;
        // the return in encode does the same.
        return upper | lower & 0xFFFFFFFFL;
    }

    public static long encode(long value, int bits) {
        // The measured time covers only the 16 rounds and is logged at INFO, which passes
        // Logger2's default DEBUG threshold.
        long start = SystemClock.uptimeMillis();
        int high = (int) value;
        // The int cast keeps the lower 32 bits and the shift keeps the upper 32; the return line
        // rebuilds the value from the two halves in the same way.
        int low = (int)(value >> 32);

        for (int c = 0; c < 16; c++) {
            int o = high;
            high = low ^ xorRotated(high, bits, c);
            low = o;

        }
        start = SystemClock.uptimeMillis() - start;
        Logger2.i(logTag, logPrefix + start + logSuffix);
        return ((long) low) << 32 | (high & 0xFFFFFFFFL);
    }

    public static String xorStringTable(String s) {
        if (xorTable == null) {
            xorTable = new char[0x7FFF];
            char seed = 3;

            for(int i = 0; i < 0x7FFF; i++) {
                // Every entry is reduced modulo 63 and so lies from 0 to 62; from seed 3, index 0
                // gives (3 + 3 + 93) % 63 = 36 and index 1 gives (36 + 37 + 93) % 63 = 40.
                seed = (char) ((seed + (seed ^ i) + 93) % 63);
                xorTable[i] = seed;
            }

        }
        // Input must be no longer than the 32767-entry table, since char i uses table entry i.
        char[] chars = new char[s.length()];
        char[] array = s.toCharArray();

        for(int i = 0; i < s.length(); i++) {
            // XOR with the same table undoes itself, so applying this method twice returns the
            // original string.
            chars[i] += (char)(array[i] ^ xorTable[i]);
        }

        return new String(chars);
    }

    public static void testCase(long value, long expected) {
        long encrypted = encode(value, 0x7FFD);
        long decrypted = decode(expected, 0x7FFD);
    }

    public static void testSuite() {
        testCase(9501809566656L, 6751489845797350245L);
        testCase(696864209423668183L, 873034680218745692L);
    }

    /**
     * Sets the prefix, tag and suffix that encode logs with; a true argument only repeats the call
     * once with false.
     */
    public static void initKeys(boolean a) {
        if (a) {
            initKeys(false);
        }
        logPrefix = xorStringTable("");
        logTag = xorStringTable("");
        logSuffix = xorStringTable("");
    }
}
