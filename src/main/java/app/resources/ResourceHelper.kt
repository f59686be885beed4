/*
 * Looks up Android resources (colors, dimensions, drawables, strings, bitmaps) through the
 * application context held by AppConfig, turns resource names into ids, and reads text from assets
 * and raw resources. The value lookups and name lookups catch any Throwable, print the stack trace
 * only when AppConfig.isDebug is set, and fall back to 0, 0f or null instead of throwing. Every
 * name lookup goes through getIdentifier, and both text readers open a stream and pass it to
 * readStream, which joins its lines. AppConfig.context must be usable before any call except
 * readAsset and readRawResource, which take their own Context.
 */
package app.resources

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import app.config.AppConfig
import com.qt.common.utils.StreamUtils
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import kotlin.jvm.JvmStatic

@Suppress("WeakerAccess")
object ResourceHelper {

    ///////////////////////////////////////////////////////////////////////////
    // 资源获取
    ///////////////////////////////////////////////////////////////////////////

    @JvmStatic
    fun color(@ColorRes id: Int): Int {
        var result: Int? = null
        try {
            // getColor(id, theme) exists from API 23 on; passing a null theme resolves the color
            // without theme attributes, the same as the one-argument form used on older versions.
            result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AppConfig.context.resources.getColor(id, null)
            } else {
                @Suppress("DEPRECATION")
                AppConfig.context.resources.getColor(id)
            }
        } catch (e: Throwable) {
            if (AppConfig.isDebug) e.printStackTrace()
        }
        // A failed lookup returns 0, which is also the ARGB value of fully transparent black.
        return result ?: 0
    }

    @JvmStatic
    fun dimension(@DimenRes id: Int): Float {
        var result: Float? = null
        try {
            // getDimension returns pixels scaled by display metrics; for example, 16dp on a
            // display with density 2.0 yields 32f.
            result = AppConfig.context.resources.getDimension(id)
        } catch (e: Throwable) {
            if (AppConfig.isDebug) e.printStackTrace()
        }
        return result ?: 0f
    }

    @JvmStatic
    fun drawable(@DrawableRes id: Int): Drawable? {
        var result: Drawable? = null
        try {
            // The two-argument getDrawable exists from API 21 on; a null theme matches the older
            // call.
            result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AppConfig.context.resources.getDrawable(id, null)
            } else {
                @Suppress("DEPRECATION")
                AppConfig.context.resources.getDrawable(id)
            }
        } catch (e: Throwable) {
            if (AppConfig.isDebug) e.printStackTrace()
        }
        return result
    }

    ///////////////////////////////////////////////////////////////////////////
    // Id 获取
    ///////////////////////////////////////////////////////////////////////////

    @JvmStatic
    @ColorRes
    fun getColorId(resourceName: String): Int {
        // A name with no matching color resource yields 0, which Android never assigns as a valid
        // resource id, so callers can test the result against 0.
        return getIdentifier(resourceName, "color")
    }

    @JvmStatic
    @DrawableRes
    fun getDrawableId(resourceName: String): Int {
        return getIdentifier(resourceName, "drawable")
    }

    @JvmStatic
    @LayoutRes
    fun getLayoutId(resourceName: String): Int {
        return getIdentifier(resourceName, "layout")
    }

    @JvmStatic
    @DrawableRes
    fun getMipmapId(resourceName: String): Int {
        // Mipmap ids carry @DrawableRes because mipmaps are loaded through the same drawable APIs.
        return getIdentifier(resourceName, "mipmap")
    }

    @JvmStatic
    @RawRes
    fun getRawId(resourceName: String): Int {
        return getIdentifier(resourceName, "raw")
    }

    @JvmStatic
    @StringRes
    fun getStringId(resourceName: String): Int {
        return getIdentifier(resourceName, "string")
    }

    private fun getIdentifier(name: String, defType: String): Int {
        var identifier: Int? = null
        try {
            val appContext = AppConfig.context
            // Names are resolved only in the app's own package; if resources is null, identifier
            // stays null and the method returns 0.
            identifier = appContext.resources?.getIdentifier(name, defType, appContext.packageName)
        } catch (e: Throwable) {
            if (AppConfig.isDebug) e.printStackTrace()
        }
        return identifier ?: 0
    }

    ///////////////////////////////////////////////////////////////////////////
    // 功能
    ///////////////////////////////////////////////////////////////////////////

    @JvmStatic
    fun string(@StringRes id: Int): String? {
        var result: String? = null
        try {
            result = AppConfig.context.resources.getString(id)
        } catch (e: Throwable) {
            if (AppConfig.isDebug) e.printStackTrace()
        }
        return result
    }

    @JvmStatic
    fun bitmap(@DrawableRes id: Int): Bitmap? {
        var result: Bitmap? = null
        try {
            // decodeResource returns null when the resource cannot be decoded as a bitmap, so a
            // null result can come either from that or from a caught exception.
            result = BitmapFactory.decodeResource(AppConfig.context.resources, id)
        } catch (e: Throwable) {
            if (AppConfig.isDebug) e.printStackTrace()
        }
        return result
    }

    @JvmStatic
    fun readAsset(context: Context, fileName: String?): String? {
        // A null name returns null before any asset is opened.
        if (fileName == null) return null
        var result: String? = null
        var inputStream: InputStream? = null
        try {
            inputStream = context.assets.open(fileName)
            // A missing asset makes open throw; the exception is caught and result stays null.
            result = readStream(inputStream)
        } catch (e: Exception) {
            // failures yield null
        } finally {
            // The raw stream is closed here whether or not reading succeeded.
            StreamUtils.closeQuietly(inputStream)
        }
        return result
    }

    @JvmStatic
    fun readRawResource(context: Context, resourceId: Int): String? {
        var result: String? = null
        var inputStream: InputStream? = null
        try {
            // An unknown id makes openRawResource throw Resources.NotFoundException, which is
            // caught below, so the method returns null.
            inputStream = context.resources.openRawResource(resourceId)
            result = readStream(inputStream)
        } catch (e: Exception) {
            // failures yield null
        } finally {
            StreamUtils.closeQuietly(inputStream)
        }
        return result
    }

    // Joins all lines without separators; returns null on failure
    private fun readStream(inputStream: InputStream?): String? {
        inputStream ?: return null
        var result: String? = null
        var reader: InputStreamReader? = null
        var bufferedReader: BufferedReader? = null
        try {
            // No charset is given, so bytes are decoded with the platform default charset.
            reader = InputStreamReader(inputStream)
            bufferedReader = BufferedReader(reader)
            // Lines are appended without separators, so a stream holding "a\nb\n" becomes "ab".
            val builder = StringBuffer("")
            while (true) {
                val nextLine = bufferedReader.readLine() ?: break
                builder.append(nextLine)
            }
            result = builder.toString()
        } catch (e: Exception) {
            // failures yield null
        } finally {
            // The BufferedReader is closed before the InputStreamReader it wraps.
            StreamUtils.closeQuietly(bufferedReader)
            StreamUtils.closeQuietly(reader)
        }
        return result
    }

}
