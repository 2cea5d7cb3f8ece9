/*
 * Declares Retrofit calls that fetch a single HTML chapter or video clip from a caller-supplied
 * URL, each returned as an unsent Call.
 */
package oreilly.queue.data.sources.remote.chaptercollection;

import oreilly.queue.data.entities.content.HtmlChapter;
import oreilly.queue.data.entities.content.VideoClip;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ChapterService {
    @GET
    Call<HtmlChapter> getHtmlChapterByUrl(@Url String chapterUrl);

    @GET
    Call<VideoClip> getVideoClipByUrl(@Url String videoClipUrl);
}
