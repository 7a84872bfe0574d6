package com.dordetro.app.core.data

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.LruCache
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.dordetro.app.core.common.IoDispatcher
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Resolves package → user-facing name and icon lazily, off-thread, caching the results.
 */
@Singleton
class AppInfoProvider @Inject constructor(
    @ApplicationContext private val context: Context,
    @IoDispatcher private val io: CoroutineDispatcher,
) {
    private val pm: PackageManager = context.packageManager

    private val labels = ConcurrentHashMap<String, String>()
    /**
     * Entries are keyed by package only, so the first decoded size is returned for every later
     * size request. At most 96 icons are kept; older ones are evicted and decoded again.
     */
    private val icons = LruCache<String, ImageBitmap>(96)

    /** Label for one package. Returns the best available name even when uninstalled. */
    suspend fun label(packageName: String): String = labels[packageName] ?: withContext(io) {
        loadLabel(packageName)
    }

    /** Labels for many packages in one off-thread pass; reuses the cache for known ones. */
    suspend fun labels(packages: Collection<String>): Map<String, String> = withContext(io) {
        packages.associateWith { pkg -> labels[pkg] ?: loadLabel(pkg) }
    }

    /** Cached icon only; never decodes. */
    fun cachedIcon(packageName: String): ImageBitmap? = icons.get(packageName)

    /** Icon, decoded lazily off-thread. Null when the icon cannot be loaded. */
    suspend fun icon(packageName: String, sizePx: Int): ImageBitmap? {
        icons.get(packageName)?.let { return it }
        return withContext(io) {
            // A failed load, such as an uninstalled package, yields null and is not cached, so the
            // next call tries again.
            runCatching {
                val drawable = pm.getApplicationIcon(packageName)
                // The clamp bounds bitmap memory. For example, a 512 request becomes 256×256
                // ARGB_8888, about 256 KB.
                val s = sizePx.coerceIn(24, 256)
                val bmp = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bmp)
                drawable.setBounds(0, 0, s, s)
                drawable.draw(canvas)
                bmp.asImageBitmap().also { icons.put(packageName, it) }
            }.getOrNull()
        }
    }

    /** Installed apps that have a launcher activity (i.e. user-visible apps), alphabetical. */
    @Suppress("DEPRECATION")
    suspend fun launchableApps(): List<InstalledApp> = withContext(io) {
        // A package with several launcher activities appears once per activity, hence the distinct
        // step below.
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        pm.queryIntentActivities(intent, 0)
            .asSequence()
            .map { it.activityInfo.packageName }
            .distinct()
            .map { pkg -> InstalledApp(pkg, labels[pkg] ?: loadLabel(pkg)) }
            .sortedBy { it.label.lowercase() }
            .toList()
    }

    /**
     * This runs on io threads from several callers, so the ConcurrentHashMap takes concurrent
     * writes. Fallback names are cached too and are never replaced. Example fallback:
     * "com.example.notes" becomes "Notes".
     */
    private fun loadLabel(packageName: String): String {
        val name = runCatching {
            val info = pm.getApplicationInfo(packageName, 0)
            pm.getApplicationLabel(info).toString()
        }.getOrElse {
            // Friendly-name fallback for common apps, then the capitalized last segment.
            KNOWN_LABELS[packageName]
                ?: packageName.substringAfterLast('.')
                    .replaceFirstChar { c -> c.uppercase() }
        }
        labels[packageName] = name
        return name
    }

    companion object {
        private val KNOWN_LABELS = mapOf(
            SocialApps.INSTAGRAM to "Instagram",
            SocialApps.YOUTUBE to "YouTube",
            SocialApps.X to "X",
            SocialApps.REDDIT to "Reddit",
            SocialApps.LINKEDIN to "LinkedIn",
        )
    }
}
