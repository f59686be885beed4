/*
 * Glide transformation that centre-crops to the requested size, then paints the crop through a
 * BitmapShader as a rounded rectangle on a pooled ARGB_8888 bitmap, leaving the corners
 * transparent. equals, hashCode and the disk cache key all include the radius, so images with
 * different radii are cached separately.
 */
package com.qt.common.img.transform

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Centre-crops the image to the target size and rounds its four corners.
 *
 * @param radiusPx corner radius in pixels; the no-arg form uses 8dp of the device density.
 */
class RoundedCornersTransform(private val radiusPx: Float = DEFAULT_RADIUS_DP * Resources.getSystem().displayMetrics.density) :
    BitmapTransformation() {

    companion object {
        private const val DEFAULT_RADIUS_DP = 8f
        /**
         * ID feeds both hashCode and the disk cache key, so changing it makes earlier cached
         * results unreachable.
         */
        private const val ID = "com.qt.common.img.transform.RoundedCornersTransform"
        private val ID_BYTES = ID.toByteArray(CHARSET)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        val result = pool.get(cropped.width, cropped.height, Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The rectangle matches the crop size exactly, so the shader maps pixel for pixel, and
        // CLAMP never comes into play.
        paint.shader = BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val canvas = Canvas(result)
        canvas.drawRoundRect(RectF(0f, 0f, cropped.width.toFloat(), cropped.height.toFloat()), radiusPx, radiusPx, paint)
        canvas.setBitmap(null)
        // If centerCrop made a new bitmap, that bitmap goes back to the pool; the input bitmap is
        // never put back here.
        if (cropped != toTransform) {
            pool.put(cropped)
        }
        return result
    }

    override fun equals(other: Any?): Boolean = other is RoundedCornersTransform && other.radiusPx == radiusPx

    override fun hashCode(): Int = ID.hashCode() * 31 + radiusPx.hashCode()

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // The radius is hashed as its four raw float bytes; 8dp at density 2 gives 16f.
        messageDigest.update(ByteBuffer.allocate(Float.SIZE_BYTES).putFloat(radiusPx).array())
    }
}
