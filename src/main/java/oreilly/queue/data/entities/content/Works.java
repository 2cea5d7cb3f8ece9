/*
 * Static helpers that map a content format string to an API path or to a new Work subclass,
 * rebuild a Work from a Bundle, and load downloaded chapter collections. Format matching is exact
 * and case-sensitive, and a null or unknown format yields null. readChapterCollectionsSync reads
 * the stored collections through the application's Transacter. It then decorates each collection
 * with metadata from the repository and with the user's progress, and finally closes the
 * transacter.
 */
package oreilly.queue.data.entities.content;

import android.os.Bundle;

import java.util.List;
import java.util.Locale;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.chaptercollection.Audiobook;
import oreilly.queue.data.entities.chaptercollection.Book;
import oreilly.queue.data.entities.chaptercollection.ChapterCollection;
import oreilly.queue.data.entities.chaptercollection.HistoryLiveEvent;
import oreilly.queue.data.entities.chaptercollection.VideoSeries;
import oreilly.queue.data.entities.learningpaths.LearningPathSections;
import oreilly.queue.data.entities.utils.Objects;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.ContentElementRepository;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.data.sources.local.transacter.readers.DecorateProgressesReader;
import oreilly.queue.data.sources.local.transacter.readers.GetDownloadedChapterCollectionsReader;
import oreilly.queue.logging.AppLogger;

public class Works {
  /**
   * The first placeholder takes the API prefix and the second the identifier, so "123" gives
   * "/api/v1/book/123/" for every supported format.
   */
  private static final String FORMAT_API_URL = "/%sbook/%s/";

  private Works() {}

  public static String createHeronApiUrlFromIdentifier(String identifier) {
    // A null is returned when Strings.validate rejects the identifier.
    if (Strings.validate(identifier)) {
      return String.format(Locale.US, FORMAT_API_URL, "api/v1/", identifier);
    } else {
      return null;
    }
  }

  /**
   * The refids API path of a learning path section, e.g. "123-chap2" gives "/api/v1/refids/123-chap2/".
   */
  public static String createLearningPathUrlFromRefId(String refId) {
    return String.format(Locale.US, "%s%s/", LearningPathSections.REFID_URL_COMPONENT, refId);
  }

  /**
   * The formats "journal" and "article" get an API URL here, although
   * getWorkImplementationFromFormatString returns null for them.
   */
  public static String getApiUrlFromIdentifier(String format, String identifier) {
    if (format == null) return null;
    switch (format) {
      case "journal":
      case "article":
      case "book":
      case "video":
      case "audiobook":
        return createHeronApiUrlFromIdentifier(identifier);
    }
    return null;
  }

  /**
   * Each call builds a fresh instance with no fields set.
   */
  public static Work getWorkImplementationFromFormatString(String format) {
    if (format == null) return null;
    switch (format) {
      case "live online training":
      case "live-event-series":
        return new HistoryLiveEvent();
      case "book":
        return new Book();
      case "video":
        return new VideoSeries();
      case "audiobook":
        return new Audiobook();
      default:
        return null;
    }
  }

  /**
   * The class stored under "WORK_EXTRA_CLASS" needs an accessible no-argument constructor;
   * otherwise the exception is logged and null is returned.
   */
  public static Work instantiateFromBundle(Bundle bundle) {
    @SuppressWarnings("unchecked")
    Class<Work> clazz = (Class<Work>) bundle.getSerializable("WORK_EXTRA_CLASS");
    if (clazz == null) return null;
    try {
      Work work = clazz.newInstance();
      // Any key missing from the bundle leaves the matching field null.
      work.setIdentifier(bundle.getString("WORK_EXTRA_IDENTIFIER"));
      work.setApiUrl(bundle.getString("WORK_EXTRA_API_URL"));
      work.setOurnString(bundle.getString("WORK_EXTRA_OURN"));
      work.setFormat(bundle.getString("WORK_EXTRA_FORMAT"));
      work.setMarketingType(bundle.getString("WORK_EXTRA_MARKETING_TYPE"));
      return work;
    } catch (InstantiationException | IllegalAccessException e) {
      AppLogger.e(e);
      return null;
    }
  }

  /**
   * The format "audiobook" also counts as video here.
   */
  public static boolean isVideoFormat(String contentType) {
    return Objects.isEqualToAny(contentType, "video", "audiobook");
  }

  /**
   * Synchronized on Works, so concurrent callers run one at a time.
   */
  public static synchronized List<ChapterCollection> readChapterCollectionsSync(
    String userIdentifier, int offset, Downloadable.Status ...states) {
    QueueApplication application = QueueApplication.Companion.getInstance();
    ContentElementRepository repository = application.getContentElementRepository();
    Transacter transacter = application.getTransacter();
    List<ChapterCollection> chapterCollectionList = transacter.read(
      new GetDownloadedChapterCollectionsReader(userIdentifier, offset, states));
    // A null read result skips decoration and is returned as is, after the transacter is closed.
    if (chapterCollectionList != null) {
      for (ChapterCollection chapterCollection : chapterCollectionList) {
        repository.decorateWorkRelatedMetaSync(chapterCollection);
        // Progress is read for the same user the collections were loaded for.
        transacter.read(new DecorateProgressesReader(userIdentifier, chapterCollection));
      }
    }
    // The transacter is closed only after all decoration reads, since those reads use it.
    transacter.close();
    return chapterCollectionList;
  }
}
