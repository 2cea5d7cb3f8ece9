/*
 * Extends SectionTypeAdapter with the HTML chapter fields. processToken first offers each field
 * name to the base class unless shouldSkipSuper says otherwise, then handles content, URLs, the
 * asset base URL and stylesheets itself. writeTokens writes the base fields followed by these, and
 * postProcessing passes the built chapter to transformForParentType.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import oreilly.queue.data.entities.chaptercollection.Stylesheet;
import oreilly.queue.data.entities.content.HtmlChapter;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.entities.utils.Urls;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;
import oreilly.queue.logging.AppLogger;

public class HtmlChapterTypeAdapter extends SectionTypeAdapter<HtmlChapter> {

    @Override
    public HtmlChapter createNewInstance() {
        return new HtmlChapter();
    }

    @Override
    public void postProcessing(HtmlChapter chapter) {
        chapter.transformForParentType();
    }

    @Override
    public boolean processToken(HtmlChapter chapter, String name, JsonReader reader) throws IOException {

        AppLogger.d("1527", "MvpHtmlChapterTypeAdapter.processToken: " + name);

        // The base class gets the first chance; if it consumed the name, true is returned and the
        // switch below is skipped. shouldSkipSuper lets a name bypass the base handling.
        if (!shouldSkipSuper(name) && super.processToken(chapter, name, reader))
            return true;

        boolean succeeded = true;

        switch (name) {
            case "content":
            case "rendered_content":
                String contentHtml = reader.nextString();
                if (!contentHtml.startsWith("https://")) {
                    chapter.setContentHtml(contentHtml);
                }
                break;
            case "url":
            case "api_url":
                // Both url and api_url are stored in the relative form returned by
                // Urls.getRelativeUrl.
                String apiUrl = Urls.getRelativeUrl(reader.nextString());
                chapter.setApiUrl(apiUrl);
                AppLogger.d("1527", "Setting URL to " + chapter.getApiUrl());
                break;
            case "asset_base_url":
                String cssBaseUrl = Urls.getRelativeUrl(reader.nextString());
                chapter.setAssetBaseUrl(cssBaseUrl);
                break;
            case "stylesheets":
                List<Stylesheet> Stylesheets = ServiceGenerator.getGson()
                        .getAdapter(new TypeToken<List<Stylesheet>>(){})
                        .read(reader);
                // The chapter's own stylesheet list is updated through CollectionUtils.replace
                // instead of being assigned.
                CollectionUtils.replace(chapter.getStylesheets(), Stylesheets);
                break;
            default:
                // false tells the caller that this name was not consumed here.
                succeeded = false;
                break;
        }

        return succeeded;
    }

    @Override
    public void writeTokens(JsonWriter writer, HtmlChapter chapter) throws IOException {

        System.out.println("HtmlChapterTypeAdapter.writeTokens");

        super.writeTokens(writer, chapter);

        writer.name("asset_base_url").value(chapter.getAssetBaseUrl());
        // Written under rendered_content, one of the names processToken accepts, so written
        // chapters read back.
        writer.name("rendered_content").value(chapter.getContentHtml());

        writer.name("stylesheets");
        ServiceGenerator.getGson().getAdapter(new TypeToken<List<Stylesheet>>() {})
                .write(writer, chapter.getStylesheets());
    }
}
