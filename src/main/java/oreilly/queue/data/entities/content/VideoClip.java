/*
 * Video section that reports the VIDEO_CLIP content type and counts as playable only when it has a
 * streaming URL and at least one whole second of duration.
 */
package oreilly.queue.data.entities.content;

import oreilly.queue.data.entities.utils.Strings;

public class VideoClip extends MediaSection
{

    /* Constants and Enums */

    public static final String FORMAT_VIDEO  = "video clip";

    /* Public Instance Methods */

    @Override
    public FormattedContent.ContentType getContentType()
    {
        return FormattedContent.ContentType.VIDEO_CLIP;
    }

    @Override
    public String getFormat()
    {
        // Returns the hyphenated form, while FORMAT_VIDEO uses a space; Sections.createNewSection
        // maps both spellings to VideoClip.
        return "video-clip";
    }

    public boolean hasPlayableContent()
    {
        // 0.01 minutes truncates to 0 seconds, so such a clip is not playable even with a valid
        // streaming URL.
        return Strings.validate(getStreamingUrl()) && getDurationSeconds() > 0;
    }
}
