/*
 * Supplies the fragment's host activity as the ViewModelStoreOwner, and the cast throws if the
 * activity is null or not an owner.
 */
package com.lordalin.video.stv.guidedstep.country

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelOwner(private val fragment: Fragment) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return fragment.activity as ViewModelStoreOwner
    }

}
