/*
 * Supplies a fresh VideoSeries as the object that the chapter-collection adapter fills while
 * parsing.
 */
package oreilly.queue.data.sources.remote.serialization;

import oreilly.queue.data.entities.chaptercollection.VideoSeries;

/**
 * VideoSeries
 */
public class VideoSeriesTypeAdapter extends ChapterCollectionTypeAdapter<VideoSeries> {

    @Override
    public VideoSeries createNewInstance() {
        return new VideoSeries();
    }

}
