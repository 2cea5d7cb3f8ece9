package oreilly.queue.widget

import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import oreilly.queue.QueueViewController

/**
 * Interface for classes implementing modal view behavior.
 *
 * An object implementing this interface exposes the following:
 *
 * - **modalViewController**: a reference to the QueueViewController shown in the modal container
 * - **height**: the height to animate modal views
 * - **modalContainer**: a reference to the view used as a container for the modal QueueViewController
 * - convenience methods for displaying and dismissing modals.
 *
 */
interface ModalViewBehavior {

    /** The height to animate views.  */
    val height: Float

    /** The ViewGroup that acts as a container for modal views. */
    val modalContainer: ViewGroup

    /** The QueueViewController that should be shown modally. */
    var modalViewController: QueueViewController?

    //region Methods

    /** Dismiss the current modal view controller if it exists. */
    fun dismiss() {
        // Nothing is shown, so there is nothing to animate out.
        val modalViewController = this.modalViewController ?: return

        modalViewController.view
                .animate()
                .setInterpolator(AccelerateDecelerateInterpolator())
                .translationY(height)
                .withEndAction {
                    // Cleared only once the slide-out ends, so a second dismiss during the
                    // animation restarts it on the same controller rather than returning early.
                    modalViewController.remove()
                    this.modalViewController = null
                    // Hidden last, after removal, so the view stays visible for the whole slide.
                    modalContainer.visibility = View.GONE
                }
    }

    /** Open the specified view controller. */
    fun display(viewController: QueueViewController) {
        modalViewController = viewController
        viewController.addTo(modalContainer)
        modalContainer.visibility = View.VISIBLE
        // Start one full height below the final spot so the animation to 0 slides the view up into
        // place; this must follow addTo, or the view has no parent to be laid out in.
        viewController.view.translationY = height
        viewController.view
                .animate()
                .setInterpolator(AccelerateDecelerateInterpolator())
                .translationY(0F)
    }

    //endregion
}
