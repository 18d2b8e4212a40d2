/*
 * Resolves splash drawables and colors per country for multi-country builds, and falls back to the
 * packaged resources elsewhere. loadAssetsForCountry must run first: it reads colors.xml from the
 * assets folder into colorMap and sets assetsLoaded. getColorForCountry consults that map only
 * once the flag is set. getSplashResourcesIdForCountry combines getDrawableForCountry and
 * getColorForCountry into the pair the splash screen uses. The map and flag live in this singleton
 * object, so every caller shares them.
 */
package com.lordalin.video.stv.assets

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Color
import androidx.core.content.ContextCompat
import ar.onvideo.R
import com.lordalin.video.stv.extensions.isLauncherFlavor
import com.lordalin.video.stv.extensions.isMultiFlavor
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.strings.model.ColorResources
import java.io.FileNotFoundException
import org.simpleframework.xml.core.Persister

object AssetResourceLoader {

    private const val TAG = "AssetResourceLoader"

    /**
     * file path where the base resources are
     */
    private var resourcesPath = "obresources/br/res/values"

    /**
     * False while a load is in progress. It is set true both when loading is skipped and when
     * loading finishes, so color lookups read colorMap only after it is filled.
     */
    private var assetsLoaded = false

    /**
     * Maps a color resource entry name to its color string from colors.xml. Entries are added or
     * overwritten here, never removed.
     */
    private val colorMap = mutableMapOf<String, String>()

    private fun loadColors(assetManager: AssetManager) {
        try {
            val persister = Persister()
            Logger.info(TAG, "[loadColors] loading colors in file $resourcesPath/colors.xml")
            // use closes the asset stream after parsing. A missing file is logged and leaves
            // colorMap as it was. Other exceptions from open or read reach the caller of
            // loadAssetsForCountry, and assetsLoaded then stays false.
            val colorResources = assetManager.open("$resourcesPath/colors.xml").use {
                persister.read(ColorResources::class.java, it)
            }
            Logger.info(TAG, "[loadColors] loading colors: size ${colorResources.colors.size}")
            // A later entry with the same name replaces an earlier one.
            colorResources.colors.forEach {
                colorMap[it.name] = it.value
            }
        } catch (e: FileNotFoundException) {
            Logger.info(TAG, "[loadColors] Path \"$resourcesPath/colors.xml\" not found")
        }
    }

    fun loadAssetsForCountry(context: Context, country: String?) {
        assetsLoaded = false
        Logger.info(TAG, "[init] loading assets for country $country")

        // nothing to load if this is not a multi-country build
        if (!isMultiFlavor()) {
            Logger.info(TAG, "[init] no assets to load!")
            assetsLoaded = true
            return
        }

        val assetManager = context.assets

        // The path read is always resourcesPath; the country argument is only written to the log.
        loadColors(assetManager)
        Logger.info(TAG, "[init] loaded assets!")
        assetsLoaded = true
    }

    private fun getColorForCountry(context: Context, resId: Int, country: String?): Int {
        // country colors only apply to multi-country builds that are not the launcher
        return if (!isLauncherFlavor() && isMultiFlavor() && country == "br" && assetsLoaded) {
            // The lookup is by entry name, so the packaged color splash_background maps to the
            // colors.xml entry named "splash_background".
            val colorName = context.resources.getResourceEntryName(resId)
            Logger.info(TAG, "[getColorForCountry] loading color: $colorName -> ${colorMap[colorName]}")
            // A present entry must be a string Color.parseColor accepts, such as "#RRGGBB". A
            // missing entry uses the packaged color.
            colorMap[colorName]?.let { Color.parseColor(it) } ?: ContextCompat.getColor(context, resId)
        } else {
            ContextCompat.getColor(context, resId)
        }
    }

    /**
     * Returns a drawable id and a resolved ARGB color int, not a color id. In a multi-country
     * build, a null country gets the generic logo and color; outside multi-country builds, or in
     * the launcher, the default splash resources are used.
     */
    fun getSplashResourcesIdForCountry(context: Context, country: String?): Pair<Int, Int> {
        Logger.info(TAG, "[getSplashResourcesIdForCountry] is multicountry? ${isMultiFlavor()}, country? $country")
        return if (isMultiFlavor() && !isLauncherFlavor()) {
            if (country == null) {
                Pair(R.drawable.ic_generic_splash_background_logo, ContextCompat.getColor(context, R.color.generic_splash_background))
            } else {
                val bgId = getDrawableForCountry(context, R.drawable.ic_splash_background_logo, country)
                val colorId = getColorForCountry(context, R.color.splash_background, country)
                Pair(bgId, colorId)
            }
        } else {
            Pair(R.drawable.ic_splash_background_logo, ContextCompat.getColor(context, R.color.splash_background))
        }
    }

    fun getDrawableForCountry(context: Context, resId: Int, country: String?): Int {
        // country drawables only apply to multi-country builds that are not the launcher
        return if (isMultiFlavor()&& !isLauncherFlavor()) {
            if (country != null) {
                // For country "br" and a resource whose entry name is ic_splash_background_logo,
                // this looks up br_ic_splash_background_logo.
                val drawableName = "${country}_${context.resources.getResourceEntryName(
                    resId
                )}"
                Logger.info(TAG, "[getDrawableForCountry] loading drawableId: $drawableName")
                // getIdentifier returns 0 when no such drawable exists, so the packaged resId is
                // returned instead.
                context.resources.getIdentifier(drawableName, "drawable", context.packageName).takeIf { it != 0 } ?: resId
            } else {
                // When no country is given, callers get 0 rather than a usable id.
                0
            }
        } else {
            resId
        }
    }
}
