/*
 * Models the sign-in lifecycle as a table of allowed moves, each naming a source state, a target
 * state and the event that triggers it, all registered on a StateMachine that begins at Start.
 * Callers drive it only by passing Event objects to handleAuthenticationEvent and read its
 * position through currentState. Every transition is added before start() runs.
 */
package oreilly.queue.auth.state

import androidx.annotation.VisibleForTesting
import oreilly.queue.auth.state.StateMachine.BaseEvent
import oreilly.queue.auth.state.StateMachine.BaseState
import oreilly.queue.auth.state.StateMachine.Transition

class AuthenticationManager {
    @VisibleForTesting
    val authenticationStateMachine = StateMachine(State.Start).apply {
        listOf(
                Transition(State.Start, State.Launching, Event.Launch),
                Transition(State.Launching, State.VerifyingUserData, Event.VerifyUserData),
                Transition(State.VerifyingUserData, State.Authenticated, Event.UserDataFound),
                Transition(State.VerifyingUserData, State.AuthnInProgress, Event.NoUserDataFound),
                Transition(State.AuthnInProgress, State.Authenticated, Event.AuthenticationSuccess),
                Transition(State.AuthnInProgress, State.AuthnInProgress, Event.AuthenticationFailure),
                Transition(State.Authenticated, State.AuthzInProgress, Event.AuthorizationStart),
                Transition(State.AuthzInProgress, State.LoggedIn, Event.AuthorizationSuccess),
                Transition(State.AuthzInProgress, State.LoggedOut, Event.AuthorizationFailure),
                Transition(State.LoggedIn, State.LoggedInErrors, Event.JwtRefreshFailed),
                Transition(State.LoggedIn, State.LoggedOut, Event.UserLoggedOut),
                Transition(State.LoggedIn, State.LoggedOut, Event.UserDataLost),
                Transition(State.LoggedOut, State.AuthnInProgress, Event.AuthenticationTriggered),
                Transition(State.LoggedInErrors, State.LoggedOut, Event.UserLoggedOut)
        ).onEach { addTransition(it) }
        start()
    }

    val currentState: State
        get() = authenticationStateMachine.currentState as State

    @Throws(StateMachine.TransitionException::class)
    fun handleAuthenticationEvent(event: Event) {
        authenticationStateMachine.fire(event)
    }

    /**
     * Each state is a singleton object, so there is exactly one instance per state.
     */
    sealed class State : BaseState() {
        object Start : State()
        object Launching : State()
        object VerifyingUserData : State()
        object Authenticated : State()
        object AuthnInProgress : State()
        object AuthzInProgress : State()
        object LoggedIn : State()
        object LoggedInErrors : State()
        object LoggedOut : State()
    }

    sealed class Event : BaseEvent() {
        object Launch : Event()
        object VerifyUserData : Event()
        object UserDataFound : Event()
        object NoUserDataFound : Event()
        object AuthenticationSuccess : Event()
        object AuthenticationFailure : Event()
        object AuthenticationTriggered : Event()
        object AuthorizationStart : Event()
        object AuthorizationSuccess : Event()
        object AuthorizationFailure : Event()
        object JwtRefreshFailed : Event()
        object UserLoggedOut : Event()
        object UserDataLost : Event()
    }
}
