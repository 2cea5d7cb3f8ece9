/*
 * Static helpers that render a content element's download state into an optional status TextView
 * and an optional DownloadStateIndicator. The shared DownloadManifest decides whether the element
 * is downloading, and the element's own status and progress drive the rest.
 */
package oreilly.queue.downloads;

import android.view.View;
import android.widget.TextView;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.chaptercollection.Audiobook;
import oreilly.queue.data.entities.chaptercollection.MediaChapterCollection;
import oreilly.queue.data.entities.chaptercollection.VideoSeries;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.Downloadable.Status;
import oreilly.queue.data.entities.content.Downloadables;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.widget.DownloadStateIndicator;

public class ProgressViews
{
	private static void showStatusMessage(Status status, float progress, TextView progressText)
	{
		if (progressText != null)
		{
			// The message resource is chosen by status and formatted with progress as a whole
			// percent, so 0.42 becomes 42. The text is shown only when it passes Strings.validate.
			String text = QueueApplication.instance.getString(Downloadables.getMessageId(status),
					(int)(progress * 100));
			if (Strings.validate(text))
			{
				progressText.setText(text);
				progressText.setVisibility(View.VISIBLE);
			}
		}
	}

	private static void showStatusMessage(Status status, TextView progressText)
	{
		showStatusMessage(status, 0, progressText);
	}

	private ProgressViews()
	{
	}

	public static void update(ContentElement contentElement, TextView statusText, DownloadStateIndicator stateIndicator)
	{
		// # this makes sure that the status text is hidden to begin with
		if (statusText != null)
		{
			statusText.setVisibility(View.GONE);
		}
		if (contentElement == null)
		{
			return;
		}
		DownloadManifest downloadManifest = QueueApplication.instance.getDownloadManifest();
		// True while the element is being read from the database or any of its children is started
		// or pending.
		boolean downloading = downloadManifest.isDownloading(contentElement.getIdentifier());
		if (downloading)
		{
			showStatusMessage(Status.STARTED, statusText);
			if (stateIndicator != null)
			{
				stateIndicator.setDownloadStatus(Status.STARTED, downloading);
				// The early return happens only when an indicator exists. Without one, execution
				// continues and the text may be replaced with a message for the element's own
				// status.
				return;
			}
		}
		Status status = contentElement.getDownloadStatus();
		float progress = contentElement.getDownloadProgress();
		if (Downloadables.isStartedOrPending(status))
		{
			showStatusMessage(status, progress, statusText);
		}
		else if (statusText != null)
		{
			statusText.setText(null);
			statusText.setVisibility(View.GONE);
		}
		if (stateIndicator != null)
		{
			// The status is first normalized for display, and the switch may then override it for
			// the two cases below.
			Status statusMod = Downloadables.normalizeForUi(status);
			switch (statusMod)
			{
			case COMPLETE:
				// a complete download needs its files to exist on storage
				if (contentElement.getStorageLocation() == null || contentElement.getStorageLocation().exists() == false)
				{
					AppLogger.d("could not verify files: " + contentElement.getStorageLocation());
					statusMod = Status.ERROR;
				}
				break;
			case HAS_SUPPLEMENTAL_DATA:
				// media collections count as complete once every section is downloaded
				if(contentElement instanceof VideoSeries || contentElement instanceof Audiobook) {
					MediaChapterCollection mediaCollection = (MediaChapterCollection)contentElement;
					int completeChildrenCount = downloadManifest.getDownloadedChildCount(mediaCollection.getIdentifier());
					int sectionCount = mediaCollection.getSectionCount();
					// With 5 sections, 5 complete children turns the indicator to COMPLETE, while
					// 4 leaves HAS_SUPPLEMENTAL_DATA.
					if(completeChildrenCount >= sectionCount) {
						statusMod = Status.COMPLETE;
					}
				}
				break;
			default:
				break;
			}
			// The indicator receives the adjusted status along with the downloading flag, which is
			// false whenever this line is reached.
			stateIndicator.setDownloadStatus(statusMod, downloading);
		}
	}
}
