/*
 * Inflates the photo view layout and starts loading the image source from the intent into it with
 * Coil, for the base activity to place in its container.
 */
package oreilly.queue.totri

import android.view.View
import coil.load
import com.quadalor.queue.databinding.PhotoviewTotriExploderBinding

/**
 * Shows a chapter's image, from the intent's EXTRA_IMAGE_SRC, on its own.
 */
class TotriImageExploderActivity : TotriExploderActivity() {

    override fun getExploderView(): View {
        val photoView = PhotoviewTotriExploderBinding.inflate(layoutInflater).root
        photoView.load(intent.getStringExtra(EXTRA_IMAGE_SRC))
        return photoView
    }

    companion object {
        const val EXTRA_IMAGE_SRC = "EXTRA_IMAGE_SRC"
    }
}
