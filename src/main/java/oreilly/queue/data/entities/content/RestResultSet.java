/*
 * Holds one page of a paged REST response, mapped by Gson from JSON: the item list, the total
 * count, the page number, the total pages and the next and previous page links. Subclasses fix T,
 * such as ContentElementResultSet for content elements.
 */
package oreilly.queue.data.entities.content;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for paged lists of RESTful results.
 */
public class RestResultSet<T> {

    public static final String PAGE_SIZE_KEY = "page_size";

    /**
     * Read from count, or from total or totalResultCount when the response uses those keys; it
     * stays 0 if none is present.
     */
    @Expose
    @SerializedName(alternate = {"total", "totalResultCount"}, value = "count")
    private int mCount;

    @Nullable
    @Expose
    @SerializedName("next")
    private String mNext;

    @Expose
    @SerializedName("page")
    private int mPage;

    @Nullable
    @Expose
    @SerializedName("previous")
    private String mPrevious;

    /**
     * Filled from results or data. It starts as an empty list, so a response with neither key
     * gives an empty list rather than null.
     */
    @Expose
    @SerializedName(alternate = "data", value = "results")
    private List<T> mResults = new ArrayList<>();

    @Expose
    @SerializedName("total_pages")
    private int mTotalPages;

    public int getCount() {
        return mCount;
    }

    @Nullable
    public String getNext() {
        return mNext;
    }

    public int getPage() {
        return mPage;
    }

    @Nullable
    public String getPrevious() {
        return mPrevious;
    }

    public List<T> getResults() {
        return mResults;
    }

    public int getTotalPages() {
        return mTotalPages;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public void setNext(String next) {
        mNext = next;
    }

    public void setPage(int page) {
        mPage = page;
    }

    public void setPrevious(String previous) {
        mPrevious = previous;
    }

    public void setResults(List<T> results) {
        mResults = results;
    }

    public void setTotalPages(int totalPages) {
        mTotalPages = totalPages;
    }
}
