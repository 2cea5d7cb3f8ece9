/*
 * Holds the shared slide animations for modal views. display records the controller on the
 * behavior, attaches it to the modal container and slides it up. dismiss slides it down, then
 * removes it and hides the container. Both work only through the behavior's modalViewController,
 * modalContainer and height.
 */
package oreilly.queue.widget

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import oreilly.queue.QueueViewController

/**
 * The default modal behavior: modals slide up from below into the container and slide back down
 * when dismissed. Java implementations of [ModalViewBehavior] call these.
 */
object ModalViewDefaults {

    /** Dismiss the current modal view controller if it exists. */
    @JvmStatic
    fun dismiss(behavior: ModalViewBehavior) { with(behavior) {
        // Nothing is shown, so there is nothing to animate out.
        val controller = modalViewController ?: return

        // Moving the view down by the full height takes it past the container's bottom before it
        // is removed.
        controller.view
                .animate()
                .setInterpolator(AccelerateDecelerateInterpolator())
                .translationY(height)
                .withEndAction {
                    // Cleared only once the slide-out ends, so a second dismiss during the
                    // animation restarts it on the same controller rather than returning early.
                    controller.remove()
                    if (modalViewController === controller) {
                        modalViewController = null
                        // Hidden last, after removal, so the view stays visible for the whole slide.
                        modalContainer.visibility = View.GONE
                    }
                }
    } }

    /** Open the specified view controller. */
    @JvmStatic
    fun display(behavior: ModalViewBehavior, viewController: QueueViewController) { with(behavior) {
        // Recorded first, so a dismiss still animating from before finds a different controller
        // when it ends, and neither clears this one nor hides the container.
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
    } }
}
