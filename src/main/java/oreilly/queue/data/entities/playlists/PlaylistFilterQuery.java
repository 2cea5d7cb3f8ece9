/*
 * Filters content elements by a free-text query, matched case-insensitively as a substring of the
 * title or of any author name. setQuery stores the query that the predicate reads, and
 * applyFilters passes both collections and that predicate to CollectionUtils.filter, with
 * filteredReceptacle as the destination.
 */
package oreilly.queue.data.entities.playlists;

import java.util.Collection;

import oreilly.queue.data.entities.chaptercollection.Author;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.filters.FilterQuery;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.functional.Predicate;

public class PlaylistFilterQuery implements FilterQuery {

    private String mQuery;

    private Predicate<ContentElement> mQueryPredicate = new Predicate<ContentElement>() {
        @Override
        public boolean qualifies(ContentElement element) {

            // An absent query, or one that Strings.validate rejects, filters nothing: every
            // element qualifies.
            if (!Strings.validate(mQuery)) {
                return true;
            }

            // Both sides are lower-cased, so the query Java matches the title Learning JAVA or the
            // author name java team.
            String lowerCaseQuery = mQuery.toLowerCase();

            if (Strings.validate(element.getTitle()) && element.getTitle().toLowerCase().contains(lowerCaseQuery)) {
                return true;
            }

            if (!CollectionUtils.isNullOrEmpty(element.getAuthors())) {
                for (Author author : element.getAuthors()) {
                    if (Strings.validate(author.getName()) && author.getName().toLowerCase().contains(lowerCaseQuery)) {
                        return true;
                    }
                }
            }

            return false;
        }
    };

    public void applyFilters(Collection<ContentElement> contentElements, Collection<ContentElement> filteredReceptacle) {
        CollectionUtils.filter(contentElements, mQueryPredicate, filteredReceptacle);
    }

    public String getQuery() {
        return mQuery;
    }

    /**
     * reset leaves the query as it is; only setQuery changes it.
     */
    @Override
    public void reset() {

    }
    public void setQuery(String query) {
        this.mQuery = query;
    }
}
