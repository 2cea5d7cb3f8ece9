/*
 * Groups the people of a learning path by role and offers one merged list. getAllContributors
 * builds that list on its first call, in the order authors, curators, editors, illustrators, and
 * caches it. Setters called after that first call don't change the cached list.
 */
package oreilly.queue.data.entities.learningpaths;

import java.util.ArrayList;
import java.util.List;

import oreilly.queue.data.entities.chaptercollection.Author;
import oreilly.queue.data.entities.utils.CollectionUtils;

public class Contributors {
  /**
   * Authors start as an empty list; the other roles stay null until they are set.
   */
  private List<Author> mAuthors = new ArrayList<>();
  private List<Author> mCurators;
  private List<Author> mEditors;
  private List<Author> mIllustrators;

  private List<Author> mAllContributors;

  public Contributors() {
  }

  public List<Author> getAllContributors() {
    // The list is built only once, and roles that are empty or unset are skipped.
    if (mAllContributors == null) {
      mAllContributors = new ArrayList<>();
      if (!CollectionUtils.isNullOrEmpty(mAuthors)) {
        mAllContributors.addAll(mAuthors);
      }

      if (!CollectionUtils.isNullOrEmpty(mCurators)) {
        mAllContributors.addAll(mCurators);
      }

      if (!CollectionUtils.isNullOrEmpty(mEditors)) {
        mAllContributors.addAll(mEditors);
      }

      if (!CollectionUtils.isNullOrEmpty(mIllustrators)) {
        mAllContributors.addAll(mIllustrators);
      }
    }

    return mAllContributors;
  }

  public List<Author> getAuthors() {
    return mAuthors;
  }

  public List<Author> getCurators() {
    return mCurators;
  }

  public List<Author> getEditors() {
    return mEditors;
  }

  public List<Author> getIllustrators() {
    return mIllustrators;
  }

  public void setAuthors(List<Author> authors) {
    mAuthors = authors;
  }

  public void setCurators(final List<Author> curators) {
    mCurators = curators;
  }

  public void setEditors(final List<Author> editors) {
    mEditors = editors;
  }

  public void setIllustrators(final List<Author> illustrators) {
    mIllustrators = illustrators;
  }
}
