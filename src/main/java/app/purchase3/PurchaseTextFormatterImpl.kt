/*
 * Builds purchase dialog strings by filling localized templates from LocalizedText through
 * StringFormatter, with amounts formatted by PriceFormatter. Methods keep no state between calls.
 * formatPriceItemDescription alone fetches a Context from Koin to read a string array resource.
 */
package app.purchase3

import android.content.Context
import ar.onvideo.R
import app.detail.actions2.PriceFormatter
import app.extensions.StringFormatter
import app.localization.LocalizedText
import app.purchase.PurchaseDialogItem
import com.melvero.mca.gvpclient.model.Voucher
import com.melvero.mca.gvpclient.model.interfaces.PriceItem
import org.koin.core.KoinComponent
import org.koin.core.get

class PurchaseTextFormatterImpl : KoinComponent, PurchaseTextFormatter {

    companion object {
        /**
         * A voucher code is accepted only if it has exactly this many characters. Its content is
         * not checked.
         */
        private const val VOUCHER_LENGTH = 6
    }

    /**
     * Fills the subtitle template with the item's subtitle, which is null when the item is null,
     * and the price formatted with taxes.
     */
    override fun formatPurchaseSubtitle(purchaseDialogItem: PurchaseDialogItem?, price: Float?): String {
        return StringFormatter.format(
            LocalizedText.getI18NString(R.string.purchase_subtitle),
            purchaseDialogItem?.subtitle, PriceFormatter.formatPriceWithTaxes(price).toString()
        )
    }

    override fun formatVoucherDiscount(voucher: Voucher?): String {
        val formattedPrice = PriceFormatter.formatPrice(voucher?.discount)
        // When the voucher has a description, the with-description template gets the formatted
        // discount and then the description. A null voucher or a null description uses the
        // without-description template.
        return voucher?.voucherDescription?.let {
            StringFormatter.format(
                LocalizedText.getI18NString(R.string.voucher_discount_with_description), formattedPrice,
                it
            )
        } ?: StringFormatter.format(
            LocalizedText.getI18NString(R.string.voucher_discount_without_description),
            formattedPrice
        )
    }

    override fun formatRemainingRedemptions(voucher: Voucher?): String {
        // A missing voucher or count becomes -1 and falls to the empty string. Otherwise the shown
        // number is the count minus one: 1 gives the no-remaining text, 2 gives the one-remaining
        // template with 1, and 5 gives the some-remaining template with 4. Zero also yields "".
        val monthRedemptions = voucher?.remainingMonthRedemptions ?: -1
        return when {
            monthRedemptions == 1 -> LocalizedText.getI18NString(R.string.voucher_no_remain_coucher)
            monthRedemptions == 2 -> StringFormatter.format(
                LocalizedText.getI18NString(R.string.voucher_one_remain_coucher), monthRedemptions - 1
            )
            monthRedemptions > 2 -> StringFormatter.format(
                LocalizedText.getI18NString(R.string.voucher_some_remain_coucher), monthRedemptions - 1
            )
            else -> ""
        }
    }

    override fun formatPriceItemDescription(priceItem: PriceItem, price: Float): String {
        val resources = get<Context>().resources
        // recurrenceType.value is used directly as an index into recurrence_type_array, so it must
        // fall within that array's bounds or the lookup throws.
        val recurrenceArray = resources.getStringArray(R.array.recurrence_type_array)
        return "${priceItem.quality.name} ${recurrenceArray[priceItem.recurrenceType.value]}"
    }

    /**
     * Uses the same template as formatPurchaseSubtitle, with the localized free label in the price
     * slot.
     */
    override fun formatFreePurchaseSubtitle(purchaseDialogItem: PurchaseDialogItem?): String {
        return StringFormatter.format(
            LocalizedText.getI18NString(R.string.purchase_subtitle),
            purchaseDialogItem?.subtitle, LocalizedText.getI18NString(R.string.purchase_subtitle_free)
        )
    }

    override fun formatSerieEpisode(serieName: String, episodeTitle: String): String = "$serieName $episodeTitle"

    override fun isVoucherCodeValid(voucherCode: String): Boolean = voucherCode.length == VOUCHER_LENGTH

    /**
     * Fills the localized season template with seasonNumber and prefixes it with the series name
     * and a space.
     */
    override fun formatSeasonTitle(serieName: String, seasonNumber: String): String = "$serieName ${StringFormatter.format(
        LocalizedText.getI18NString(R.string.purchase_season), seasonNumber
    )}"
}
