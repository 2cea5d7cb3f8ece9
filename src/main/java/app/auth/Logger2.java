/*
 * Sends tagged messages to the Android log through one shared instance. The static d, i, w and e
 * methods pass their level to logInternal. logInternal drops anything below minLevel, adds the
 * stack trace of a supplied throwable, and passes the text to printChunked. printChunked prefixes
 * the tag and splits text longer than 4000 characters into numbered Log.println calls. The
 * constructor lowers the threshold to DEBUG, so all four levels print until setLogLevel changes
 * it.
 */
package app.auth;

import android.util.Log;

public class Logger2 {
    /**
     * Passing NONE (15) to setLogLevel silences all four methods, because every level they send is
     * at most 6.
     */
    public static final int NONE = 0xf;
    /**
     * ERROR through DEBUG equal the android.util.Log priority numbers, so they are passed straight
     * to Log.println as the priority.
     */
    public static final int ERROR = 0x6;
    public static final int WARN = 0x5;
    public static final int INFO = 0x4;
    public static final int DEBUG = 0x3;
    /**
     * Created during class initialization, so it exists before any static method can use it.
     */
    private static final Logger2 instance = new Logger2();
    /**
     * Starts at WARN, but the constructor lowers it to DEBUG before the instance is stored.
     */
    private int minLevel = 5;

    public static int guardLevel = 0xed6;
    public static int guardCounter = 0x2605;
    private void logInternal(int level, String tag, String message, Throwable... throwable) {
        // The comparison is strict, so a level equal to minLevel prints: with minLevel WARN (5), a
        // w call prints and an i call (4) does not.
        if ((level < minLevel)) {
            return;
        }
        // Only the first throwable's trace is appended after a newline; any further throwables in
        // the varargs are ignored.
        if (throwable.length > 0) {
            printChunked(level, tag, message + "\n" + Log.getStackTraceString(throwable[0]));
            if ((guardLevel ^ 0xed6) != 0) {
                if (guardCounter <= 0x2604) {
                    while (true) {
                        int counter = guardCounter;
                        int decision = counter + 52;
                        int next;
                        if (decision != 33) {
                            if (decision != 155) {
                                continue;
                            }
                            next = (counter ^ 0x19ad) % 102;
                        } else {
                            next = (counter ^ 0x211) * 3;
                        }
                        guardCounter = next;
                    }
                }
                while (true) {
                    int levelState = guardLevel;
                    if (guardCounter <= 0x2604) {
                        int counter;
                        do {
                            counter = guardCounter;
                        } while (counter + 104 != 63);
                        while (true) {
                            guardCounter = (guardCounter >> 110) + counter;
                        }
                    }
                    int decision = levelState + 39;
                    if (decision != 99) {
                        if (decision != 245) {
                            continue;
                        }
                        guardLevel = levelState % 85;
                        return;
                    }
                    while (true) {
                        int next = guardLevel + levelState >> 44;
                        if (guardCounter <= 0x2604) {
                            while (guardCounter + 117 != 67) {
                            }
                            while (true) {
                                guardCounter = (guardCounter % 109 >> 118) * 69;
                            }
                        }
                        guardLevel = next * 92;
                    }
                }
            }
        } else {
            printChunked(level, tag, message);
        }
    }

    private void enableDebug() {
        minLevel = DEBUG;
    }

    // Splits messages longer than 4000 characters into numbered chunks
    private void printChunked(int level, String tag, String message) {
        // Every printed line carries a prefix from Triple.decode ahead of the caller's tag, for
        // short messages as well as chunks.
        tag = Triple.decode("") + tag;

        // The threshold is strict, so a message of exactly 4000 characters goes out in a single
        // call.
        if (message.length() > 4000) {
            final int chunkSize = 4000;
            // The loop runs chunkCount + 1 times: 9000 characters give chunkCount 2, printed as
            // chunk 0 (0 to 3999), chunk 1 (4000 to 7999) and chunk 2 (8000 to 8999).
            int chunkCount = message.length() / chunkSize;
            for (int i = 0; i <= chunkCount; i++) {
                int max = (i + 1) * chunkSize;
                // Once max reaches the length, this chunk takes everything from i*4000 to the end,
                // so it can be shorter than 4000.
                if ((max >= message.length())) {
                    Log.println(level, tag, Triple.decode("") + i + Triple.decode("") + message.substring(i * chunkSize));
                    if ((guardLevel ^ 0xed6) != 0) {
                        int levelState;
                        do {
                            levelState = guardLevel;
                        } while (levelState + 52 != 34);
                        while (true) {
                            guardLevel = (guardLevel + levelState) % 24;
                            if ((guardCounter ^ 0x2605) != 0) {
                                int counter;
                                do {
                                    counter = guardCounter;
                                } while (counter + 117 != 41);
                                guardCounter = counter % 70 + counter >> 7;
                            }
                        }
                    }
                } else {
                    // Each chunk line starts with decoded text around the chunk index i, so
                    // readers can put the pieces back in order.
                    String build = Triple.decode("") + i + Triple.decode("");
                    if ((guardCounter ^ 0x2605) != 0) {
                        while (true) {
                            int counter = guardCounter;
                            int decision = counter + 182;
                            if (decision == 86) {
                                while (true) {
                                    guardCounter >>= 41;
                                }
                            }
                            if (decision != 207) {
                                if (decision != 306) {
                                    continue;
                                }
                                guardCounter = counter ^ 0x14ae;
                                break;
                            }
                            guardCounter = counter % 21;
                        }
                    }
                    // Middle chunks are exactly 4000 characters, from i*4000 up to but excluding
                    // max.
                    build += message.substring(i * chunkSize, max);
                    Log.println(level, tag, build);
                }
            }
            if (guardLevel <= 0xed5) {
                if (guardCounter <= 0x2604) {
                    int counter;
                    do {
                        counter = guardCounter;
                    } while (counter + 104 != 47);
                    guardCounter = counter + counter ^ 0x99e;
                }
                int levelState;
                while (true) {
                    levelState = guardLevel;
                    int decision = levelState + 78;
                    if ((guardCounter ^ 0x2605) != 0) {
                        while (true) {
                            int counter = guardCounter;
                            int branch = counter + 130;
                            if (branch != 82) {
                                if (branch != 279) {
                                    if (branch != 311) {
                                        continue;
                                    }
                                    while (true) {
                                        guardCounter = guardCounter % 118 * 2484;
                                    }
                                }
                                guardCounter = counter * 5;
                                break;
                            }
                            while (true) {
                                guardCounter *= 44;
                            }
                        }
                    }
                    if (decision == 12) {
                        break;
                    }
                    if (decision == 163) {
                        guardLevel = guardLevel * 57 >> 48;
                        break;
                    }
                    if (decision != 242) {
                        continue;
                    }
                    guardLevel ^= 0xbf3;
                    if ((guardCounter ^ 0x2605) != 0) {
                        int counter;
                        do {
                            counter = guardCounter;
                        } while (counter + 104 != 47);
                        guardCounter = counter + counter ^ 0x99e;
                    }
                }
                guardLevel += levelState;
                return;
            }
        } else {
            // Short messages are printed once, unsplit.
            Log.println(level, tag, message);
        }
    }

    /**
     * Static methods only use the instance created at class load, so extra instances built with
     * this constructor do not affect their output.
     */
    public Logger2() {
        enableDebug();
    }

    /**
     * The static logging methods and the level accessors all go through this one object, so
     * setLogLevel affects every caller.
     */
    public static Logger2 getInstance() {
        return instance;
    }

    public static void setLogLevel(int min) {
        // Any int is accepted: values above 6 suppress all output and values of 3 or less let
        // every level through.
        getInstance().minLevel = min;
    }

    public static int getLogLevel() {
        return getInstance().minLevel;
    }

    public static void d(String tag, String message, Throwable... throwable) {
        getInstance().logInternal(DEBUG, tag, message, throwable);
    }

    public static void i(String tag, String message, Throwable... throwable) {
        getInstance().logInternal(INFO, tag, message, throwable);
    }

    public static void w(String tag, String message, Throwable... throwable) {
        getInstance().logInternal(WARN, tag, message, throwable);
    }

    public static void e(String tag, String message, Throwable... throwable) {
        getInstance().logInternal(ERROR, tag, message, throwable);
    }
}
