/*
 * Abstract RecyclerView base holding an optional OnIdSelectedListener; @JvmOverloads supplies the
 * constructor overloads that XML inflation calls.
 */
package app.recycler

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.lantarix.OnIdSelectedListener

abstract class BaseRecyclerView @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    internal var listener: OnIdSelectedListener? = null
   }
