/*
 * Click handler for the empty-list button; it calls goToGooglePlayIndex on the fragment's host
 * activity.
 */
package com.lordalin.video.stv.apps

import android.view.View
import com.lordalin.video.stv.extensions.goToGooglePlayIndex

internal class EmptyListButtonListener(private val fragment: AppGridFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.requireActivity().goToGooglePlayIndex()
    }
}
