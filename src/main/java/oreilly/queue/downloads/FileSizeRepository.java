/*
 * Caches storage summaries by identifier while RecyclerView rows are being filled. A caller starts
 * update for a row, and a background operation computes the summary, either for a collection id or
 * from a download record's storage location. The operation then stores the summary in the map and
 * passes it to the updater, but only if the row still shows the same position.
 */
package oreilly.queue.downloads;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.HashMap;

import oreilly.queue.QueueApplication;
import oreilly.queue.downloads.in_memory.data.DownloadRecord;
import oreilly.queue.os.AsyncOpWithCallback;

public class FileSizeRepository extends HashMap<String, String> {
    public interface HolderUpdater {
        void update(RecyclerView.ViewHolder holder, String descriptor);
    }

    private boolean mIsCollection;
    private HolderUpdater mUpdater;

    public FileSizeRepository(HolderUpdater updater, boolean isCollection) {
        mUpdater = updater;
        mIsCollection = isCollection;
    }

    private class UpdateSizeOp extends AsyncOpWithCallback<String> {
        RecyclerView.ViewHolder mHolder;
        String mIdentifier;
        int mPosition;
        boolean mIsInternal;

        private UpdateSizeOp(RecyclerView.ViewHolder holder, String identifier, boolean isInternal) {
            mHolder = holder;
            mIdentifier = identifier;
            // This unboxes the row's tag, so the item view must carry an Integer position tag
            // before update is called. A missing tag throws here, at construction.
            mPosition = (Integer) holder.itemView.getTag();
            mIsInternal = isInternal;
        }

        @Override
        public String generateResultOnBackgroundThread() {
            return getLocation(mHolder, mIdentifier, mIsInternal);
        }

        @Override
        public void onResultGenerated(String result) {
            // The result is stored even when it is null, so the key is present with a null value
            // afterwards.
            put(mIdentifier, result);
            // Only update the holder if it hasn't been recycled for another position meanwhile
            if (mPosition == (Integer) mHolder.itemView.getTag()) {
                mUpdater.update(mHolder, result);
            }
        }
    }

    private String getLocation(RecyclerView.ViewHolder holder, String identifier, boolean isInternal) {
        Context context = holder.itemView.getContext();
        if (mIsCollection) {
            return DownloadedContentManager.INSTANCE.getStorageSummaryForCollectionId(identifier, isInternal);
        } else {
            DownloadRecord record = QueueApplication.Companion.from(context).getInMemoryDownloads().getRecordById(identifier);
            // If there is no record for the id, or the record has no storage location, the method
            // returns null instead of throwing.
            if (record == null) {
                return null;
            }
            File location = record.getStorageLocation();
            return location == null ? null
                    : DownloadedContentManager.INSTANCE.getStorageSummary(location, isInternal);
        }
    }

    public void update(RecyclerView.ViewHolder holder, String identifier, boolean isInternal) {
        (new UpdateSizeOp(holder, identifier, isInternal)).start();
    }
}
