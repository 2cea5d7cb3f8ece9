/*
 * A timed line of transcript text, read from JSON keys start, end and text. Equality and hash use
 * the same three fields, so equal lines hash alike and work as set or map keys.
 */
package oreilly.queue.data.entities.video;

import oreilly.queue.adaptergenerator.SerializedName;
import oreilly.queue.data.entities.utils.HashCode;
import oreilly.queue.data.entities.utils.Strings;

public class Transcription {

    @SerializedName("start")
    private long mStart;
    @SerializedName("end")
    private long mEnd;
    @SerializedName("text")
    private String mText;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Transcription)) {
            return false;
        }

        Transcription other = (Transcription) o;

        // Text comparison goes through Strings.matches rather than equals, so its handling of null
        // text applies here.
        return mStart == other.getStart() &&
                mEnd == other.getEnd() &&
                Strings.matches(mText, other.getText());
    }

    public long getEnd() {
        return mEnd;
    }

    public long getStart() {
        return mStart;
    }

    public String getText() {
        return mText;
    }

    @Override
    public int hashCode() {
        // Seeds 13 and 31 feed HashCode.calculate over exactly the fields equals compares.
        return HashCode.calculate(13, 31, mStart, mEnd, mText);
    }

    public void setEnd(long end) {
        mEnd = end;
    }

    public void setStart(long start) {
        mStart = start;
    }

    public void setText(String text) {
        mText = text;
    }
}
