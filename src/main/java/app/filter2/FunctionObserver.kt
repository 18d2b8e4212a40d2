package app.filter2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Observer backed by a function; two wrappers are equal when they wrap equal functions. */
internal class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>,
    FunctionAdapter {
  override fun onChanged(t: Any?) {
    function(t)
  }

  /**
   * Equal delegates make a fresh wrapper match one registered earlier, so it can remove it.
   */
  override fun equals(other: Any?): Boolean {
    return other is Observer<*> &&
        other is FunctionAdapter &&
        getFunctionDelegate() == other.getFunctionDelegate()
  }

  override fun getFunctionDelegate(): Function<*> = function

  /**
   * Matches equals, so equal wrappers hash alike.
   */
  override fun hashCode(): Int {
    return getFunctionDelegate().hashCode()
  }
}
