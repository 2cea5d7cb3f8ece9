package oreilly.queue.lots

import oreilly.queue.utils.UiContent

/**
 * A custom exception to be thrown when there are errors when trying to register and get a Live Online Training.
 */
class RegisterLiveEventException(val errorMessage: UiContent) :
    Exception()
