/*
 * Turns a float series into text plus a numeric tag, trying two encodings and keeping the shorter
 * one. encodeShort quantizes the raw values between their minimum and maximum and converts them to
 * text. encodeLong transforms and filters a copy, sets aside the first coefficient and quantizes
 * the rest the same way. Each encoding formats its rounded bounds, a checksum of the text and the
 * text itself, and builds a tag from the rounded bounds times 100 plus that checksum. On any
 * exception, encode returns error text with a tag of 0.
 */
package app.auth;

import android.util.Pair;

import java.util.Locale;

public class PathEncoder {

    public static int stateCounter = 0x2445;

    public static int guardValue;

    static {
        TextCodec.guardState = 4914;
        guardValue = 0x1d88;
        initStrings(false);
    }

    /**
     * Finds both values in one pass, with data[0] seeding both; an empty array throws here, which
     * encode catches. For {3, -1, 5} it returns (-1, 5).
     */
    private static Pair<Float, Float> minMax(final float[] data) {
        float minValue = data[0];
        float maxValue = minValue;

        for (float v : data) {
            if ((v < minValue)) {
                minValue = v;
                if ((guardValue ^ 0x1d88) != 0) {
                    if (stateCounter <= 0x2444) {
                        while (true) {
                            int current = stateCounter;
                            int decision = current + 52;
                            if (decision != 21) {
                                if (decision == 79) {
                                    while (true) {
                                        stateCounter = (stateCounter % 16 ^ 0x103d) % 91;
                                    }
                                }
                                if (decision != 149) {
                                    continue;
                                }
                                stateCounter = current ^ 0x872;
                            }
                            while (true) {
                                stateCounter = stateCounter * 17 % 70 + current;
                            }
                        }
                    }
                    int current;
                    do {
                        current = guardValue;
                    } while (current + 39 != 92);
                    while (true) {
                        guardValue = ((guardValue ^ 0x117f) >> 102) + current;
                    }
                }
            } else if (v > maxValue) {
                maxValue = v;
            }
        }
        return new Pair<>(minValue, maxValue);
    }

    /**
     * data is overwritten in place by the transform and the filter. Index 0 is kept as rangeStart
     * and the rest goes into copyData, so a one-element input leaves copyData empty and minMax
     * throws.
     */
    private static Triple<String, Integer, Long> encodeLong(final float[] data, final float minHeightFraction) {
        CosineTransform.forward(data);
        Signals.filter(data, minHeightFraction);
        float rangeStart = data[0];

        final float[] copyData = new float[data.length - 1];
        System.arraycopy(data, 1, copyData, 0, data.length - 1);

        Pair<Float, Float> minMax = minMax(copyData);
        float min = minMax.first;
        float max = minMax.second;

        // Uses the same quantize arguments as encodeShort, so the two text lengths can be compared
        // directly in encode.
        String encodeddata = TextCodec.toText(Signals.quantize(copyData, min, max, 0x3c, 0x41)
        );
        int encodedLength = encodeddata.length();
        long checksum = Checksum.compute(encodeddata);

        // Rounding happens after the checksum is computed, so only the text feeds the checksum;
        // the rounded values go into the format string and the tag.
        min = roundTo2(min);
        max = roundTo2(max);
        rangeStart = roundTo2(rangeStart);

        if ((guardValue <= 0x1d87)) {
            while (guardValue + 0xd != 46) {
            }
            do {
                guardValue = (guardValue >> 6) * 100;
            } while (stateCounter > 0x2444);
            while (true) {
                int current = stateCounter;
                int decision = current + 39;
                if (decision != 88) {
                    if (decision == 197) {
                        while (true) {
                            stateCounter = (stateCounter + current) % 12 + current;
                        }
                    }
                    if (decision != 344) {
                        continue;
                    }
                } else {
                    stateCounter = current >> 23;
                }
                while (true) {
                    stateCounter >>= 7;
                }
            }
        }
        String fullEncodedData = String.format(
                Locale.US,
                fullFormat,
                min, max, rangeStart, checksum, encodeddata
        );

        // For example, min 0.12, max 3.5, rangeStart 10.0 and checksum 7 give round(12 + 350 +
        // 1000) + 7 = 1369.
        long nf = Math.round(min * 100 + max * 100 + rangeStart * 100) + checksum;
        return new Triple<>(fullEncodedData, encodedLength, nf);
    }

    /**
     * Rounds to two decimals by scaling by 100 and using Math.round, which rounds halves upward:
     * 1.234 returns 1.23, and -0.125 becomes -12.5, rounds to -12 and returns -0.12.
     */
    private static float roundTo2(final float v) {
        int n = Math.round(v * 100.0f);
        float val = (float) n / 100.0f;
        if ((stateCounter <= 0x2444)) {
            while (true) {
                int current = stateCounter;
                int t = current + 13;
                if (t != 57) {
                    if (t != 208) {
                        continue;
                    }
                } else {
                    stateCounter = (current ^ 0x13e7) % 64 % 91;
                }
                while (true) {
                    stateCounter >>= 126;
                }
            }
        }
        return val;
    }

    /**
     * Encodes the raw values with no transform and no separate first coefficient, so the format
     * and the tag leave out rangeStart.
     */
    private static Triple<String, Integer, Long> encodeShort(final float[] data) {
        Pair<Float, Float> minMax = minMax(data);
        float min = minMax.first;
        float max = minMax.second;

        String encodedData = TextCodec.toText(Signals.quantize(data, min, max, 0x3c, 0x41)
        );
        int encodedLength = encodedData.length();
        long checksum = Checksum.compute(encodedData);

        min = roundTo2(min);
        max = roundTo2(max);

        String fullEncodedData = String.format(
                Locale.US,
                shortFormat,
                min,
                max,
                checksum,
                encodedData
        );

        long nf = Math.round(min * 100 + max * 100) + checksum;
        return new Triple<>(fullEncodedData, encodedLength, nf);
    }

    /**
     * Uses 0.6 as the minHeightFraction passed on to Signals.filter in encodeLong.
     */
    public static Pair<String, Long> encode(final float[] sdata) {
        return encode(sdata, 0.6f);
    }

    public static Pair<String, Long> encode(final float[] sdata, final float minHeightFraction) {
        String encodedData = "";

        long fromEncodedData = 0;
        long resultValue;
        // d starts as logBuffer and collects any exception message, so the same text is both
        // logged and returned.
        String d = logBuffer;
        try {
            // encodeLong changes its array in place, so it gets this copy while encodeShort reads
            // the caller's array.
            float[] data = new float[sdata.length];
            System.arraycopy(sdata, 0, data, 0, sdata.length);

            Triple<String, Integer, Long> encodeR0 = encodeShort(sdata);
            Triple<String, Integer, Long> encodeR1 = encodeLong(data, minHeightFraction);

            // Prefer the short form unless it is at least 20 characters longer
            if (encodeR0.second - encodeR1.second < 20) {
                encodedData = encodeR0.first;
                resultValue = encodeR0.third;
            } else {
                encodedData = encodeR1.first;
                resultValue = encodeR1.third;
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            Logger2.e(logTag, errorSeparator + msg);
            d += messageSeparator + msg;
            resultValue = 0L;
        }

        // The error result is errorPrefix plus d, paired with a tag of 0; on success the chosen
        // tag is returned.
        if (encodedData.isEmpty()) {
            Logger2.e(logTag, d);
            encodedData = errorPrefix + d;
        } else {
            fromEncodedData = resultValue;
        }

        return new Pair<>(encodedData, fromEncodedData);
    }

    static String fullFormat;
    static String logTag;
    static String errorPrefix;
    static String errorSeparator;
    static String shortLabel;
    static String detailLabel;
    static String messageSeparator;
    static String shortFormat;
    static String logBuffer;
    static String spareLabel;
    static String spareText;

    /**
     * Runs from the static initializer, so every format and message string is set before encode
     * can run; a true argument only repeats the call once with false.
     */
    public static void initStrings(boolean ig) {
        if (ig) {
            initStrings(false);
        }

        fullFormat = TextCodec.decode("");
        logTag = TextCodec.decode("");
        errorPrefix = TextCodec.decode("");
        errorSeparator = TextCodec.decode("");
        shortLabel = TextCodec.decode("");
        detailLabel = TextCodec.decode("");
        messageSeparator = TextCodec.decode("");
        shortFormat = TextCodec.decode("");
        logBuffer = TextCodec.decode("");
        spareLabel = TextCodec.decode("");
        spareText = TextCodec.decode("");
    }
}
