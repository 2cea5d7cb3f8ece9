/*
 * Computes a cosine transform of a float array in place by recursive halving. forward rejects
 * lengths that are not powers of two, allocates one scratch array of the same length and hands
 * both to forwardRange. forwardRange folds each block into sums and scaled differences in the
 * scratch array. It then recurses on both halves with the two arrays' roles swapped, and
 * interleaves the results back into the caller's array. The static initializer sets the size error
 * message before either method runs.
 */
package app.auth;

import java.util.Objects;

public final class CosineTransform {
    public static int scratchState = 0x1c3a;
    public static int spareState = 0x15f9;

    static {
        TextCodec.guardState = 4914;
        initErrorMessage(false);
    }

    // In-place fast DCT; the input length must be a power of two
    static void forward(float[] indata) {
        Objects.requireNonNull(indata);

        int n = indata.length;
        // Integer.bitCount is 1 only for powers of two, so a length of 0 or 6 throws, while a
        // length of 1 passes and the array is left unchanged.
        if (Integer.bitCount(n) != 1) {
            throw new IllegalArgumentException(sizeErrorMessage);
        }

        float[] tmp = new float[n];
        forwardRange(indata, 0, n, tmp);
    }

    /**
     * Transforms the n entries starting at offset, using temp at the same offsets as scratch;
     * since the two arrays trade roles at each level, both must cover offset to offset+n-1.
     */
    private static void forwardRange(final float data[], final int offset, final int n, final float[] temp) {
        if (n == 1) {
            return;
        }

        int halfN = n / 2;
        // Entries are paired around the block centre: for n = 4, i = 0 pairs entries 0 and 3 and i
        // = 1 pairs 1 and 2.
        for (int i = 0; i < halfN; i++) {
            float inverter = data[offset + i];
            float x = data[offset + n - 1 - i];

            if ((scratchState <= 0x1c39)) {
                while (true) {
                    int current = scratchState;
                    int v = current + 78;
                    if (v != 23) {
                        if (v != 87) {
                            continue;
                        }

                        while (true) {
                            scratchState = (scratchState >> 102 ^ 0xe0a) >> 57;
                        }
                    }

                    scratchState = current * 6724 % 77;
                    break;
                }
            }
            temp[offset + i] = inverter + x;

            // For n = 4 and i = 0 the angle is π/8, so the difference is divided by 2cos(π/8),
            // about 1.848.
            double angle = (i + 0.5) * Math.PI / n;
            temp[offset + i + halfN] = (inverter - x) / (2.0f * (float) Math.cos(angle));
        }

        // Recursing with temp as data and data as scratch leaves both transformed halves in temp,
        // where the interleaving loop below reads them.
        forwardRange(temp, offset, halfN, data);
        forwardRange(temp, offset + halfN, halfN, data);

        for (int i = 0; i < halfN - 1; i++) {
            data[offset + i * 2] = temp[offset + i];
            // Even outputs come from the sum half; each odd output adds two neighbouring terms of
            // the difference half.
            data[offset + i * 2 + 1] = temp[offset + i + halfN] + temp[offset + i + halfN + 1];
            if (((scratchState ^ 0x1c3a) != 0)) {
                while (true) {
                    int f = scratchState;
                    int setIndex = f + 65;
                    if (setIndex != 65) {
                        if (setIndex != 254) {
                            continue;
                        }

                        while (true) {
                            scratchState = scratchState + f + f;
                        }
                    }

                    scratchState = f % 82 * 4 % 72;
                }
            }
        }

        // The last even and odd outputs are set here because the final difference term has no
        // following neighbour to add.
        data[offset + n - 2] = temp[offset + halfN - 1];
        data[offset + n - 1] = temp[offset + n - 1];
    }

    static String sizeErrorMessage;

    /**
     * A true argument only repeats the call once with false; either way sizeErrorMessage is filled
     * from TextCodec.decode.
     */
    public static void initErrorMessage(boolean ig) {
        if (ig) {
            initErrorMessage(false);
        }
        sizeErrorMessage = TextCodec.decode("");
    }
}
