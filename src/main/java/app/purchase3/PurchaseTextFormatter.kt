/*
 * Declares the purchase dialog's text builders: subtitles with a price or a free label, voucher
 * discount and remaining-redemption lines, price item descriptions, series and season titles, and
 * a voucher code length check.
 */
package app.purchase3

import app.purchase.PurchaseDialogItem
import com.melvero.mca.gvpclient.model.Voucher
import com.melvero.mca.gvpclient.model.interfaces.PriceItem

interface PurchaseTextFormatter {
    fun formatPurchaseSubtitle(purchaseDialogItem: PurchaseDialogItem?, price: Float?): String
    fun formatVoucherDiscount(voucher: Voucher?): String
    fun formatRemainingRedemptions(voucher: Voucher?): String
    fun formatPriceItemDescription(priceItem: PriceItem, price: Float): String
    fun formatFreePurchaseSubtitle(purchaseDialogItem: PurchaseDialogItem?): String
    fun formatSerieEpisode(serieName: String, episodeTitle: String): String
    fun isVoucherCodeValid(voucherCode: String): Boolean
    fun formatSeasonTitle(serieName: String, seasonNumber: String): String
}
