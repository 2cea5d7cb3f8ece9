/*
 * Saves a content element into the CONTENT table, and for a section also the section's parent
 * work. getContentTableValuesFromContentElement builds each row: the identifier and both format
 * flags are always put, OURN only when present, and each text column only when Strings.validate
 * accepts it. write skips elements without a valid identifier and replaces any conflicting row for
 * the element. It then inserts the work only if no conflicting row exists.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.oreilly.ourns.Ourn;

import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.logging.AppLogger;

public class SaveContentElementWriter implements Transacter.Writer {
  private ContentElement mContentElement;

  public SaveContentElementWriter(ContentElement contentElement) {
    AppLogger.d("713 - ContentElementDBFactory", "SaveContentElementWriter");
    mContentElement = contentElement;
  }

  static ContentValues getContentTableValuesFromContentElement(ContentElement ce) {
    ContentValues cv = new ContentValues();
    cv.put("IDENTIFIER", ce.getIdentifier());

    Ourn ourn = ce.getOurn();
    if (ourn != null) {
      cv.put("OURN", ourn.value);
    }

    cv.put("IS_SUPPORTED_FORMAT", ce.isSupportedFormat());
    cv.put("IS_ACADEMIC_EXCLUDED", ce.isAcademicExcluded());

    if (Strings.validate(ce.getTitle())) {
      cv.put("TITLE", ce.getTitle());
    }

    if (Strings.validate(ce.getFormat())) {
      cv.put("FORMAT", ce.getFormat());
    }

    if (Strings.validate(ce.getParentFormat())) {
      cv.put("PARENT_FORMAT", ce.getParentFormat());
    }

    // The URL falls back to the OURN's API URL when the element's own one fails validation. For
    // example, an element with no usable API URL but an OURN carrying one stores the OURN's URL.
    if (Strings.validate(ce.getApiUrl())) {
      cv.put("URL", ce.getApiUrl());
    } else if (ourn != null && Strings.validate(ourn.getApiUrl())) {
      cv.put("URL", ourn.getApiUrl());
    }

    if (Strings.validate(ce.getCoverImageUrl())) {
      cv.put("COVER", ce.getCoverImageUrl());
    }

    if (Strings.validate(ce.getParentIdentifier())) {
      cv.put("PARENT", ce.getParentIdentifier());
    }

    if (Strings.validate(ce.getMarketingType())) {
      cv.put("MARKETING_TYPE", ce.getMarketingType());
    }

    if (Strings.validate(ce.getUpstreamType())) {
      cv.put("UPSTREAM_TYPE", ce.getUpstreamType());
    }

    if (Strings.validate(ce.getUpstreamMarketingType())) {
      cv.put("UPSTREAM_MARKETING_TYPE", ce.getUpstreamMarketingType());
    }

    return cv;
  }

  @Override
  public void write(SQLiteDatabase db) {
    AppLogger.d("713 - ContentElementDBFactory", "SaveContentElementWriter - writing");

    // An element whose identifier fails validation is logged with its API URL and not saved; its
    // work is skipped too.
    if (!Strings.validate(mContentElement.getIdentifier())) {
      AppLogger.e(new Throwable("Null content element identifier. Could not save. Api url: " + mContentElement.getApiUrl()));
      return;
    }

    // CONFLICT_REPLACE swaps the whole row. A column left out because its value failed validation
    // ends up at its default rather than keeping an earlier value.
    db.insertWithOnConflict("CONTENT", null,
            getContentTableValuesFromContentElement(mContentElement),
            SQLiteDatabase.CONFLICT_REPLACE);

    if (mContentElement instanceof Section) {
      AppLogger.d("713 - ContentElementDBFactory", "Saving section " + mContentElement.getTitle());
      ContentElement work = ((Section) mContentElement).getWork();
      if (work != null) {
        // The work takes the section's parent title only when the section has one and the work has
        // none.
        if (mContentElement.getParentTitle() != null && work.getTitle() == null) {
          work.setTitle(mContentElement.getParentTitle());
        }
        // The section's cover is copied onto the work in every case, even when it is null, before
        // the work's row values are built.
        work.setCoverImageUrl(mContentElement.getCoverImageUrl());
        // An existing row for the work is kept as it is.
        db.insertWithOnConflict("CONTENT", null,
                getContentTableValuesFromContentElement(work),
                SQLiteDatabase.CONFLICT_IGNORE);
      }
    }
  }
}
