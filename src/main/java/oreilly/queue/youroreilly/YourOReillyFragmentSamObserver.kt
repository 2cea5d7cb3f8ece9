/*
 * Adapts a Kotlin function to a LiveData Observer and invokes it with each value. Equality and
 * hashCode come from the wrapped function, so two wrappers around one function compare equal.
 */
package oreilly.queue.youroreilly

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class YourOReillyFragmentSamObserver
(private val function: Function1<Any?, Unit>): Observer<Any?>, FunctionAdapter {
  override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter &&
      this.getFunctionDelegate() == other.getFunctionDelegate()

  public override fun getFunctionDelegate(): Function<*> = this.function

  public override fun hashCode(): Int = this.getFunctionDelegate().hashCode()

  public override fun onChanged(value: Any?): Unit = function.invoke(value)
}
