/*
 * Holds one page of a paged REST response decoded by Gson. It carries the total count, links to
 * the next and previous pages, the page number, the total number of pages and the page's items.
 * Accessors return the stored values without checks or copies, and absent numeric keys leave 0.
 */
package oreilly.queue.data.sources.remote.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RestResultSet<T> {
    /**
     * PAGE_KEY equals the serialized name of mPage.
     */
    public static final String LIMIT_KEY = "limit";
    public static final String PAGE_KEY = "page";

    @Expose
    @SerializedName(alternate = {"total", "totalResultCount"}, value = "count")
    private int mCount;

    @Expose
    @SerializedName("next")
    private String mNext;

    @Expose
    @SerializedName("page")
    private int mPage;

    @Expose
    @SerializedName("previous")
    private String mPrevious;

    @Expose
    @SerializedName(value = "results", alternate = {"data"})
    private List<T> mResults = new ArrayList<>();

    @Expose
    @SerializedName("total_pages")
    private int mTotalPages;

    public int getCount() {
        return mCount;
    }

    public String getNext() {
        return mNext;
    }

    public int getPage() {
        return mPage;
    }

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
