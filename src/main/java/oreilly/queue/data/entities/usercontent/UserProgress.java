/*
 * Holds a user's reading or viewing progress for one item: a reference id, an API url, usage
 * times, a latest end fraction, a total fraction and, optionally, per-section progress entries.
 * Setters for the two fractions pass values through ensureBounds, which logs anything outside 0 to
 * 1 and repairs only some cases. The nested UserProgressValues collects scrolling, time and total
 * fractions and copies the relevant pair onto a UserProgress through decorateUserProgressResponse.
 * Static helpers pick the larger or more recent of two instances, either of which may be null.
 */
package oreilly.queue.data.entities.usercontent;

import java.util.List;
import java.util.Objects;

import oreilly.queue.logging.AppLogger;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;

public class UserProgress {
    /**
     * Fractions are kept in the range 0.0 to 1.0; MIN and MAX are the bounds that ensureBounds
     * checks against.
     */
    private static final double MAX = 1.0d;
    private static final double MIN = 0.0d;

    private String mApiUrl;
    private boolean mContentIsTheWork;
    private DateTime mHistoryLatestUsageDatetime;
    private boolean mIsLocalProgress;
    private String mLastReadChapterReferenceId;
    private double mLatestProgressEndPercentage;
    private DateTime mLatestUsageDateTime;
    private String mReferenceId;
    /**
     * Per-section progress entries; UserProgresses sorts this list in place when picking the
     * newest section for display.
     */
    private List<UserProgress> mSectionsUserProgresses;
    private double mTotalProgressPercentage;
    private UserProgressValues mUserProgressValues = new UserProgressValues();

    /**
     * Package-level entry to ensureBounds, used by the nested class's setters.
     */
    static double clampPercentage(double value) {
        return ensureBounds(value);
    }

    // Logs out-of-range values; -1 becomes 0 and small negatives are mirrored, anything else passes through.
    private static double ensureBounds(double value) {
        if (MIN > value || value > MAX) {
            String message =  "Value ("+value+") is out of range ("+MIN+" to "+MAX+")";
            // An exact -1.0 is mapped to 0.0 before the general negative case is tried.
            if (value == -1.0d) {
                AppLogger.w("2607: " + message + ", returning 0.0d");
                return 0.0d;
            }
            if (value < 0.0d) {
                // Mirroring a small negative and recursing: -0.4 becomes 0.4, which is in range
                // and is returned without another log line.
                double absValue = value * -1.0d;
                if (absValue <= MAX) {
                    AppLogger.w("2607: " + message + ", trying abs()");
                    return ensureBounds(absValue);
                }
            }
            // Values reaching here are logged and then returned unchanged: 1.5 stays 1.5, and -2.5
            // stays -2.5 because its mirror 2.5 exceeds MAX.
            AppLogger.w("2607: " + message + ", blowing things up");
        }
        return value;
    }

    /**
     * Either argument may be null, in which case the other is returned; on equal totals rhs wins.
     */
    public static UserProgress hasBiggestOverallProgress(UserProgress lhs, UserProgress rhs) {
        if (rhs == null) {
            return lhs;
        } else if (lhs == null) {
            return rhs;
        } else {
            return (lhs.getTotalProgressPercentage() > rhs.getTotalProgressPercentage()) ? lhs : rhs;
        }
    }

    /**
     * An instance without a usage time loses to one with a time; if neither has a time, lhs is
     * returned; on equal times rhs wins because isAfter is false.
     */
    public static UserProgress mostRecent(UserProgress lhs, UserProgress rhs) {
        if (rhs == null) {
            return lhs;
        } else if (lhs == null) {
            return rhs;
        } else if (rhs.getLatestUsageDateTime() == null) {
            return lhs;
        } else if (lhs.getLatestUsageDateTime() == null) {
            return rhs;
        } else {
            return lhs.getLatestUsageDateTime().isAfter(rhs.getLatestUsageDateTime()) ? lhs : rhs;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserProgress that = (UserProgress) o;

        // Each object-valued field matches only when the other object's value is non-null and
        // equal, so two distinct instances whose reference ids are both null compare unequal. The
        // doubles are compared with ==, and the last-read chapter, section list and progress
        // values take no part in equality.
        boolean keysAreEqual = that.getReferenceId() != null
                && that.getReferenceId().equals(getReferenceId());

        boolean apiUrlsAreEqual = that.getApiUrl() != null
                && that.getApiUrl().equals(getApiUrl());

        boolean lastUsageDatetimesAreEqual = that.getLatestUsageDateTime() != null
                && that.getLatestUsageDateTime().equals(getLatestUsageDateTime());

        boolean dataModelLastUsageDatetimesAreEqual = that.getHistoryLatestUsageDatetime() != null
                && that.getHistoryLatestUsageDatetime().equals(getHistoryLatestUsageDatetime());

        boolean latestProgressEndPercentagesAreEqual = that.getLatestProgressEndPercentage() == getLatestProgressEndPercentage();

        boolean totalProgressPercentagesAreEqual = that.getTotalProgressPercentage() == getTotalProgressPercentage();

        boolean localProgressMatch = that.isLocalProgress() == isLocalProgress();

        boolean contentIsTheWorkMatch = that.isContentIsTheWork() == isContentIsTheWork();

        return contentIsTheWorkMatch && localProgressMatch && latestProgressEndPercentagesAreEqual
                && totalProgressPercentagesAreEqual && keysAreEqual
                && lastUsageDatetimesAreEqual && dataModelLastUsageDatetimesAreEqual && apiUrlsAreEqual;
    }

    public String getApiUrl() {
        return mApiUrl;
    }

    /**
     * Largest of four fractions: this object's total and the total, time and scrolling totals held
     * in mUserProgressValues. With 0.2, 0.5, 0.3 and 0.1 the result is 0.5.
     */
    public double getBestOverallProgressPercentage() {
        return Math.max(Math.max(Math.max(getTotalProgressPercentage(), UserProgressValues.getTotalProgressPercentage2(mUserProgressValues)), UserProgressValues.getTotalTimePercentage(mUserProgressValues)), UserProgressValues.getTotalScrollingPercentage(mUserProgressValues));
    }

    public DateTime getHistoryLatestUsageDatetime() {
        return mHistoryLatestUsageDatetime;
    }

    public String getLastReadChapterReferenceId() {
        return mLastReadChapterReferenceId;
    }

    public double getLatestProgressEndPercentage() {
        // The getter also rewrites the field: a value above 1 is floored and a negative one
        // ceiled, so 1.7 becomes 1.0, 2.5 becomes 2.0 and -0.5 becomes -0.0, which compares equal
        // to 0.
        if (mLatestProgressEndPercentage > 1) {
            mLatestProgressEndPercentage = Math.floor(mLatestProgressEndPercentage);
        } else if (mLatestProgressEndPercentage < 0) {
            mLatestProgressEndPercentage = Math.ceil(mLatestProgressEndPercentage);
        }

        return mLatestProgressEndPercentage;
    }

    public DateTime getLatestUsageDateTime() {
        return mLatestUsageDateTime;
    }

    public String getReferenceId() {
        return mReferenceId;
    }

    public List<UserProgress> getSectionsUserProgresses() {
        return mSectionsUserProgresses;
    }

    public double getTotalProgressPercentage() {
        return mTotalProgressPercentage;
    }

    public UserProgressValues getUserProgressValues() {
        return mUserProgressValues;
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal instances get equal hashes.
        return Objects.hash(mReferenceId, mContentIsTheWork,
                mLatestUsageDateTime, mHistoryLatestUsageDatetime,
                mLatestProgressEndPercentage, mTotalProgressPercentage,
                mIsLocalProgress, mApiUrl);
    }

    public boolean isContentIsTheWork() {
        return mContentIsTheWork;
    }

    public boolean isLocalProgress() {
        return mIsLocalProgress;
    }

    public void setApiUrl(String apiUrl) {
        mApiUrl = apiUrl;
    }

    public void setContentIsTheWork(boolean contentIsTheWork) {
        mContentIsTheWork = contentIsTheWork;
    }

    public void setHistoryLatestUsageDatetime(DateTime dataModelLatestUsageDatetime) {
        mHistoryLatestUsageDatetime = dataModelLatestUsageDatetime;
    }

    public void setLastReadChapterReferenceId(String lastReadChapterReferenceId) {
        mLastReadChapterReferenceId = lastReadChapterReferenceId;
    }

    public void setLatestProgressEndPercentage(double latestProgressEndPercentage) {
        mLatestProgressEndPercentage = ensureBounds(latestProgressEndPercentage);
    }

    public void setLatestUsageDateTime(DateTime latestUsageDateTime) {
        mLatestUsageDateTime = latestUsageDateTime;
    }

    public void setLocalProgress(boolean localProgress) {
        mIsLocalProgress = localProgress;
    }

    public void setReferenceId(String referenceId) {
        mReferenceId = referenceId;
    }

    public void setSectionsUserProgresses(List<UserProgress> sectionsUserProgresses) {
        mSectionsUserProgresses = sectionsUserProgresses;
    }

    public void setTotalProgressPercentage(double totalProgressPercentage) {
        mTotalProgressPercentage = ensureBounds(totalProgressPercentage);
    }

    @NotNull
    @Override
    public String toString() {
        // Goes through getLatestProgressEndPercentage, so printing can change the stored end
        // fraction.
        return getApiUrl() + ":" + getLatestProgressEndPercentage();
    }

    public static class UserProgressValues {
        private double mScrollingEndPercentage;
        private double mTimeEndPercentage;
        private double mTotalProgressPercentage;
        private double mTotalScrollingPercentage;
        private double mTotalTimePercentage;

        static double getTotalProgressPercentage2(UserProgressValues userProgressValues) {
            return userProgressValues.mTotalProgressPercentage;
        }

        static double getTotalScrollingPercentage(UserProgressValues userProgressValues) {
            return userProgressValues.mTotalScrollingPercentage;
        }

        static double getTotalTimePercentage(UserProgressValues userProgressValues) {
            return userProgressValues.mTotalTimePercentage;
        }

        private boolean isTimeBasedUsage() {
            // Usage counts as time-based when no scrolling total is recorded (0 or less) while the
            // time total is 0 or more; for example a scrolling total of 0 and time total of 0.6
            // qualifies, a scrolling total of 0.3 does not.
            return mTotalScrollingPercentage <= MIN && mTotalTimePercentage >= MIN;
        }

        public void decorateUserProgressResponse(UserProgress userProgressResponse) {
            double scrollings;
            double times;
            // When the content is the work itself, only the overall total is copied and the end
            // fraction on the response is left as it was.
            if (userProgressResponse.isContentIsTheWork()) {
                userProgressResponse.setTotalProgressPercentage(mTotalProgressPercentage);
                return;
            }

            // Despite their names, times holds the end fraction and scrollings holds the total,
            // each taken from the time fields for time-based usage and from the scrolling fields
            // otherwise. With scrolling total 0, time end 0.4 and time total 0.6, the response
            // gets end 0.4 and total 0.6.
            if (isTimeBasedUsage()) {
                times = mTimeEndPercentage;
            } else {
                times = mScrollingEndPercentage;
            }

            if (isTimeBasedUsage()) {
                scrollings = mTotalTimePercentage;
            } else {
                scrollings = mTotalScrollingPercentage;
            }

            // Both response setters run ensureBounds again on values the setters here already
            // passed through it.
            userProgressResponse.setLatestProgressEndPercentage(times);
            userProgressResponse.setTotalProgressPercentage(scrollings);
        }

        public void setScrollingEndPercentage(double scrollingEndPercentage) {
            mScrollingEndPercentage = clampPercentage(scrollingEndPercentage);
        }

        public void setTimeEndPercentage(double timeEndPercentage) {
            mTimeEndPercentage = clampPercentage(timeEndPercentage);
        }

        public void setTotalProgressPercentage(double totalProgressPercentage) {
            mTotalProgressPercentage = clampPercentage(totalProgressPercentage);
        }

        public void setTotalScrollingPercentage(double totalScrollingPercentage) {
            mTotalScrollingPercentage = clampPercentage(totalScrollingPercentage);
        }

        public void setTotalTimePercentage(double totalTimePercentage) {
            mTotalTimePercentage = clampPercentage(totalTimePercentage);
        }
    }
}
