/*
 * Serves the annotations adapter straight from the application's manifest, fetching its live list
 * on every getItems call so the rows follow adds, removes and list swaps.
 */
package oreilly.queue.annotations;

import android.content.Context;

import java.util.List;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.annotations.Annotation;

public class AnnotationsManifestAdapter extends AnnotationsAdapter {
    public AnnotationsManifestAdapter(Context context) {
        super(context);
    }

    @Override
    public List<Annotation> getItems() {
        return QueueApplication.Companion.getInstance().getAnnotationsManifest().getAnnotations();
    }
}
