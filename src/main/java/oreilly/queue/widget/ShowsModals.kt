package oreilly.queue.widget

/**
 * This interface exposes the method required to set or unset [modal view behavior][ModalViewBehavior]
 *
 */
interface ShowsModals {

    /** Set the behavior that will provide modal behavior. */
    fun setModalViewBehavior(behavior: ModalViewBehavior?)
}
