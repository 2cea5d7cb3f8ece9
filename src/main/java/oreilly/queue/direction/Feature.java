/*
 * Describes one new-feature page by three resource ids and keeps a shared static list of such
 * pages, which the pager adapter reads by position and by size. Two features are equal when all
 * three ids match, compared through a dotted identifier string.
 */
package oreilly.queue.direction;

import java.util.ArrayList;
import java.util.List;

import oreilly.queue.data.entities.utils.Strings;

/**
 * A "Feature" to let the user know about a new feature in the application.
 */
public class Feature
{
    public static final String PREFERENCES_SHOWN_FEATURES_KEY = "preferences_shown_features_key";

    // Free to add features as new features come out!
    private static List<Feature> sFeatures = new ArrayList<>();

    private int mTitleId;

    private int mDescriptionId;

    private int mImageId;

    public Feature(int titleId, int descriptionId, int imageId)
    {
        mTitleId = titleId;
        mDescriptionId = descriptionId;
        mImageId = imageId;
    }

    /**
     * Returns the shared list itself rather than a copy, so anything added through it changes what
     * the pager shows.
     */
    public static List<Feature> getFeatures()
    {
        return sFeatures;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof Feature)
        {
            Feature feature = (Feature) obj;
            return getIdentifier().equals(feature.getIdentifier());
        }

        return false;
    }

    public int getDescriptionId()
    {
        return mDescriptionId;
    }

    /**
     * Joins the title, description and image ids with "." through Strings.join, so ids 10, 20 and
     * 30 give "10.20.30"; equals compares these strings.
     */
    public String getIdentifier()
    {
        List<Integer> ids = new ArrayList<>(3);
        ids.add(mTitleId);
        ids.add(mDescriptionId);
        ids.add(mImageId);
        return Strings.join(ids, ".");
    }

    public int getImageId()
    {
        return mImageId;
    }

    public int getTitleId()
    {
        return mTitleId;
    }
}
