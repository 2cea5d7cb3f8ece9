/*
 * Describes content by a format string and a parent format, with an optional ContentType whose
 * constants pair a label string resource with an optional drawable icon. The defaults for
 * getContentType and setFormat return null and ignore the value, so only implementers that
 * override them report a type or keep a format. ContentType turns its resource ids into a label
 * and icon against a Context's resources and theme when asked, not when the constant is built.
 */
package oreilly.queue.data.entities.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;

import com.quadalor.queue.R;

/**
 * Content that has a format and a parent format.
 */
public interface FormattedContent
{

    /**
     * Implementers that do not override this report no type, so callers must handle null.
     */
    default ContentType getContentType(){ return null; }

    String getFormat();

    String getParentFormat();

    default void setFormat(String format){}

    enum ContentType
    {
        HTML_EPUB(R.string.content_type_book, R.drawable.ic_content_book),
        VIDEO_SERIES(R.string.content_type_media_series, R.drawable.ic_content_video),
        AUDIOBOOK(R.string.content_type_audio_book, R.drawable.ic_content_type_audio_book),
        VIDEO_CLIP(R.string.content_type_media_clip, R.drawable.ic_content_audio_video_clip),
        AUDIO_CLIP(R.string.content_type_audio_clip, R.drawable.ic_content_type_audio_book),
        HTML_CHAPTER(R.string.content_type_book_chapter, R.drawable.ic_content_book_section),
        /**
         * Built with the label-only constructor, so its icon id stays 0 and getIcon returns null.
         */
        HTML_SNIPPET(R.string.content_type_book_snippet),
        TUTORIAL(R.string.content_type_tutorial, R.drawable.ic_content_tutorial),
        LESSON(R.string.content_type_lesson, R.drawable.ic_content_tutorial),
        ORIOLE(R.string.content_type_oriole, R.drawable.ic_content_oriole),
        LIVE_EVENT(R.string.content_type_live_event, R.drawable.ic_content_live_event),
        CASE_STUDY(R.string.content_type_case_study, R.drawable.ic_content_case_study),
        PLAYLIST(R.string.content_type_playlist, R.drawable.ic_content_playlists),
        COURSE(R.string.content_type_course, R.drawable.ic_content_tutorial),
        LEARNING_PATH(R.string.content_type_learning_path, R.drawable.ic_content_tutorial),
        /**
         * Also label-only: no icon, getIconResId gives 0.
         */
        ASSESSMENT(R.string.content_type_assessment),
        ARTICLE(R.string.content_type_article, R.drawable.ic_content_type_article),
        SHORTCUT_VIDEO(R.string.content_type_shortcut, R.drawable.ic_content_video),
        SHORTCUT_TEXT(R.string.content_type_shortcut, R.drawable.ic_content_type_article);

        private int mLabelId;
        /**
         * 0 means no icon; the two-argument constructor is the only place it is set.
         */
        @DrawableRes
        private int mIconId;

        ContentType(@StringRes int aStringId)
        {
            mLabelId = aStringId;
        }

        ContentType(@StringRes int aStringId, @DrawableRes int aIconId)
        {
            // Chains to the label constructor so both constructors store the label the same way.
            this(aStringId);
            mIconId = aIconId;
        }

        public Drawable getIcon(@NonNull Context aContext)
        {
            // Guards the lookup so label-only types yield null instead of resolving resource id 0.
            if(mIconId != 0)
            {
                return ResourcesCompat.getDrawable(aContext.getResources(), mIconId, aContext.getTheme());
            }

            return null;
        }

        @DrawableRes
        public int getIconResId()
        {
            return mIconId;
        }

        public String getLabel(@NonNull Context aContext)
        {
            // Resolved on each call, so the text follows the Context's current locale.
            return aContext.getResources().getString(mLabelId);
        }

    }

}
