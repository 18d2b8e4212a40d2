/*
 * Builds card views from one inflated card shell and later changes their state. For each section
 * type it picks the header, content layout, sizes, colours and error-area height. The constructor
 * first computes pixel sizes from the screen width, using tablet or phone rules. initDimensions
 * then derives the card heights and widths from coverHeight and baseWidth, so those two values
 * must already be set. create maps a section type to a private builder, and most builders go
 * through createCard and createChannelCard. The public helpers receive a card afterwards and reach
 * its parts by view id to bind adapters, show errors or toggle the header.
 */
package app.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.viewpager2.widget.ViewPager2
import analytics.AnalyticsTracker
import app.breadcrumb.Breadcrumb
import app.decor.EndSpacingDecoration
import app.decor.GridSpacingDecoration
import app.decor.PageIndicatorDecoration
import app.dialogs2.StartSnapHelper
import app.display.ScreenUtils
import app.extensions.dpToPx
import app.extensions.hide
import app.extensions.isNotNull
import app.extensions.makeVisible
import app.extensions.setCircularAndAutoSwipeScroll
import app.extensions.setSizeAndRequestLayout
import app.extensions.setSizeInChild
import app.extensions.setVisibleIf
import app.home.BaseCoverAdapter
import app.home.LiveContentAdapter
import app.localization.LocalizedText
import app.log2.PayTvLogger
import app.player3.getWidthForDisplay
import app.scroll.PageSwipeCallback
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.gvpclient.model.interfaces.Item
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import java.util.Locale
import ui.channel.buildLiveFooterText

/**
 * Factory class to build CardViews
 */
class CardFactory(private val context: Context) {

    /**
     * Short aliases for the layout-param constants. These are negative sentinels, not pixel sizes.
     * Fields copied from them (fullWidth, matchWidth, fillHeight and the phone contentHeight) may
     * only be passed where a layout size is expected, never used in arithmetic.
     */
    companion object {
        private const val MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT
        private const val WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * The base for the other sizes: content width on tablets, full screen width on phones. It is
     * read only by the two init functions.
     */
    private var screenWidth: Int = 0

    /**
     * On tablets this is cardWidth / 1.78 plus sidePadding. On phones it is WRAP_CONTENT. It is
     * used only as the promotions container size.
     */
    private var contentHeight: Int = 0

    private var fillHeight: Int = 0

    /**
     * coverHeight / 1.78 plus the progress bar height. It sizes the lists of the contents, legacy,
     * live, related and linear cards, and the live card's error area.
     */
    private var headerAreaHeight = 0

    private var matchWidth: Int = 0

    private var cardWidthWide: Int = 0

    private var cardWidthNarrow: Int = 0

    private var gridCardWidth = 0

    private var cardWidthSmall: Int = 0

    private var cardWidthFull: Int = 0

    private var cardWidthOneThird: Int = 0

    private var cardWidthSixth: Int = 0

    private var headerHeight: Int = 0

    private var fullWidth: Int = 0

    /**
     * baseWidth / 1.78, so a 1080 px phone gets 606. It sizes the recommended lists and the
     * default and promotional error areas.
     */
    private var errorHeight = 0

    /**
     * The full screen width on phones and 0.44 of the content width on tablets. getCardHeight
     * returns it for both recommended types.
     */
    private var baseWidth: Int = 0

    /**
     * The source of every height computed in initDimensions. It is 0.84 of the screen width on
     * phones and 0.31 of the content width on tablets.
     */
    private var coverHeight: Int = 0

    private var coverPadding: Int = 0

    private var coverWidth: Int = 0

    private var cardWidth = 0

    private var cardHeightLarge: Int = 0

    private var cardHeightSmall: Int = 0

    private var promoHeight = 0

    private var sportHeight: Int = 0

    private var standardHeight: Int = 0

    private var liveHeight: Int = 0

    private var relatedHeight: Int = 0

    private var landscape2PlayCoverWidth: Int = 0

    private var landscapeCoverWidth: Int = 0

    private var portraitCoverWidth: Int = 0

    private var slideshowItemWidth: Int = 0

    private var slideshowNextWidth: Int = 0

    private var wideCardWidth: Int = 0

    private var tabletWidth: Int = 0

    private var widescreenCoverWidth: Int = 0

    private var progressBarHeight: Int = 0

    private var sidePadding: Int = 0

    private var horizontalMargin: Int = 0

    /**
     * Public and mutable, and read back by getHeightSpacing. It is zero on phones. On tablets it
     * also becomes sidePadding and is used in the cardWidth formula.
     */
    var spacing: Int = 0

    private var cardPadding: Int = 0

    private var innerPadding: Int = 0

    private var smallPadding: Int = 0

    /**
     * Every inflate call here passes a null parent, so the root layout_* attributes of the
     * inflated layouts are not applied.
     */
    private var inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * The order matters. initDimensions reads coverHeight and baseWidth, which only the tablet or
     * phone initializer sets; if initDimensions ran first, every derived size would be zero.
     */
    init {
        if (isTabletLayout()) {
            initTabletDimensions()
        } else {
            initPhoneDimensions()
        }
        initDimensions()
    }

    /**
     * A titled recommended rail: the show-all text is hidden, the list snaps, the header gets the
     * player background, and the list is errorHeight tall with a small top margin.
     */
    private fun createRecommendedHeaderCard(): View {
        val card = createCard(title = LocalizedText.getFormattedString(R.string.card_recommended_title), headerLayoutRes = R.layout.cardview_header, contentLayoutRes = R.layout.cardview_content_recyclerview, footerLayoutRes = -1, padding = sidePadding)
        styleShowAllText(card, false)
        card.setupRecyclerView()
        card.setHeaderSpacing(fullWidth, headerHeight)
        card.setHeaderBackground(R.color.background_player_embeded)
        // Resets the header padding to sidePadding on both sides with zero top and bottom, which
        // matches what addHeader already applied.
        card.findViewById<LinearLayout>(R.id.cardview_header).setPadding(sidePadding, 0, sidePadding, 0)
        card.setSizeInChild(MATCH_PARENT, errorHeight, R.id.recycler_view)
        card.setCardTopMargin(card.context.resources.getDimensionPixelSize(R.dimen.spacing_xs))
        card.applyDefaultErrorLayout()
        return card
    }

    private fun createRelatedContentCard(): View {
        val card = createCard(title = LocalizedText.getFormattedString(R.string.related_content_title), headerLayoutRes = R.layout.cardview_header, contentLayoutRes = R.layout.cardview_content_recyclerview, footerLayoutRes = -1, padding = sidePadding)
        card.setupLinearLayout()
        card.setHeaderSpacing(fullWidth, headerHeight)
        card.setHeaderBackground(R.color.background_cardview)
        card.setSizeInChild(matchWidth, headerAreaHeight, R.id.recycler_view)
        card.setCardBackground(R.color.background_cardview)
        card.setBottomPadding(sidePadding * 2)
        return card
    }

    /**
     * No header and no footer. The view pager's size depends on orientation.
     */
    private fun createSlideshowCard(): View {
        val card = createCard(title = "", headerLayoutRes = -1, contentLayoutRes = R.layout.cardview_content_viewpager, footerLayoutRes = -1, padding = sidePadding)
        // In landscape the slideshowItemWidth value is used, otherwise slideshowNextWidth. On a
        // 1080 px phone both equal 900.
        val height = if (ScreenUtils.isLandscape(card.context)) slideshowItemWidth else slideshowNextWidth
        card.setSizeInChild(MATCH_PARENT, height, R.id.view_pager)
        card.setCardTopMargin(0)
        card.applyDefaultErrorLayout()
        return card
    }

    /**
     * The list height is cardWidthFull, which is 444 on a 1080 px phone.
     */
    private fun createSportCard(channel: QuadezoChannel?): View {
        return createChannelCard(channel, cardWidthFull)
    }

    /**
     * The list height is cardWidthSixth, which is 246 on a 1080 px phone.
     */
    private fun createStandardCard(channel: QuadezoChannel?): View {
        return createChannelCard(channel, cardWidthSixth)
    }

    /**
     * The same layout as the legacy contents card, with the header image view made visible.
     */
    private fun createTransactionalCard(channel: QuadezoChannel?): View {
        val card = createLegacyContentsCard(channel)
        card.showImageHeader()
        return card
    }

    /**
     * The list height is gridCardWidth, 246 on a 1080 px phone. The list uses the linear, not
     * grid, layout.
     */
    private fun createVideoAppCard(channel: QuadezoChannel?): View {
        return createChannelCard(channel, gridCardWidth)
    }

    fun getSlideshowNextWidth(): Int = slideshowNextWidth

    fun getSlideshowItemWidth(): Int = slideshowItemWidth

    /**
     * Undoes showErrorMessage and showErrorWithClick by showing the content area again and hiding
     * the error area.
     */
    fun clearErrorState(card: View?) {
        card?.findViewById<View>(R.id.cardview_content)?.makeVisible()
        card?.findViewById<View>(R.id.cardview_error)?.hide()
    }

    /**
     * Reverses showHeader and does not touch the header's content.
     */
    fun hideHeader(card: View?) {
        card?.findViewById<View>(R.id.cardview_header).hide()
    }

    private fun isTabletLayout(): Boolean {
        return ScreenUtils.isTablet(context)
    }

    /**
     * Colours the inner card_view, not the inflated root.
     */
    private fun View.setCardBackground(@ColorRes color: Int) {
        findViewById<View>(R.id.card_view)?.setBackgroundColor(ContextCompat.getColor(context, color))
    }

    /**
     * Changes only the bottom padding and keeps the other three sides.
     */
    private fun View.setBottomPadding(padding: Int) {
        setPadding(paddingLeft, paddingTop, paddingRight, padding)
    }

    /**
     * Forces card_view to MATCH_PARENT by WRAP_CONTENT and replaces only its top margin. Left,
     * right and bottom margins are kept.
     */
    private fun View.setCardTopMargin(margin: Int) {
        val cardLayout: LinearLayout = findViewById<LinearLayout>(R.id.card_view)
        // The safe cast gives null when the params are absent or of another type; in that case
        // fresh params replace them.
        var layout: LinearLayout.LayoutParams? = cardLayout.layoutParams as? LinearLayout.LayoutParams
        if (layout == null) {
            layout = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            cardLayout.layoutParams = layout
        } else {
            layout.width = MATCH_PARENT
            layout.height = WRAP_CONTENT
        }
        layout.setMargins(layout.leftMargin, margin, layout.rightMargin, layout.bottomMargin)
    }

    /**
     * Derives the remaining sizes from coverHeight and baseWidth. On a 1080 px phone coverHeight
     * is 907, so 0.49 gives 444 for each of the five large heights and 0.32 gives 290 for
     * cardHeightSmall.
     */
    private fun initDimensions() {
        fullWidth = MATCH_PARENT
        headerHeight = context.resources.getDimensionPixelSize(R.dimen.header_height)
        progressBarHeight = context.resources.getDimensionPixelSize(R.dimen.height_progress_bar_cover_resume)
        cardHeightLarge = (coverHeight * 0.49).toInt()
        cardHeightSmall = (coverHeight * 0.32).toInt()
        promoHeight = (coverHeight * 0.49).toInt()
        sportHeight = (coverHeight * 0.49).toInt()
        standardHeight = (coverHeight * 0.49).toInt()
        liveHeight = (coverHeight * 0.49).toInt()
        relatedHeight = (coverHeight * 0.49).toInt()
        // For a 1080 px phone, 907 / 1.78 = 509.5, which truncates to 509, plus the progress bar
        // dimension.
        headerAreaHeight = (coverHeight / 1.78).toInt() + progressBarHeight
        matchWidth = MATCH_PARENT
        // The widths continue the 1080 px example: 444 / 1.0 = 444; 290 / 0.85 = 341; 444 / 1.8 =
        // 246 for the grid, small and sixth widths; and 444 / 0.67 = 662 for cardWidthOneThird.
        cardWidthWide = (cardHeightLarge / 1.0).toInt()
        cardWidthNarrow = (cardHeightSmall / 0.85).toInt()
        gridCardWidth = (promoHeight / 1.8).toInt()
        cardWidthSmall = (sportHeight / 1.8).toInt()
        cardWidthFull = (standardHeight / 1.0).toInt()
        cardWidthOneThird = (liveHeight / 0.67).toInt()
        cardWidthSixth = (relatedHeight / 1.8).toInt()
        // Uses baseWidth, not coverHeight: 1080 / 1.78 = 606 on a phone, and 880 / 1.78 = 494 for
        // a tablet with a 2000 px content width.
        errorHeight = (baseWidth / 1.78).toInt()

        // These three come straight from dimension resources and are returned by getCardHeight for
        // the matching content types.
        landscape2PlayCoverWidth = context.resources.getDimensionPixelSize(R.dimen.layout_landscape2play_cover_width)
        landscapeCoverWidth = context.resources.getDimensionPixelSize(R.dimen.layout_landscape_cover_width)
        portraitCoverWidth = context.resources.getDimensionPixelSize(R.dimen.layout_portrait_cover_width)
    }

    /**
     * Pads only the left and right of the content container; top and bottom become zero.
     */
    private fun View.setContentPadding(padding: Int) {
        findViewById<LinearLayout>(R.id.cardview_content)?.setPadding(padding, 0, padding, 0)
    }

    /**
     * Inflates the content layout into cardview_content. The footer is hidden when footerLayoutRes
     * is -1, which every builder in this class passes.
     */
    private fun View.addContentAndFooter(contentLayoutRes: Int, footerLayoutRes: Int, padding: Int) {
        val content = findViewById<LinearLayout>(R.id.cardview_content)
        val contentView = inflater.inflate(contentLayoutRes, null)
        if (contentView != null) {
            content.addView(contentView)
        }
        val footer = findViewById<LinearLayout>(R.id.cardview_footer)
        if (footerLayoutRes != -1) {
            val footerView = inflater.inflate(footerLayoutRes, null)
            if (contentView != null) {
                footer.setPadding(padding, 0, padding, 0)
                if (footerView != null) {
                    footer.addView(footerView)
                }
            }
        } else {
            footer.hide()
        }
    }

    /**
     * A horizontal grid with two rows and spacing from smallPadding. findRecyclerView also
     * attaches snapping and sets the padding.
     */
    private fun View.setupGridLayout() {
        val recyclerView = findRecyclerView()
        recyclerView?.apply {
            layoutManager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
            addItemDecoration(GridSpacingDecoration(smallPadding, 2))
        }
    }

    /**
     * A textColor of -1 keeps the colour already on the header text view. The text is set either
     * way.
     */
    private fun View.setHeaderText(text: String, @ColorRes textColor: Int) {
        findViewById<DecoratorTextView>(R.id.text_card_header)?.apply {
            this.text = text
            if (textColor != -1) {
                setTextColor(ContextCompat.getColor(this@setHeaderText.context, textColor))
            }
        }
    }

    /**
     * With -1 the header container is hidden and no title is set. Otherwise the header layout is
     * added and then titled.
     */
    private fun View.addHeader(headerLayoutRes: Int, headerTitle: String, padding: Int) {
        val header = findViewById<LinearLayout>(R.id.cardview_header)
        if (headerLayoutRes != -1) {
            val headerView = inflater.inflate(headerLayoutRes, null)
            header.setPadding(padding, 0, padding, 0)
            if (headerView != null) {
                header.addView(headerView)
            }
            // Runs after addView, so the title view inflated with the header can be found from the
            // card root.
            setHeaderTitle(this, headerTitle)
        } else {
            header.hide()
        }
    }

    /**
     * Colours the header container only; setCardBackground colours card_view separately.
     */
    private fun View.setHeaderBackground(@ColorRes background: Int) {
        findViewById<View>(R.id.cardview_header)?.setBackgroundColor(ContextCompat.getColor(context, background))
    }

    // we need to modify explicitly the calculated height for header
    private fun View.setHeaderSpacing(newWidth: Int, newHeight: Int) {
        // Every caller passes fullWidth (MATCH_PARENT) and the header_height dimension.
        findViewById<View>(R.id.cardview_header)?.run {
            setSizeAndRequestLayout(newWidth, newHeight)
        }
    }

    /**
     * Through findRecyclerView this also attaches snapping and sets innerPadding. It adds end
     * spacing of smallPadding.
     */
    private fun View.setupLinearLayout() {
        findRecyclerView()?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(EndSpacingDecoration(smallPadding))
        }
    }

    /**
     * A null card, a missing view or a view that is not a DecoratorTextView leaves things
     * unchanged. A null title sets null text.
     */
    fun setHeaderTitle(card: View?, title: String?) {
        (card?.findViewById<View>(R.id.text_card_header) as? DecoratorTextView)?.text = title
    }

    /**
     * Only the header and footer take the click. The footer is hidden on every card built here, so
     * the header is the visible target.
     */
    fun setOnCardClickListener(card: View?, listener: View.OnClickListener?) {
        card?.findViewById<View>(R.id.cardview_header)?.setOnClickListener(listener)
        card?.findViewById<View>(R.id.cardview_footer)?.setOnClickListener(listener)
    }

    /**
     * Builds the card for a section type and then puts the click listener on it. Types not listed
     * fall to the linear card. The recommended, promotions, related, playlist and slideshow
     * builders ignore the channel.
     */
    fun create(type: SectionType2, clickListener: View.OnClickListener?, channel: QuadezoChannel?): View =
        when (type) {
            SectionType2.RECOMMENDED -> createRecommendedCard()
            SectionType2.RECOMMENDED_WITH_HEADER -> createRecommendedHeaderCard()
            SectionType2.LIVE -> createLiveCard(channel)
            SectionType2.TRANSACTIONAL -> createTransactionalCard(channel)
            SectionType2.PROMOTIONS -> createPromotionsCard()
            SectionType2.CAST -> createCastCard(channel)
            SectionType2.SPORT -> createSportCard(channel)
            SectionType2.HIGHLIGHTED -> createHighlightedCard(channel)
            SectionType2.GENRE -> createGenreCard(channel)
            SectionType2.APP -> createAppCard(channel)
            SectionType2.VIDEO_APP -> createVideoAppCard(channel)
            SectionType2.STANDARD -> createStandardCard(channel)
            SectionType2.CONTENTS_LEGACY -> createLegacyContentsCard(channel)
            // These content types and WIDESCREEN share one builder with a headerAreaHeight list.
            // They differ only in what getCardHeight returns for them.
            SectionType2.CONTENTS_LANDSCAPE2PLAY -> createContentsCard(channel)
            SectionType2.CONTENTS_LANDSCAPE -> createContentsCard(channel)
            SectionType2.CONTENTS_PORTRAIT -> createContentsCard(channel)
            SectionType2.RELATED_CONTENT -> createRelatedContentCard()
            SectionType2.PLAYLIST -> createPlaylistCard()
            SectionType2.WIDESCREEN -> createContentsCard(channel)
            SectionType2.SLIDESHOW -> createSlideshowCard()
            else -> createLinearCard()
        }.apply {
            // A null listener clears any click listener on the header and footer.
            setOnCardClickListener(this, clickListener)
        }

    /**
     * Always uses the legacy mode, so a list with data switches to WRAP_CONTENT height.
     */
    fun bindAdapter(card: View?, adapter: BaseCoverAdapter<out Item>, crumb: Breadcrumb?) {
        bindAdapterToRecycler(card, adapter, crumb, true)
    }

    /**
     * Returns a size in pixels for a type. Null and unlisted types fall to the else branch and get
     * coverHeight, which is 907 on a 1080 px phone. For some types the value comes from the
     * cover-width fields.
     */
    fun getCardHeight(cardType: SectionType2?): Int {
        var result = 0
        when (cardType) {
            SectionType2.RECOMMENDED -> result = baseWidth
            SectionType2.RECOMMENDED_WITH_HEADER -> result = baseWidth
            SectionType2.PROMOTIONS -> result = cardWidth
            SectionType2.CAST -> result = cardHeightLarge
            SectionType2.SPORT -> result = standardHeight
            SectionType2.HIGHLIGHTED -> result = liveHeight
            SectionType2.GENRE -> result = sportHeight
            SectionType2.APP -> result = cardHeightSmall
            SectionType2.VIDEO_APP -> result = promoHeight
            SectionType2.STANDARD -> result = relatedHeight
            SectionType2.CONTENTS_LANDSCAPE2PLAY -> result = landscape2PlayCoverWidth
            SectionType2.CONTENTS_LANDSCAPE -> result = landscapeCoverWidth
            SectionType2.CONTENTS_PORTRAIT -> result = portraitCoverWidth
            SectionType2.WIDESCREEN -> result = widescreenCoverWidth
            // Uses wideCardWidth or tabletWidth, not the slideshow widths that createSlideshowCard
            // sets as the pager height.
            SectionType2.SLIDESHOW -> result = if (ScreenUtils.isLandscape(context)) wideCardWidth else tabletWidth
            else -> result = coverHeight
        }
        return result
    }

    /**
     * The live rail: the header carries the live footer text in its own colour, the card has a
     * padding of twice sidePadding at the bottom, and the error area is headerAreaHeight tall with
     * live error colours.
     */
    private fun createLiveCard(channel: QuadezoChannel?): View {
        // Passing null gives an empty title, which setHeaderText then replaces with the text built
        // from the real channel.
        val card = createLegacyContentsCard(null)
        val footerText = card.context.buildLiveFooterText(channel)
        card.setHeaderText(footerText, R.color.textcolor_footer_live_cardview)
        card.setHeaderBackground(R.color.background_cardview)
        card.setCardBackground(R.color.background_cardview)
        card.styleErrorCard()
        card.setBottomPadding(sidePadding * 2)
        return card
    }

    /**
     * No header, no padding and no top margin. The playlist layout supplies its own content, and
     * the error area is errorHeight tall.
     */
    private fun createPlaylistCard(): View {
        val card = createCard(title = "", headerLayoutRes = -1, contentLayoutRes = R.layout.cardview_content_playlist, footerLayoutRes = -1, padding = 0)
        card.setCardTopMargin(0)
        card.applyDefaultErrorLayout()
        return card
    }

    /**
     * A vertical card with the promotional header. The content is padded by cardPadding, the top
     * margin is horizontalMargin, and the error area uses the promotional background.
     */
    private fun createPromotionsCard(): View {
        val card = createCard(title = LocalizedText.getFormattedString(R.string.card_promotional_title), headerLayoutRes = R.layout.cardview_promotions_header, contentLayoutRes = R.layout.cardview_content_promotions, footerLayoutRes = -1, padding = cardPadding)
        card.findViewById<LinearLayout>(R.id.card_view)?.orientation = LinearLayout.VERTICAL
        card.setHeaderSpacing(fullWidth, headerHeight)
        // The first size slot gets fillHeight, which is MATCH_PARENT. The second gets
        // contentHeight: WRAP_CONTENT on phones, and 342 + 28 = 370 for a tablet with a 2000 px
        // content width.
        card.setSizeInChild(fillHeight, contentHeight, R.id.promotional_container)
        card.setContentPadding(cardPadding)
        card.setCardTopMargin(horizontalMargin)
        card.setCardBackground(R.color.background_cardview_promotional)
        card.applyPromotionalErrorStyle()
        return card
    }

    /**
     * The untitled recommended rail: no header, a snapping list errorHeight tall, and no top
     * margin.
     */
    private fun createRecommendedCard(): View {
        val card = createCard(title = "", headerLayoutRes = -1, contentLayoutRes = R.layout.cardview_content_recyclerview, footerLayoutRes = -1, padding = 0)
        // On phones the list pages one item at a time with an indicator drawn by decoration. On
        // tablets it uses StartSnapHelper.
        card.setupRecyclerView()
        card.setSizeInChild(MATCH_PARENT, errorHeight, R.id.recycler_view)
        card.setCardTopMargin(0)
        card.applyDefaultErrorLayout()
        return card
    }

    fun getHeightSpacing(): Int = spacing

    /**
     * Shared builder for titled horizontal rails. The title is the channel's titleMenu, or empty
     * when the channel or field is null. areaHeight sizes both the list and the error area, so an
     * error shows at the same height as the list it replaces.
     */
    private fun createChannelCard(channel: QuadezoChannel?, areaHeight: Int, horizontalGrid : Boolean = false): View {
        val card = createCard(title = channel?.titleMenu
                ?: "", headerLayoutRes = R.layout.cardview_header, contentLayoutRes = R.layout.cardview_content_recyclerview, footerLayoutRes = -1, padding = sidePadding)

        if (horizontalGrid) {
            card.setupGridLayout()
        } else {
            card.setupLinearLayout()
        }

        card.setHeaderSpacing(fullWidth, headerHeight)
        card.setHeaderBackground(R.color.background_cardview)
        card.setSizeInChild(matchWidth, areaHeight, R.id.recycler_view)
        card.setCardBackground(R.color.background_cardview)
        card.setCardTopMargin(0)
        card.applyErrorLayout(areaHeight)
        return card
    }

    fun getHorizontalMargin(): Int = horizontalMargin

    /**
     * Inflates the shared card shell and fills the header first, then the content and footer.
     * Every builder starts here and adjusts the returned view.
     */
    private fun createCard(title: String, @LayoutRes headerLayoutRes: Int, @LayoutRes contentLayoutRes: Int, @LayoutRes footerLayoutRes: Int, padding: Int): View = inflater.inflate(R.layout.widget_cardview, null).apply {
        addHeader(headerLayoutRes, title, padding)
        addContentAndFooter(contentLayoutRes, footerLayoutRes, padding)
    }

    /**
     * Used only on freshly created cards, so no fling listener is present yet when the snap helper
     * attaches. Padding is zero here, unlike the innerPadding set by findRecyclerView.
     */
    private fun View.setupRecyclerView() {
        val recyclerView: RecyclerView = findViewById(R.id.recycler_view)
        recyclerView.setPadding(0, 0, 0, 0)
        recyclerView.setClipToPadding(false)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        if (isTabletLayout()) {
            StartSnapHelper().attachToRecyclerView(recyclerView)
        } else {
            PagerSnapHelper().attachToRecyclerView(recyclerView)
            recyclerView.addItemDecoration(PageIndicatorDecoration())
        }
    }

    /**
     * The live card's error area is headerAreaHeight tall with the card background. The error
     * title and description get the live error colours.
     */
    private fun View.styleErrorCard() {
        findViewById<View>(R.id.cardview_error)?.setSizeAndRequestLayout(MATCH_PARENT, headerAreaHeight)
        findViewById<View>(R.id.cardview_error_container)?.apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.background_cardview))
            setSizeAndRequestLayout(MATCH_PARENT, MATCH_PARENT)
        }
        findViewById<TextView>(R.id.text_card_error)?.apply {
            setTextColor(ContextCompat.getColor(this@styleErrorCard.context, R.color.textcolor_error_live_cardview))
        }
        findViewById<TextView>(R.id.text_description_card_error)?.apply {
            setTextColor(ContextCompat.getColor(this@styleErrorCard.context, R.color.textcolor_error_description_live_cardview))
        }
    }

    /**
     * Not a plain lookup: each call also attaches a new StartSnapHelper and sets innerPadding on
     * both sides with clipping off, so padded items can scroll under the edges.
     */
    private fun View.findRecyclerView(): RecyclerView? {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)

        if (recyclerView != null) {
            val snapHelper = StartSnapHelper()
            // Attaching a snap helper fails while another fling listener is installed, so it is
            // cleared first.
            recyclerView.onFlingListener = null
            snapHelper.attachToRecyclerView(recyclerView)
            recyclerView.setPadding(innerPadding, 0, innerPadding, 0)
            recyclerView.setClipToPadding(false)
        }
        return recyclerView
    }

    /**
     * Same sizing as the default error layout, plus the promotional background on the container.
     */
    private fun View.applyPromotionalErrorStyle() {
        findViewById<View>(R.id.cardview_error)?.setSizeAndRequestLayout(MATCH_PARENT, errorHeight)
        findViewById<View>(R.id.cardview_error_container)?.apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.background_cardview_promotional))
            setSizeAndRequestLayout(MATCH_PARENT, MATCH_PARENT)
        }
    }

    /**
     * The error area is errorHeight tall. The container fills it and keeps its own background.
     */
    private fun View.applyDefaultErrorLayout() {
        findViewById<View>(R.id.cardview_error)?.setSizeAndRequestLayout(MATCH_PARENT, errorHeight)
        findViewById<View>(R.id.cardview_error_container)?.apply {
            setSizeAndRequestLayout(MATCH_PARENT, MATCH_PARENT)
        }
    }

    /**
     * Like the default layout, but the caller chooses the height. createChannelCard passes the
     * list height.
     */
    private fun View.applyErrorLayout(errorHeight: Int) {
        findViewById<View>(R.id.cardview_error)?.setSizeAndRequestLayout(MATCH_PARENT, errorHeight)
        findViewById<View>(R.id.cardview_error_container)?.apply {
            setSizeAndRequestLayout(MATCH_PARENT, MATCH_PARENT)
        }
    }

    /**
     * Tablet sizes are fractions of the content width. For 2000 px: spacing and innerPadding are
     * 28, horizontalMargin is 40, smallPadding is 12, baseWidth is 880, coverHeight is 620 and
     * coverPadding is 240.
     */
    private fun initTabletDimensions() {
        screenWidth = ScreenUtils.getContentWidth(context)
        spacing = (screenWidth * 0.014).toInt()
        sidePadding = spacing
        horizontalMargin = (screenWidth * 0.02).toInt()
        innerPadding = (screenWidth * 0.014).toInt()
        smallPadding = (screenWidth * 0.006).toInt()
        baseWidth = (screenWidth * 0.44).toInt()
        coverHeight = (screenWidth * 0.31).toInt()
        coverPadding = (screenWidth * 0.12).toInt()
        coverWidth = (coverPadding / 0.68).toInt()
        // Three cards across, with six spacing gaps removed: (2000 - 168) / 3 gives 610 by integer
        // division.
        cardWidth = (screenWidth - spacing * 6) / 3
        wideCardWidth = ScreenUtils.getScreenWidth(context)
        slideshowItemWidth = (wideCardWidth / 1.2).toInt()
        tabletWidth = ScreenUtils.getContentWidth(context)
        // The display width minus the slideshow_next_item_visibility dimension, converted to whole
        // pixels.
        slideshowNextWidth = getWidthForDisplay(context) - context.resources.getDimension(R.dimen.slideshow_next_item_visibility).toInt()
        widescreenCoverWidth = computeWideScreenWidth(0.47)

        // The 16:9-style height of one card plus side padding: 610 / 1.78 = 342, plus 28, gives
        // 370.
        contentHeight = (cardWidth / 1.78).toInt() + sidePadding
        fillHeight = MATCH_PARENT
        cardPadding = sidePadding
    }

    /**
     * Phone sizes are fractions of the full screen width. For 1080 px: sidePadding and
     * innerPadding are 43, horizontalMargin is 54, smallPadding is 17 and coverHeight is 907.
     */
    private fun initPhoneDimensions() {
        screenWidth = ScreenUtils.getScreenWidth(context)
        spacing = 0
        sidePadding = (screenWidth * 0.04).toInt()
        horizontalMargin = (ScreenUtils.getScreenWidth(context) * 0.05).toInt()
        innerPadding = (screenWidth * 0.04).toInt()
        smallPadding = (screenWidth * 0.016).toInt()
        baseWidth = screenWidth
        wideCardWidth = screenWidth
        tabletWidth = screenWidth
        coverHeight = (screenWidth * 0.84).toInt()
        coverPadding = (screenWidth * 0.37).toInt()
        coverWidth = (coverPadding / 0.68).toInt()
        cardWidth = (screenWidth * 0.83).toInt()
        slideshowItemWidth = (screenWidth / 1.2).toInt()
        slideshowNextWidth = (screenWidth / 1.2).toInt()
        widescreenCoverWidth = computeWideScreenWidth(0.86)
        contentHeight = WRAP_CONTENT
        fillHeight = MATCH_PARENT
        // Centres one card: cardWidth is 896 on a 1080 px screen, so each side gets (1080 - 896) /
        // 2 = 92.
        cardPadding = (screenWidth - cardWidth) / 2
    }

    /**
     * Shows the header image view. Only the transactional card calls this.
     */
    private fun View.showImageHeader() {
        findViewById<View>(R.id.image_card_header)?.makeVisible()
    }

    /**
     * Always starts from the full screen width, even on tablets whose other sizes use the content
     * width. The tablet fraction is 0.47 and the phone fraction is 0.86.
     */
    private fun computeWideScreenWidth(relativeWideScreenCover: Double): Int {
        var width = (ScreenUtils.getScreenWidth(context) * relativeWideScreenCover).toInt()

        val maxWidth = context.resources.getDimensionPixelSize(R.dimen.widescreen_cover_max_width)
        // Caps the width at the widescreen_cover_max_width dimension in pixels. On a 1080
        // phone, 0.86 gives 928, which is kept only if it is at most that cap.
        if (width > maxWidth) {
            width = maxWidth
        }
        return width
    }

    /**
     * The list height is cardWidthNarrow, which is 341 on a 1080 px phone.
     */
    private fun createAppCard(channel: QuadezoChannel?): View {
        return createChannelCard(channel, cardWidthNarrow)
    }

    /**
     * The list height is cardWidthWide, which is 444 on a 1080 px phone.
     */
    private fun createCastCard(channel: QuadezoChannel?): View {
        return createChannelCard(channel, cardWidthWide)
    }

    /**
     * Shared by the contents types and widescreen. The list height is headerAreaHeight.
     */
    private fun createContentsCard(channel: QuadezoChannel?): View {
        return createChannelCard(channel, headerAreaHeight)
    }

    /**
     * No header, no recycler and no error styling. Only the linear container is sized, at
     * headerAreaHeight.
     */
    private fun createLinearCard(): View {
        val card = createCard(title = "", headerLayoutRes = -1, contentLayoutRes = R.layout.cardview_content_linearlayout, footerLayoutRes = -1, padding = 0)
        card.setSizeInChild(MATCH_PARENT, headerAreaHeight, R.id.linear_container)
        return card
    }

    /**
     * Two grid rows plus their spacing: on a 1080 px phone, 246 × 2 + 17 × 2 = 526.
     */
    private fun createGenreCard(channel: QuadezoChannel?): View {
        return createChannelCard(channel, (cardWidthSmall * 2) + (smallPadding * 2), true)
    }

    /**
     * The list height is cardWidthOneThird, which is 662 on a 1080 px phone.
     */
    private fun createHighlightedCard(channel: QuadezoChannel?): View {
        return createChannelCard(channel, cardWidthOneThird)
    }

    /**
     * A headerAreaHeight rail. The live and transactional builders start from it before their own
     * changes.
     */
    private fun createLegacyContentsCard(channel: QuadezoChannel?): View = createChannelCard(channel, headerAreaHeight)

    fun getCoverHeight(): Int = coverHeight

    fun getCardWidth(): Int = cardWidth

    /**
     * Associate the adapter with the recycler for a card and tracks the visible range on page swipes.
     * */
    fun bindAdapterToRecycler(card: View?, adapter: BaseCoverAdapter<out Item>, crumb: Breadcrumb?, useLegacy: Boolean) {
        // Nothing happens when the card is null or has no recycler_view.
        card?.findViewById<RecyclerView>(R.id.recycler_view)?.run {
            val payTvLogger = PayTvLogger.instance

            // Clears every scroll listener on the list, including the one from an earlier bind, so
            // rebinding never stacks swipe tracking.
            clearOnScrollListeners()

            addOnScrollListener(object : PageSwipeCallback() {
                override fun onPageSwiped(firstVisible: Int, previous: Int, lastVisible: Int) {
                    // Tells the adapter which positions are visible before any tracking reads
                    // getVisibleIds.
                    adapter.setVisibleRange(firstVisible, lastVisible)

                    //If it is the live rail, track it specifically
                    if (adapter is LiveContentAdapter)
                        // Live adapters always get the live swipe event. When a breadcrumb is also
                        // present, a second event can be sent below.
                        AnalyticsTracker.trackSwipe(AnalyticsEventType.BROWSE_HOME_LIVE_SWIPE, previous, firstVisible, adapter.getVisibleIds())

                    // Only a breadcrumb whose event type is not UNKNOWN is tracked.
                    if (crumb.isNotNull()) {
                        if (crumb?.eventType != AnalyticsEventType.UNKNOWN) {
                            AnalyticsTracker.trackSwipe(crumb?.eventType, previous, firstVisible, adapter.getVisibleIds())
                        }
                    }
                }
            })
            // The adapter is set after the listener, so scrolls caused by the new data are already
            // observed.
            this.adapter = adapter

            // With data in legacy mode the list wraps its content. An empty list keeps the fixed
            // height set when the card was built, so the error or empty area stays full size.
            if (useLegacy && !adapter.dataset.isEmpty()) {
                layoutParams.height = WRAP_CONTENT
            }
        }
    }

    /**
     * Associate an adapter with a ViewPager. It also prepares the auto swipe behaviour and the pager initial state.
     */
    fun bindPagerAdapter(viewPager2: ViewPager2?, adapter: BaseCoverAdapter<out Item>, crumb: Breadcrumb?,
                         delay: Long, isPaused: () -> Boolean, enableAutoSwipe: Boolean) {
        viewPager2?.let {
            // Read before the adapter is set, so the earlier position decides the starting page.
            val initialPage = it.currentItem

            it.adapter = adapter
            it.setCircularAndAutoSwipeScroll(delay, crumb, isPaused, enableAutoSwipe)
            // A pager at page 0 is moved to page 1 without animation. Any other page, such as 3,
            // is kept.
            if (initialPage == 0)
                it.setCurrentItem(1, false)
            else it.setCurrentItem(initialPage, false)
        }
    }


    /**
     * Shows the show-all text in either the link colour or the disabled colour and lowercases it.
     * Nothing happens when the view is missing.
     */
    fun setShowAllLink(card: View?, showLink: Boolean) {
        card?.findViewById<View>(R.id.show_all_text_card_text)?.let {
            val showAllColorResId = if (showLink) R.color.textcolor_show_me_all_link else R.color.textcolor_show_me_all_link_disabled
            // A view's findViewById returns the view itself when its id matches, so this is the
            // same view when it is a TextView.
            val textView = it.findViewById<TextView>(R.id.show_all_text_card_text)
            val showAllColor = ContextCompat.getColor(it.context, showAllColorResId)

            textView?.setTextColor(showAllColor)
            if (textView != null) {
                // Locale.ROOT keeps the lowercasing independent of the device language.
                textView.text = textView.text.toString().lowercase(Locale.ROOT)
            }

            it.makeVisible()
        }
    }

    /**
     * Unlike showErrorMessage, this leaves the error texts unchanged and makes the error area
     * clickable, for example for a retry.
     */
    fun showErrorWithClick(card: View?, onClickListener: View.OnClickListener) {
        card?.findViewById<View>(R.id.cardview_content).hide()
        card?.findViewById<View>(R.id.cardview_error)?.apply {
            makeVisible()
            setOnClickListener(onClickListener)
        }
    }

    fun showHeader(card: View?) {
        card?.findViewById<View>(R.id.cardview_header).makeVisible()
    }

    /**
     * Lowercases the show-all text and shows it only when show is true. The colour is unchanged
     * here, unlike setShowAllLink.
     */
    fun styleShowAllText(card: View?, show: Boolean) {
        card?.findViewById<DecoratorTextView>(R.id.show_all_text_card_text)?.run {
            text = text.toString().lowercase(Locale.ROOT)
            setVisibleIf(show)
        }
    }

    /**
     * Sets the error title from a string resource and empties the description, then swaps content
     * for the error area. clearErrorState reverses the swap.
     */
    fun showErrorMessage(card: View?, @StringRes id: Int) {
        card?.findViewById<TextView>(R.id.text_card_error)?.text = LocalizedText.getFormattedString(id)
        card?.findViewById<TextView>(R.id.text_description_card_error)?.text = ""
        card?.findViewById<View>(R.id.cardview_content)?.hide()
        card?.findViewById<View>(R.id.cardview_error)?.makeVisible()
    }

}
