package oreilly.queue.auth.state

import androidx.annotation.VisibleForTesting
import oreilly.queue.logging.AppLogger

/**
 * A finite-state machine.
 *
 * Transitions are triggered by a [BaseEvent] and may be guarded by an optional [Condition].
 *
 * Transitions are checked when an interested [BaseEvent] is fired.
 *
 * [BaseState.onTransitionFinish] can be overridden to customize a state when it is reached
 * during runtime.
 * */
open class StateMachine(
    @VisibleForTesting val initialState: BaseState,
) {
    /**
     * Whether [start] has been called; once started, states and transitions
     * can no longer be added.
     * */
    private var _hasStarted = false
    val hasStarted: Boolean
        get() = _hasStarted

    /**
     * A transition between two states, optionally triggered by an event and guarded by a condition.
     * */
    data class Transition(
        val fromState: BaseState,
        val toState: BaseState,
        val event: BaseEvent? = null,
        val condition: Condition? = null,
    ) {
        /**
         * A successful execution of transition indicates [toState] of current [Transition]
         * is [Status.ACTIVE].
         * */
        fun attempt(): Boolean {
            // Fails when the target is already active, unless it is a transition from a state to
            // itself. The precondition passes if any incoming transition from fromState has no
            // condition or one that can proceed, not only this transition's own condition.
            if ((toState.status !is Status.INACTIVE && toState != fromState) ||
                !toState.checkPreCondition(fromState)
            ) {
                return false
            }

            AppLogger.d(TAG, "execute $this")
            // The status is set before onTransitionFinish runs, so the hook already sees this
            // state as active.
            toState.status = Status.ACTIVE
            toState.onTransitionFinish()

            return true
        }

        override fun toString(): String {
            // The label falls back from the event name to the condition name, then to "auto" when
            // the transition has neither.
            val eventName = event?.name ?: condition?.name ?: "auto"

            return "Transition([${fromState.name} -> ${toState.name}  <$eventName>])"
        }
    }

    /**
     * In any cases when a state cannot be transitioned to, this exception
     * will be thrown to the caller.
     * */
    @Suppress("UNUSED")
    class TransitionException(val msg: String) : Exception(msg)

    /**
     * Status of a [BaseState], suggesting whether it is active.
     * */
    sealed class Status {
        /**
         * These are singletons, so the `is` checks elsewhere act as identity comparisons.
         */
        object ACTIVE : Status()
        object INACTIVE : Status()
    }

    /**
     * Base state of the machine; open so that subclasses can override [onTransitionFinish].
     * */
    open class BaseState {
        /**
         * Transitions into and out of this state.
         * */
        val incomings: List<Transition>
            get() = _incomings

        val outgoings: List<Transition>
            get() = _outgoings

        var status: Status = Status.INACTIVE

        /**
         * Counts every outgoing transition that matched an event, including attempts that failed.
         * Only reset clears it.
         */
        var invokedOutTransitions = 0

        /**
         * This is the runtime subclass name, so distinct state subclasses log distinctly.
         */
        val name: String by lazy { this::class.java.simpleName }

        /**
         * Called when this state becomes active.
         * */
        open fun onTransitionFinish() {}

        /**
         * Lists allow duplicates, so adding the same transition twice makes it match twice.
         */
        fun addIncoming(t: Transition) {
            _incomings.add(t)
        }

        fun addOutgoing(t: Transition) {
            _outgoings.add(t)
        }

        /**
         * Takes the first outgoing transition for [event] that succeeds and returns its target state.
         * */
        @Throws(TransitionException::class)
        fun handleEvent(event: BaseEvent): BaseState {
            // Only the active current state may handle events. Firing on a state that was left or
            // reset throws.
            if (status is Status.INACTIVE) {
                AppLogger.d(TAG, "handle() called on an inactive state")
                throw TransitionException("Unable to transition from $this: it is inactive")
            }

            var state: BaseState = this
            for (transition in _outgoings) {
                // Events are matched by identity, so the exact instance registered with the
                // transition must be fired.
                if (transition.event === event) {
                    AppLogger.d(TAG, "signal $transition")
                    invokedOutTransitions += 1
                    // Transitions are tried in the order they were added, and the first one that
                    // succeeds wins.
                    if (transition.attempt()) {
                        state = transition.toState
                        if (state != this) {
                            // out transition succeeds at most once.
                            status = Status.INACTIVE
                        }
                        return state
                    }
                }
            }

            // Reached when no matching transition succeeded, including when none matched at all.
            // The current state stays unchanged and active.
            throw TransitionException("Unable to transition from $this to $state")
        }

        fun checkPreCondition(fromState: BaseState): Boolean {
            // BaseState does not override equals, so fromState is compared by identity.
            return incomings.any { transition ->
                transition.fromState == fromState &&
                        (transition.condition?.canProceed() ?: true)
            }
        }

        override fun toString(): String {
            return "[$name $status]"
        }

        private var _incomings = mutableListOf<Transition>()
        private var _outgoings = mutableListOf<Transition>()
    }

    /**
     * A conditional check possibly attached to a transition.
     *
     * Defining a condition is straightforward:
     *
     * ```
     * fun condition(): Condition {
     *     return object : Condition("machineCondition") {
     *         override fun canProceed(): Boolean {
     *             return true
     *         }
     *     }
     * }
     * ```
     * */
    open class Condition(val name: String) {
        open fun canProceed(): Boolean {
            return true
        }

        override fun toString(): String {
            return "Condition($name)"
        }
    }

    /**
     * Base class for events fired on the machine; [name] defaults to the simple class name.
     * */
    open class BaseEvent {
        val name: String by lazy { this::class.java.simpleName }

        override fun toString(): String {
            return "BaseEvent($name)"
        }
    }

    /**
     * Current state (initial state by default).
     * */
    val currentState: BaseState
        get() = _currentState

    /**
     * Enclosed states in this finite state machine.
     * */
    val states: Set<BaseState>
        get() = _states.toSet()

    /**
     * Adds a state; ignored once the machine has started.
     * */
    fun addState(state: BaseState) {
        // The state set is frozen after start, and adding a state later is a silent no-op.
        if (_hasStarted) {
            return
        }

        _states.add(state)
    }

    /**
     * Same as [addTransition] but add with condition params
     * */
    fun addTransition(
        fromState: BaseState,
        toState: BaseState,
        event: BaseEvent? = null,
        condition: Condition? = null,
    ) {
        val transition = Transition(fromState, toState, event, condition)

        addTransition(transition)
    }

    /**
     * Adds a transition and its states; ignored once the machine has started.
     * */
    fun addTransition(transition: Transition) {
        // Like addState, this is silently ignored after start instead of throwing.
        if (_hasStarted) {
            return
        }

        _states.run {
            add(transition.fromState)
            add(transition.toState)
        }

        // The target must know its incoming transitions, because checkPreCondition reads them when
        // the transition is attempted.
        transition.toState.addIncoming(transition)
        transition.fromState.addOutgoing(transition)
    }

    /**
     * Starts this machine from its initial state.
     *
     * States and transitions can no longer be added after this call.
     * */
    fun start() {
        AppLogger.d(TAG, "start")

        // Calling start again restarts the machine from the initial state, with every other state
        // inactive and all counters at zero.
        reset()
        currentState.status = Status.ACTIVE
        // reset does not run the hook, so start runs it here for the initial state.
        currentState.onTransitionFinish()

        _hasStarted = true
    }

    /**
     * Fires [event] on the current state and moves to the resulting state.
     * */
    @Throws(TransitionException::class)
    fun fire(event: BaseEvent) {
        val state = currentState.handleEvent(event)

        // handleEvent either throws or returns the next state, the same one for a transition to
        // itself.
        if (state != currentState) {
            this._currentState = state
        }
    }

    /**
     * Fires the event of the first outgoing transition of the current state that leads to [toState].
     * */
    @VisibleForTesting
    @Throws(TransitionException::class)
    fun transitionTo(toState: BaseState) {
        for (transition in currentState.outgoings) {
            if (transition.toState != toState) {
                continue
            }

            // Only the first transition leading to toState is used. If it has no event, nothing is
            // fired and no exception is thrown.
            transition.event?.run { fire(this) }

            break
        }
    }

    /**
     * Resets this machine back to its initial state.
     * */
    fun reset() {
        AppLogger.d(TAG, "reset")

        // States added only through addState are included too, because the loop below walks the
        // full state set.
        _currentState = initialState

        for (s in states) {
            if (s == initialState) {
                s.status = Status.ACTIVE
            } else {
                s.status = Status.INACTIVE
            }

            s.invokedOutTransitions = 0
        }
    }

    /**
     * The state the machine is currently in, starting with the initial state.
     * */
    private var _currentState: BaseState

    /**
     * All states known to this machine, starting with the initial state.
     * */
    private val _states: MutableSet<BaseState>

    /**
     * The initial state is always a member of the state set, even if it was never added
     * explicitly.
     */
    init {
        this._currentState = initialState
        this._states = mutableSetOf(initialState)
    }
}
