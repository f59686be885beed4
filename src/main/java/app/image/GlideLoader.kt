/*
 * Loads an image from any source Glide accepts into an ImageView, with an optional placeholder,
 * error image, bitmap transformation and cross-fade. The plain, rounded and masked entry points
 * all delegate to loadWithOptions, which builds the request options and starts the request. If the
 * source is null, or building or starting the request throws, the view gets a transparent drawable
 * instead. The two memory methods forward memory pressure to the Glide singleton. They do nothing
 * for a null context and swallow any error, printing it only in debug builds.
 */
package app.image

import android.content.ComponentCallbacks2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.config.AppConfig
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget
import com.qt.common.img.transform.MaskTransform
import com.qt.common.img.transform.RoundedCornersTransform
import kotlin.jvm.JvmStatic

/**
 * 图片加载工具类
 */
object GlideLoader {
    private val transparentDrawable: ColorDrawable = ColorDrawable(Color.TRANSPARENT)
    /**
     * A failed load blanks the view instead of leaving a previous image.
     */
    private val emptyDrawable: ColorDrawable = ColorDrawable(Color.TRANSPARENT)
    /**
     * 加载图片
     *
     * @param imageView 目标ImageView
     * @param imageSource 图片来源（支持：URL字符串、文件路径、资源ID、Uri、Drawable等）
     * @param placeHolder 加载占位图
     * @param error 加载失败图
     */
    @JvmStatic
    fun loadImage(
        imageView: ImageView,
        imageSource: Any?,
        placeHolder: Any? = null,
        error: Any? = null
    ) {
        // Delegates with cross-fade on and no transformation.
        loadWithOptions(imageView, imageSource, placeHolder, error)
    }

    /**
     * Placeholder and error take effect only as an Int resource id or a Drawable; for example, a
     * String URL passed as placeholder is silently dropped. The view is blanked only when target
     * stays null, that is, for a null source or an exception thrown before into() returns. A load
     * that later fails inside Glide never reaches that branch; Glide shows the error image, if one
     * was set.
     */
    @JvmStatic
    fun loadWithOptions(
        imageView: ImageView,
        imageSource: Any?,
        placeHolder: Any?,
        error: Any?,
        anim: Boolean = true, // 是否使用淡入淡出动画
        trans: Transformation<Bitmap>? = null
    ) {
        // 直接使用target接受目标,以便判断是否已经接受了有效目标
        var target: ViewTarget<ImageView, Drawable>? = null
        // A null source skips Glide entirely and falls through to the blanking step.
        if (imageSource != null) {
            try {
                val requestOptions = RequestOptions().apply {
                    placeHolder?.let {
                        when (it) {
                            is Int -> placeholder(it)
                            is Drawable -> placeholder(it)
                            else -> {} // 不支持的类型直接忽略
                        }
                    }
                    // Inside apply the parameter named error shadows the RequestOptions method, so
                    // the method must be called as this.error.
                    error?.let {
                        when (it) {
                            is Int -> this.error(it)
                            is Drawable -> this.error(it)
                            else -> {} // 不支持的类型直接忽略
                        }
                    }
                    trans?.let {
                        transform(it)
                    }
                    diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                }
                // Glide.with(imageView) ties the request to the view's host lifecycle, and into()
                // replaces any earlier request on the same view and returns the target checked
                // below.
                target = Glide
                    .with(imageView)
                    .load(imageSource)
                    .apply(requestOptions)
                    .apply {
                        // When anim is false the block leaves the builder unchanged, so Glide's
                        // default transition applies.
                        if (anim) {
                            transition(DrawableTransitionOptions.withCrossFade())
                        }
                    }
                    .into(imageView)
            } catch (e: Throwable) {
                // Failures are swallowed so a bad source cannot crash the caller; the stack trace
                // is printed only in debug builds.
                if (AppConfig.isDebug()) {
                    e.printStackTrace()
                }
            }
        }
        // 检查是否成功
        if (target == null) {
            // 未接受有效目标
            imageView.setImageDrawable(emptyDrawable)
        }
    }

    /**
     * 加载圆角图片
     *
     * @param imageView 目标ImageView
     * @param imageSource 图片来源
     * @param placeHolder 加载占位图
     * @param error 加载失败图
     */
    @JvmStatic
    fun loadRounded(
        imageView: ImageView,
        imageSource: Any?,
        placeHolder: Any? = null,
        error: Any? = null
    ) {
        // Same as loadImage, but each call passes a new RoundedCornersTransform as the bitmap
        // transformation, with cross-fade kept on.
        loadWithOptions(
            imageView = imageView,
            imageSource = imageSource,
            placeHolder = placeHolder,
            error = error,
            trans = RoundedCornersTransform(),
        )
    }

    /**
     * 加载自定义形状图片（形状来自资源）
     *
     * @param imageView 目标ImageView
     * @param imageSource 图片来源
     * @param placeHolder 加载占位图
     * @param error 加载失败图
     * @param maskResourceId 形状掩码资源ID
     */
    @JvmStatic
    fun loadMasked(
        imageView: ImageView,
        imageSource: Any?,
        @DrawableRes maskResourceId: Int,
        placeHolder: Any? = null,
        error: Any? = null
    ) {
        // The mask resource id is handed to a new MaskTransform on every call, and cross-fade
        // stays on.
        loadWithOptions(
            imageView = imageView,
            imageSource = imageSource,
            placeHolder = placeHolder,
            error = error,
            trans = MaskTransform(maskResourceId)
        )
    }
    /**
     * 手动释放 Glide 的全部内存缓存
     */
    fun clearMemory(context: Context?){
        try {
            // With a null context, the elvis return exits before Glide is touched, so the call
            // does nothing.
            Glide.get(context ?: return).clearMemory()
        } catch (e: Throwable) {
            if (AppConfig.isDebug()) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 手动释放 Glide 的部分内存缓存
     */
    fun trimMemory(context: Context?, level: Int){
        try {
            // TRIM_MEMORY_UI_HIDDEN clears the whole memory cache through clearMemory; any other
            // level, e.g. TRIM_MEMORY_RUNNING_LOW, goes to Glide's trimMemory, which decides how
            // much to drop.
            if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                clearMemory(context)
            } else {
                Glide.get(context ?: return).trimMemory(level)
            }
        } catch (e: Throwable) {
            if (AppConfig.isDebug()) {
                e.printStackTrace()
            }
        }
    }
}
