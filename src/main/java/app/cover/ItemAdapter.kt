package app.cover

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.breadcrumb.Breadcrumb
import app.cover2.BaseItemAdapter
import app.legacycontent.LegacyContentType
import app.log2.PayTvLogger
import cover.action.CoverAction
import cover.action.CoverViewFactory
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.app.isRecordingType
import com.melvero.mca.gvpclient.model.app.setProtected
import com.melvero.mca.gvpclient.model.interfaces.Item
import com.melvero.mca.gvpclient.model.type.LayoutStyleType
import com.melvero.mca.gvpclient.model.type.SectionType
import home.zone.HomeZone2

class ItemAdapter(
    context: Context?,
    private val sectionType: SectionType,
    private val secondaryInfo: Boolean,
    breadcrumb: Breadcrumb?,
) : BaseItemAdapter<Item>(context, breadcrumb) {

    private enum class Payload {
        ACTIONS,
        DELETE,
    }

    // Controlador encargado de la vista y sus eventos.
    private val itemViewHelper : CoverViewFactory = CoverViewFactory(
        true,
        LayoutStyleType.LANDSCAPE,
        sectionType)

    // Estado de seleccion para borrar items
    private var isDeleteMode = false
    // Dimensiones por defecto de una cover
    private val coverHeight = (cardSize / 1.78).toInt()

    /**
     * Función delegada de ViewHolder con uso específico en bindItem de [BaseItemAdapter], para
     * unificar el dibujado de la cover con los [CoverAction] correspondientes.
     */
    override fun bindItem(
        holder: BaseViewHolder?,
        position: Int,
    ) {
        holder?.apply {
            val itemViewType = getContentViewType(position)
            val item = items[position]
            // This resolves to the six-argument extension below; its first parameter, named
            // position, receives the view type code.
            bindItem(itemViewType, item, placement, cardSize, coverHeight, position)
            // Full binds reapply the current delete mode, so recycled holders match the state set
            // by setDeleteMode.
            bindActionsState(itemViewType, isDeleteMode)
        }
    }

    /**
     * Función auxiliar por posicion de items para escuchar el estado de las covers.
     */
    fun RecyclerView.ViewHolder.bindActionsState(position: Int, isDeleteMode: Boolean) =
        with(itemViewHelper) { bindSelection(position, isDeleteMode) }

    /**
     * Función de ViewHolder para unificar el dibujado de la cover con los [CoverAction]
     * correspondientes.
     */
    fun RecyclerView.ViewHolder.bindItem(
        position: Int, item: Item,
        homeZoneStatus: HomeZone2, width: Int, height: Int, positionInList: Int,
    ) = with(itemViewHelper) { bindViewHolder(position, item, homeZoneStatus, width, height, positionInList) }

    /**
     * Método auxiliar de ViewHolder. Indicamos el índice del item al emisor.
     */
    fun setRecordingSchedule(recordingSchedule: PVRRecordingSchedule, itemList: List<Item>, onRecordingScheduleIndex: (Int) -> Unit)
     = itemViewHelper.findRecordingIndex(recordingSchedule, itemList, onRecordingScheduleIndex)

    /**
     * Crea un ViewHolder conforme un [LegacyContentType]
     */
    fun createHolder(
        viewType: Int,
        parent: ViewGroup,
        sectionType: SectionType,
        secondaryInfoVisible: Boolean,
        breadcrumb: Breadcrumb,
    ) : BaseViewHolder = itemViewHelper.createViewHolder(viewType, parent, sectionType, secondaryInfoVisible, breadcrumb)

    /**
     * Retorna un tipo de cover concreto.
     */
    fun getItemCardModel(item: Item): LegacyContentType = itemViewHelper.resolveCoverType(item)

    /**
     * Actualiza el estado de selección de la cover según el payload recibido.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any?>,
    ) {
        // Only the first payload is read; unknown payloads are ignored, and the base bind still
        // runs afterwards with all payloads.
        if (payloads.isNotEmpty()){
            when (payloads[0]) {
                Payload.ACTIONS -> holder.bindActionsState(getContentViewType(position), false)
                Payload.DELETE -> holder.bindActionsState(getContentViewType(position), true)
                else -> {}
            }
        }
        super.onBindViewHolder(holder,position,payloads)
    }

    override fun createItemViewHolder(
        viewType: Int,
        inflater: LayoutInflater?,
        container: ViewGroup,
    ) : BaseViewHolder = createHolder(viewType, container, sectionType, secondaryInfo, newAnalyticsEvent())

    /**
     * The view type is the cover type code, so each holder layout follows resolveCoverType for
     * that item.
     */
    override fun getContentViewType(position: Int) : Int = getItemCardModel(items[position]).code

    fun setItemListener(listener: (CoverAction)->Unit) { itemViewHelper.setListener(listener) }

    /**
     * Cambiar estado de seleccion de covers para borrar.
     */
    fun setDeleteMode(isActive: Boolean){
        // Set before notifying, so any full rebind that happens instead of a partial one sees the
        // new mode.
        isDeleteMode = isActive
        // En lugar de actualizar el adapter completo, me guio de los payloads para actualizar ViewHolder por ViewHolder.
        val bindingStatus = if(isActive) Payload.DELETE else Payload.ACTIONS
        // Every index gets a payload, so holders get a partial bind of their selection state
        // without a full redraw.
        items.indices.forEach { index ->
            notifyItemChanged(index, bindingStatus)
        }
    }

    /**
     * Este método permite controlar el estado del proceso de "protección" de grabaciones/covers.
     */
    fun protectRecordings(recordingSchedule: PVRRecordingSchedule, protect: Boolean){
        setRecordingSchedule(recordingSchedule, items) { index ->
            when {
                // Indices outside the dataset, negative ones included, are ignored.
                index < 0 || index >= items.size -> return@setRecordingSchedule
                else -> {
                    (items[index] as? CoverContent)?.apply {
                        this.setProtected(protect)
                    }
                    notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Método para actualizar las covers de grabaciones dentro del rango indicado.
     */
    fun refreshRecordingItems(first: Int, last: Int){
        PayTvLogger.d(this.itemCount)
        // The range is inclusive; a negative or reversed range does nothing. last must be below
        // the dataset size and every item in the range must be CoverContent, or the index or cast
        // throws.
        if(first >= 0 && last >= 0 && first <= last)
            for(index in first..last) {
                (items[index] as CoverContent).let {
                    if (it.isRecordingType()) {
                        PayTvLogger.d(index)
                        notifyItemChanged(index)
                    }
                }
            }
    }
}
