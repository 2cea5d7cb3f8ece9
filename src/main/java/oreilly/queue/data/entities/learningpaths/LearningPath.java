/*
 * A learning path whose sections come from its list of TOC items. setTocItems stores the items and
 * rebuilds the chapter URLs. getContentElements turns the items into sections with
 * getSectionFromTocItem when no sections exist yet. Next and previous navigation finds a section
 * by matching its API URL against item URLs, and the has-next and has-previous checks skip
 * unsupported sections. transformDirectoryItemToSection picks the Section subclass from the item's
 * format, and transformSection adds the cover image and reference id. Authors and the description
 * are delegated to Contributors and Descriptions.
 */
package oreilly.queue.data.entities.learningpaths;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oreilly.queue.ContentPresenterActivity;
import oreilly.queue.data.entities.chaptercollection.Author;
import oreilly.queue.data.entities.content.DirectoryItem;
import oreilly.queue.data.entities.content.FormattedContent;
import oreilly.queue.data.entities.content.HtmlChapter;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.content.VideoClip;
import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.entities.content.Works;
import oreilly.queue.data.entities.usercontent.UserProgress;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.learningpaths.LearningPathActivity;

public class LearningPath extends Work<Section, LearningPathTocItem> {

  /**
   * Returned by getFormat whatever setFormat stores, and reported by learning path sections as
   * their parent format.
   */
  public static final String FORMAT = "learning path";

  /**
   * These values are matched against each TOC item's format in transformDirectoryItemToSection.
   */
  public static final String FEATURE_VIDEO_CLIP = "video-clip";
  public static final String FEATURE_BOOK_CHAPTER = "book-chapter";
  public static final String FEATURE_PART = "part";
  public static final String FEATURE_ASSESSMENT = "assessment";

  /**
   * The %s is filled with the identifier; for example, identifier abc gives /api/v1/refworks/abc/.
   */
  public static final String LEARNING_PATH_URL_TEMPLATE = "/api/v1/refworks/%s/";
  public static final String LEARNING_PATH_PREFIX = "learning path:";
  /**
   * Width passed to every cover URL this class builds unless the caller gives its own.
   */
  public static final int COVER_IMAGE_THUMBNAIL_WIDTH = 180;

  private List<String> mFeatures = new ArrayList<>();
  private Contributors mContributors = new Contributors();
  private Descriptions mDescriptions = new Descriptions();
  private List<Resource> mResources = new ArrayList<>();
  private List<LearningPathTocItem> mLearningPathTocItems = new ArrayList<>();

  /**
   * Transient, so it is left out of serialization; getConcatenatedAuthors fills it as a cache.
   */
  private transient String mConcatenatedContributors;

  public LearningPath() {
    super();
  }

  private int getIndexOfSection(Section section) {
    // Matches the TOC item URL against the section's API URL; callers treat -1 as not found.
    return CollectionUtils.getIndex(mLearningPathTocItems, element -> element
        .getUrl().equals(section.getApiUrl()));
  }

  // skips over sections of unsupported formats
  private Section hasNextSupportedSections(Section currentSection) {
    // Recurses past runs of unsupported sections. For example, if an assessment (unsupported)
    // follows the current section and a video clip follows that, the video clip is returned.
    Section result = getNextSection(currentSection);

    if ((result != null) && !result.isSupportedFormat()) {
      result = hasNextSupportedSections(result);
    }

    return result;
  }

  private Section hasPreviousSupportedSections(Section currentSection) {
    // Mirror of the forward search, walking toward the start of the TOC.
    Section result = getPreviousSection(currentSection);

    if ((result != null) && !result.isSupportedFormat()) {
      result = hasPreviousSupportedSections(result);
    }

    return result;
  }

  @Override
  public boolean canSupportAnnotations() {
    return false;
  }

  /**
   * Features, contributors, descriptions, resources and TOC items are stored by reference through
   * their setters, so this path shares those objects with path.
   */
  public void copy(final LearningPath path) {
    setIdentifier(path.getIdentifier());
    setFeatures(path.getFeatures());
    setTitle(path.getTitle());
    setContributors(path.getContributors());
    setDescriptions(path.getDescriptions());
    setTopics(path.getTopics());
    setCoverImageUrl(getCoverImageUrl());
    setPublishers(path.getPublishers());
    setIssuedDate(path.getIssuedDate());
    setDurationSeconds(path.getDurationSeconds());
    setIsbn(path.getIsbn());
    setResources(path.getResources());
    // setTocItems also rebuilds the chapter URL list from the new items.
    setTocItems(path.getTocItems());
    setFormat(path.getFormat());
  }

  @Override
  public DirectoryItem createNewTocItem() {
    return new LearningPathTocItem();
  }

  @Override
  public List<? extends DirectoryItem> fetchTocItems() throws IOException {
    // Returns the in-memory list; nothing is fetched here.
    return mLearningPathTocItems;
  }

  @Override
  public String formatApiUrlFromUserProgress(final UserProgress userProgress) {
    // Builds a learning path URL from the progress entry's reference id, then corrects it with
    // this path's identifier.
    final String lpUrl = Works
        .createLearningPathUrlFromRefId(userProgress.getReferenceId());
    return LearningPathSections.correctRefIdUrl(lpUrl, getIdentifier());
  }

  @Override
  public String getApiUrl() {
    // Built lazily and stored, so later calls return the stored URL.
    if (super.getApiUrl() == null) {
      super.setApiUrl(String.format(Locale.US, LEARNING_PATH_URL_TEMPLATE, getIdentifier()));
    }

    return super.getApiUrl();
  }

  @Override
  public List<Author> getAuthors() {
    // Only authors, while getConcatenatedAuthors joins every contributor role.
    return mContributors.getAuthors();
  }

  @Override
  public String getConcatenatedAuthors() {
    // Cached after the first non-empty join. While there are no contributors it returns null and
    // tries again on the next call.
    if (mConcatenatedContributors == null && mContributors != null && !CollectionUtils
        .isNullOrEmpty(mContributors.getAllContributors())) {
      mConcatenatedContributors = Strings.join(mContributors.getAllContributors());
    }

    return mConcatenatedContributors;
  }

  @Override
  public List<Section> getContentElements() {
    List<Section> contentElements = super.getContentElements();

    // ensure that we parse these tracking objects each time we get them if we have no elements
    if (contentElements.isEmpty() && !mLearningPathTocItems.isEmpty()) {
      // The list returned below is the same one populateChaptersFromToc fills, so the caller sees
      // the new sections.
      populateChaptersFromToc(true);
    }

    return contentElements;
  }

  @Override
  public FormattedContent.ContentType getContentType() {
    return FormattedContent.ContentType.LEARNING_PATH;
  }

  public Contributors getContributors() {
    return mContributors;
  }

  @Override
  public String getCoverImageUri() {
    return getCoverImageUrl();
  }

  @Override
  public String getCoverImageUrl() {
    return getCoverImageUrl(COVER_IMAGE_THUMBNAIL_WIDTH);
  }

  @Override
  public String getCoverImageUrl(final int minimumWidth) {
    // Derived only from the identifier and width, not from any stored cover URL.
    return LearningPaths.getCoverUrlFromIdentifier(getIdentifier(), minimumWidth);
  }

  @Override
  public String getDescription() {
    return mDescriptions.getHtmlDescription();
  }

  public Descriptions getDescriptions() {
    return mDescriptions;
  }

  public List<String> getFeatures() {
    return mFeatures;
  }

  @Override
  public Section getFirstSection() {
    // only get the first video clip
    Section result = null;
    // Returns the section of the first video-clip item, or null when there is none.
    for (LearningPathTocItem tocItem : getTocItems()) {
      if (tocItem.getFormat().equals(LearningPath.FEATURE_VIDEO_CLIP)) {
        result = getSectionFromTocItem(tocItem);
        break;
      }
    }

    if (result == null) {
      return null;
    }

    return result;
  }

  @Override
  public String getFormat() {
    return FORMAT;
  }

  @Override
  public Section getNextSection(Section currentSection) {
    int index = getIndexOfSection(currentSection);

    // There is no next section for the last item or for a section not in the TOC; with five items,
    // index 4 returns null.
    if (index != -1 && index != (mLearningPathTocItems.size() - 1)) {
      return getSectionFromTocItem(mLearningPathTocItems.get(index + 1));
    }

    return null;
  }

  @Override
  public String getParentFormat() {
    return null;
  }

  @Override
  public Class<? extends ContentPresenterActivity> getPresentationActivityClass() {
    return LearningPathActivity.class;
  }

  @Override
  public Section getPreviousSection(Section currentSection) {
    int index = getIndexOfSection(currentSection);

    // Likewise, there is no previous section for index 0 or for an unknown section.
    if (index != -1 && index != 0) {
      return getSectionFromTocItem(mLearningPathTocItems.get(index - 1));
    }

    return null;
  }

  public List<Resource> getResources() {
    return mResources;
  }

  @Override
  public Section getSectionFromApiUrl(String apiUrl) {
    Section result = null;
    // Exact URL match; the first matching item wins.
    if (Strings.validate(apiUrl)) {
      for (LearningPathTocItem tocItem : getTocItems()) {
        if (apiUrl.equals(tocItem.getUrl())) {
          result = getSectionFromTocItem(tocItem);
          break;
        }
      }
    }

    return result;
  }

  public Section getSectionFromApiUrlContains(String apiUrl) {
    Section result = null;
    if (Strings.validate(apiUrl)) {
      for (LearningPathTocItem tocItem : getTocItems()) {
        // Substring match, so a partial URL such as a reference id can find the first item that
        // contains it.
        if (tocItem.getUrl().contains(apiUrl)) {
          result = getSectionFromTocItem(tocItem);
          break;
        }
      }
    }

    return result;
  }

  @Override
  public Section getSectionFromTocIndex(Context context, int tocIndex) {
    // List.get throws IndexOutOfBoundsException for an index outside the TOC.
    final LearningPathTocItem tocItem = getTocItems().get(tocIndex);
    if (tocItem == null) {
      throw new IllegalStateException("TOC item not found at index: " + tocIndex);
    }
    return getSectionFromTocItem(tocItem);
  }

  @Override
  public List<LearningPathTocItem> getTocItems() {
    return mLearningPathTocItems;
  }

  @Override
  public String getUsageEventWorkFormat() {
    // Differs from FORMAT; this is the value reported in usage events.
    return "playlist";
  }

  @Override
  public boolean hasNextSection(Section currentSection) {
    return (hasNextSupportedSections(currentSection) != null);
  }

  @Override
  public boolean hasPreviousSection(Section currentSection) {
    return (hasPreviousSupportedSections(currentSection) != null);
  }

  @Override
  public boolean isSupportedFormat() {
    return true;
  }

  public boolean isVideo() {
    return false;
  }

  @Override
  public void populateChaptersFromToc(boolean forceReload) {
    // Maps every TOC item to a section and writes the results into the list held by the
    // superclass.
    CollectionUtils.map(mLearningPathTocItems, this::getSectionFromTocItem, super.getContentElements());
  }

  @Override
  public void populateReferenceIdToApiUrlMap(Map<String, String> referenceIdToApiUrlMap) {
    // Keyed by item identifier; with a duplicate identifier, Map.put keeps the URL of the later
    // item.
    for (LearningPathTocItem tocItem : mLearningPathTocItems) {
      referenceIdToApiUrlMap.put(tocItem.getIdentifier(), tocItem.getUrl());
    }
  }

  public void setContributors(Contributors contributors) {
    mContributors = contributors;
  }

  @Override
  public void setCoverImageUrl(final String coverImageUrl) {
    String customUrl = LearningPaths.getCoverUrlFromIdentifier(getIdentifier(), COVER_IMAGE_THUMBNAIL_WIDTH);
    // The URL derived from the identifier is used whenever it validates, so the argument is used
    // only as a fallback.
    super.setCoverImageUrl(Strings.validate(customUrl) ? customUrl : coverImageUrl);
  }

  @Override
  public void setDescription(String description) {
    mDescriptions.setHtmlDescription(description);
  }

  public void setDescriptions(Descriptions descriptions) {
    mDescriptions = descriptions;
  }

  public void setFeatures(List<String> features) {
    mFeatures = features;
  }

  public void setResources(List<Resource> resources) {
    mResources = resources;
  }

  @Override
  public void setTitle(String title) {
    // Titles are stored with the learning path prefix stripped.
    super.setTitle(LearningPaths.stripTitlePrefix(title));
  }

  public void setTocItems(List<LearningPathTocItem> tocItems) {
    mLearningPathTocItems = tocItems;
    // Cleared first so URLs from earlier items don't remain; the new URLs follow TOC order.
    getChapterUrls().clear();
    CollectionUtils.map(mLearningPathTocItems, LearningPathTocItem::getUrl, getChapterUrls());
  }

  @Override
  protected Section transformDirectoryItemToSection(LearningPathTocItem learningPathTocItem) {
    // duration comes in as seconds; convert to minutes for the section
    double minutes = learningPathTocItem.getDuration() / 60.0;
    Section section;
    // For example, a 90-second item becomes 1.5 minutes. A format that none of the cases match
    // yields a null section.
    switch(learningPathTocItem.getFormat()){
      case LearningPath.FEATURE_VIDEO_CLIP:
        section = new VideoClip(); break;
      case LearningPath.FEATURE_PART:
        section = new LearningPathPart(); break;
      case LearningPath.FEATURE_ASSESSMENT:
        section = new LearningPathAssessment(); break;
      case LearningPath.FEATURE_BOOK_CHAPTER:
        section = new HtmlChapter(); break;
      default:
        section = null;
    }
    if (section != null) {
      section.setApiUrl(learningPathTocItem.getUrl());
      section.setIdentifier(learningPathTocItem.getLinkId());
      section.setTitle(learningPathTocItem.getTitle());
      section.setFormat(learningPathTocItem.getFormat());
      section.setMinutesRequired(minutes);
    }
    return section;
  }

  @Override
  public void transformSection(Section content) {
    // we need to carry coverImageUrl and reference id into the section specifically
    // in case our section requires metadata before playback
    String coverImage = LearningPaths.getCoverUrlFromIdentifier(Strings.validate(getIdentifier()) ? getIdentifier() : content.getParentIdentifier(), COVER_IMAGE_THUMBNAIL_WIDTH);
    // The cover is derived from this path's identifier, or from the section's parent identifier
    // when this path's identifier does not validate.
    if (Strings.validate(coverImage)) {
      content.setCoverImageUrl(coverImage);
    }

    // A missing reference id is taken from the API URL, and the identifier is then set to that
    // reference id.
    if (!Strings.validate(content.getReferenceId())) {
      content.setReferenceId(LearningPathSections.getRefIdFromUrl(content.getApiUrl()));
    }
    content.setIdentifier(content.getReferenceId());
  }
}
