/*
 * Groups the facet lists of one search result by category: formats, publishers, topics, languages
 * and courses. Each list starts empty and is never null unless a setter is given null. The getters
 * return the stored lists themselves. The setters for formats, publishers, topics and languages
 * replace the stored reference.
 */
package oreilly.queue.data.entities.search;

import java.util.ArrayList;
import java.util.List;

public class SearchFacets {
    private List<SearchFacet> mFormats = new ArrayList<>();
    private List<SearchFacet> mPublishers = new ArrayList<>();
    private List<SearchFacet> mTopics = new ArrayList<>();
    private List<SearchFacet> mLanguages = new ArrayList<>();
    private List<SearchFacet> mCourses = new ArrayList<>();

    public List<SearchFacet> getCourses() {
        return mCourses;
    }

    public List<SearchFacet> getFormats() {
        return mFormats;
    }

    public List<SearchFacet> getLanguages() {
        return mLanguages;
    }

    public List<SearchFacet> getPublishers() {
        return mPublishers;
    }

    public List<SearchFacet> getTopics() {
        return mTopics;
    }

    /**
     * Unlike the other setters, this one appends into the existing list, so repeated calls
     * accumulate courses instead of replacing them.
     */
    public void setCourses(List<SearchFacet> courses) {
        mCourses.addAll(courses);
    }

    public void setFormats(List<SearchFacet> formats) {
        mFormats = formats;
    }

    public void setLanguages(List<SearchFacet> languages) {
        mLanguages = languages;
    }

    public void setPublishers(List<SearchFacet> publishers) {
        mPublishers = publishers;
    }

    public void setTopics(List<SearchFacet> topics) {
        mTopics = topics;
    }
}
