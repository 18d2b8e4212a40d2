/*
 * Events for the MyTV screen: three data-free commands, plus ShowSections, which carries the list
 * of sections.
 */
package app.navigation2

import com.melvero.mca.gvpclient.model.app.MyTVSection

sealed class MyTVEvent {
    object Refresh : MyTVEvent()
    object Clear : MyTVEvent()
    object Reorder : MyTVEvent()

    data class ShowSections(val list: List<MyTVSection>) : MyTVEvent()
}
