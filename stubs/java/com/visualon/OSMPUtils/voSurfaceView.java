/* Stand-in for the VisualOn OSMP+ player SDK (proprietary, not served by any registry): only the members the app calls. No decoder or renderer. */
package com.visualon.OSMPUtils;

import android.content.Context;
import android.view.SurfaceView;

/** The surface the player draws on; the stand-in draws nothing. */
public class voSurfaceView extends SurfaceView {
    public voSurfaceView(Context context) {
        super(context);
    }
}
