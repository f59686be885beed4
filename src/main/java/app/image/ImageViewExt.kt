/*
 * Lets an ImageView load into itself by forwarding to GlideLoader.loadWithOptions with the
 * receiver as the target. Placeholder and error handling, cross-fade and blanking on a null source
 * therefore match the object's methods exactly.
 */
package app.image

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.qt.common.img.transform.MaskTransform
import com.qt.common.img.transform.RoundedCornersTransform

fun ImageView.loadImage(
    imageSource: Any?,
    placeHolder: Any? = null,
    error: Any? = null
) {
    GlideLoader.loadWithOptions(
        imageView = this,
        imageSource = imageSource,
        placeHolder = placeHolder,
        error = error
    )
}

fun ImageView.loadRounded(
    imageSource: Any?,
    placeHolder: Any? = null,
    error: Any? = null
) {
    GlideLoader.loadWithOptions(
        imageView = this,
        imageSource = imageSource,
        placeHolder = placeHolder,
        error = error,
        trans = RoundedCornersTransform()
    )
}

/**
 * The mask id is required and comes before placeholder, so positional arguments differ from
 * loadImage.
 */
fun ImageView.loadMasked(
    imageSource: Any?,
    @DrawableRes maskResourceId: Int,
    placeHolder: Any? = null,
    error: Any? = null
) {
    GlideLoader.loadWithOptions(
        imageView = this,
        imageSource = imageSource,
        placeHolder = placeHolder,
        error = error,
        trans = MaskTransform(maskResourceId)
    )
}
