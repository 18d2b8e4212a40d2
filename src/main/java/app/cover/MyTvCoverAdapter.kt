package app.cover

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.home.BaseCoverAdapter
import app.breadcrumb.Breadcrumb
import app.cover2.BaseItemAdapter
import app.legacycontent.LegacyContentType
import app.log2.PayTvLogger
import app.mytv4.ItemDiffCallback
import cover.action.CoverAction
import cover.action.CoverViewFactory
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.MyTVSection
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.app.isLive
import com.melvero.mca.gvpclient.model.app.isLiveChannelType
import com.melvero.mca.gvpclient.model.app.setProtected
import com.melvero.mca.gvpclient.model.interfaces.Item
import com.melvero.mca.gvpclient.model.type.LayoutStyleType
import com.melvero.mca.gvpclient.model.type.SectionType
import home.zone.HomeZone2

class MyTvCoverAdapter(
    coverWidth: Int,
    private var myTVSection: MyTVSection,
    breadcrumb: Breadcrumb,
) : BaseCoverAdapter<CoverContent>(coverWidth, breadcrumb)  {

    /**
     * The layout falls back to LANDSCAPE when the section has no style.
     */
    private val viewHelper : CoverViewFactory = CoverViewFactory(
        false,
        myTVSection.layoutStyle ?: LayoutStyleType.LANDSCAPE,
        myTVSection.type)

    /**
     * A copy of the section contents; dataset returns this list, so updates change it and not
     * myTVSection.contents.
     */
    private var contents: ArrayList<CoverContent> = ArrayList(myTVSection.contents)

    // region [ Controladores para el ViewHolder de cada cover ]

    /**
     * Método principal de ViewHolder. Controlamos el dibujado de la cover.
     */
    fun RecyclerView.ViewHolder.bindItem(
        position: Int, item: Item,
        homeZoneStatus: HomeZone2, width: Int, height: Int, positionInList: Int,
    ) =
        with(viewHelper) { bindViewHolder(position, item, homeZoneStatus, width, height, positionInList) }

    /**
     * Método auxiliar de ViewHolder. Indicamos el índice del item al emisor.
     */
    fun setRecordingSchedule(recordingSchedule: PVRRecordingSchedule,
                             itemList: List<Item>,
                             onRecordingScheduleIndex: (Int) -> Unit)
     = viewHelper.findRecordingIndex(recordingSchedule, itemList, onRecordingScheduleIndex)

    /**
     * Crea un ViewHolder conforme un [LegacyContentType]
     */
    fun createHolder(
        viewType: Int,
        parent: ViewGroup,
        sectionType: SectionType,
        secondaryInfoVisible: Boolean,
        breadcrumb: Breadcrumb,
    ) : BaseItemAdapter.BaseViewHolder = viewHelper.createViewHolder(viewType, parent, sectionType, secondaryInfoVisible, breadcrumb)

    /**
     * Retorna un tipo de cover concreto.
     */
    fun getItemCardModel(item: Item): LegacyContentType = viewHelper.resolveCoverType(item)

    /**
     * Cover level Listener.
     * En caso de necesitar información por fuera de las acciones default, debe crearse el caso
     * correspondiente en las interfaces de cover.
     */
    fun setItemListener(listener: (CoverAction)->Unit) { viewHelper.setListener(listener) }

    /**
     * Método público de la API para actualizar todo el contenido de la sección.
     */
    fun updateSection(myTVSection: MyTVSection) {
        // The diff must be taken against the old dataset before it is cleared.
        val diffCallback = ItemDiffCallback(dataset, myTVSection.contents)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        PayTvLogger.d("updating section ${myTVSection.type}. size: ${diffResult}")

        // Actualiza los datos y notifica al adaptador con el resultado de DiffUtil
        dataset.clear()
        dataset.addAll(myTVSection.contents)
        // Dispatched only after the data is replaced, so the adapter reports the new size when the
        // moves are applied.
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * The stored myTVSection is not replaced by updateSection, so holder creation keeps the
     * constructor's section type and secondary-info flag.
     */
    fun protectRecordings(recordingSchedule: PVRRecordingSchedule, protect: Boolean){
        setRecordingSchedule(recordingSchedule, dataset) { index ->
            when {
                // Indices outside the dataset are ignored.
                index < 0 || index >= dataset.size -> return@setRecordingSchedule
                else -> {
                    val item = dataset[index]
                    item.apply {
                        this.setProtected(protect)
                    }
                    notifyItemChanged(index)
                }
            }
        }
    }

    // endregion

    //region [ Controladores para el dibujado de la vista ]
    override fun getItemViewType(position: Int): Int = getItemCardModel(dataset[position]).code

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        PayTvLogger.d("position: $position")
        val itemViewType = getItemViewType(position)
        val item = dataset[position]
        // The view type code goes in as the first argument, and the adapter's home zone status is
        // passed.
        holder.bindItem(itemViewType, item, homeZoneStatus, coverWidth, coverHeight, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createHolder(viewType, parent, myTVSection.type, myTVSection.secondaryInfoVisible, currentBreadcrumb)

    fun refreshLiveItems(){
        var start = firstVisible
        // The visible window, e.g. firstVisible 3 and visibleCount 4 give 3..6.
        var final = firstVisible + visibleCount - 1
        PayTvLogger.d("${myTVSection.type}; refreshLiveItems-> from $start, to $final, size: ${itemCount}")
        if(start >= 0 && final >= 0) {
            // Clamped to the last item; with 0 items final becomes -1, so the range is empty, as
            // it is whenever start exceeds final.
            if(final >= itemCount) final = itemCount - 1
            for (index in start..final) {
                val item = dataset[index]
                // Both live items and live channel items are redrawn; other items are left
                // untouched.
                if (item.isLive()){
                    notifyItemChanged(index)
                }
                else if(item.isLiveChannelType()){
                    notifyItemChanged(index)
                }
            }
        }
    }

    override val dataset: ArrayList<CoverContent>
        get() = contents

    //endregion
}
