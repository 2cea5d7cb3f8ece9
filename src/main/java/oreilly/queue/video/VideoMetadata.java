/*
 * Plain mutable holder pairing a video URL with its duration in milliseconds. Both stay unset
 * (null and 0) until their setters are called.
 */
package oreilly.queue.video;

public class VideoMetadata {

    private long mMillisecondDuration;
    private String mUrl;

    public VideoMetadata() {}

    public long getMillisecondDuration() {
        return mMillisecondDuration;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setMillisecondDuration(long millis) {
        mMillisecondDuration = millis;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

}
