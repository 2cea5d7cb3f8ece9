/*
 * Declares Retrofit calls for book-level data: tables of contents, the book record, typed book,
 * audiobook and video-series records, and the full set of HTML chapters. Each method returns an
 * unsent Call, and the request runs only when the caller executes or enqueues it.
 */
package oreilly.queue.data.sources.remote.chaptercollection;

import java.util.List;

import oreilly.queue.data.entities.chaptercollection.Audiobook;
import oreilly.queue.data.entities.chaptercollection.Book;
import oreilly.queue.data.entities.chaptercollection.ChapterCollection;
import oreilly.queue.data.entities.chaptercollection.HtmlChapterTocItem;
import oreilly.queue.data.entities.chaptercollection.VideoClipTocItem;
import oreilly.queue.data.entities.chaptercollection.VideoSeries;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface BookService {
    /**
     * getVideoToc and getBookToc request the same path and differ only in the declared result
     * type. The JSON is decoded as video clips or as HTML chapters depending on which one is
     * called.
     */
    @GET("book/{uuid}/flat-toc-full/")
    Call<List<VideoClipTocItem>> getVideoToc(@Path("uuid") String videoId);

    @GET("book/{uuid}/flat-toc-full/")
    Call<List<HtmlChapterTocItem>> getBookToc(@Path("uuid") String bookId);

    @GET("book/{uuid}/")
    Call<ChapterCollection> getBook(@Path("uuid") String bookId);

    @GET
    Call<Book> getBookByUrl(@Url String bookUrl);

    @GET
    Call<Audiobook> getAudiobookByUrl(@Url String audiobookUrl);

    @GET
    Call<VideoSeries> getVideoSeriesByUrl(@Url String videoSeriesUrl);

    @GET
    Call<HtmlChapterResultSet> getAllHtmlChapters(@Url String bookUrl);
}
