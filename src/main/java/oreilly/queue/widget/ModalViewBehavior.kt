package oreilly.queue.widget

import android.view.ViewGroup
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
    fun dismiss() = ModalViewDefaults.dismiss(this)

    /** Open the specified view controller. */
    fun display(viewController: QueueViewController) = ModalViewDefaults.display(this, viewController)

    //endregion
}
