/*
 * A video clip's transcripts, nested as a list of per-language entries, each wrapping a descriptor
 * that owns a list of Transcription lines. The constructor seeds one empty language entry so
 * getLines can always read index 0. The getters return the live lists, not copies, so callers that
 * add lines change this model.
 */
package oreilly.queue.data.entities.video;

import java.util.ArrayList;

public class VideoClipModel {

    private LocalizedTranscriptionList mLocalizedTranscriptionList = new LocalizedTranscriptionList();

    /**
     * Without this seed entry, getLines would throw IndexOutOfBoundsException on a new model.
     */
    public VideoClipModel() {
        mLocalizedTranscriptionList.add(new LocalizedTranscription());
    }

    /**
     * Reads only the first language entry; any later entries are reached through
     * getLocalizedTranscriptionList.
     */
    public TranscriptionList getLines() {

        return mLocalizedTranscriptionList.get(0).getLines();
    }

    public LocalizedTranscriptionList getLocalizedTranscriptionList() {
        return mLocalizedTranscriptionList;
    }

    public static class LocalizedTranscription {

        private TranscriptionDescriptor mTranscriptionDescriptor = new TranscriptionDescriptor();

        public TranscriptionList getLines() {
            return TranscriptionDescriptor.getTranscriptionListOf(mTranscriptionDescriptor);
        }

        public TranscriptionDescriptor getTranscriptionDescriptor() {
            return mTranscriptionDescriptor;
        }

        public void setTranscriptionDescriptor(TranscriptionDescriptor transcriptionDescriptor) {
            mTranscriptionDescriptor = transcriptionDescriptor;
        }
    }

    public static class LocalizedTranscriptionList extends ArrayList<LocalizedTranscription> {
    }

    public static class TranscriptionDescriptor {

        private TranscriptionList mTranscriptionList = new TranscriptionList();

        /**
         * Reads the field directly, giving the same list as getLines and getTranscriptionList.
         */
        static TranscriptionList getTranscriptionListOf(TranscriptionDescriptor descriptor) {
            return descriptor.mTranscriptionList;
        }

        public TranscriptionList getLines() {
            return mTranscriptionList;
        }

        public TranscriptionList getTranscriptionList() {
            return mTranscriptionList;
        }

        public void setTranscriptionList(TranscriptionList transcriptionList) {
            mTranscriptionList = transcriptionList;
        }
    }

    public static class TranscriptionList extends ArrayList<Transcription> {

    }
}
