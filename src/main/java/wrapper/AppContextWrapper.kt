package wrapper

import android.content.Context
import android.content.ContextWrapper

/** A context over the application, for code that needs one outside an activity (PayTVApplication.createContext). */
class AppContextWrapper(base: Context?) : ContextWrapper(base)
