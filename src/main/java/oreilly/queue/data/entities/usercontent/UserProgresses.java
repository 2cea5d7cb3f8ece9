/*
 * Picks which progress entry to show for an item. When the item is a whole work, its section
 * entries are sorted newest-first by latest usage time and the first is chosen; otherwise the
 * entry itself is shown.
 */
package oreilly.queue.data.entities.usercontent;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oreilly.queue.data.entities.utils.CollectionUtils;

import org.joda.time.DateTime;

public class UserProgresses {
    private static final Comparator<UserProgress> sSortByLatestUsageDateComparator =
            (lhs, rhs) -> compareByLatestUsage(lhs, rhs);

    private UserProgresses() {
    }

    /**
     * Sorts the caller's section list in place, so its order stays changed afterwards. Returns
     * null when a work has no sections, and the first section, which may lack a usage time if none
     * has one, otherwise.
     */
    public static UserProgress getUserProgressResponseForDisplay(@NonNull UserProgress userProgressResponse) {
        if (userProgressResponse.isContentIsTheWork()) {
            List<UserProgress> sectionUserProgresses = userProgressResponse.getSectionsUserProgresses();
            if (!CollectionUtils.isNullOrEmpty(sectionUserProgresses)) {
                Collections.sort(sectionUserProgresses, sSortByLatestUsageDateComparator);
                return sectionUserProgresses.get(0);
            }
            return null;
        }
        return userProgressResponse;
    }

    /**
     * Newest first: rhs is compared to lhs, so a later lhs sorts earlier. A null entry or a null
     * time sorts after every entry with a time.
     */
    private static int compareByLatestUsage(UserProgress lhs, UserProgress rhs) {
        DateTime rhsLatestUsage = rhs == null ? null : rhs.getLatestUsageDateTime();
        DateTime lhsLatestUsage = lhs == null ? null : lhs.getLatestUsageDateTime();
        if (rhsLatestUsage == null || lhsLatestUsage == null) {
            return lhsLatestUsage == null ? (rhsLatestUsage == null ? 0 : 1) : -1;
        }

        return rhsLatestUsage.compareTo(lhsLatestUsage);
    }
}
