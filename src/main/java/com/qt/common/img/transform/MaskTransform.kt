package com.qt.common.img.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.config.AppConfig
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Centre-crops the image to the target size and keeps only the pixels where the mask drawable is
 * opaque (the mask's alpha is applied to the image).
 */
class MaskTransform(@DrawableRes private val maskId: Int) : BitmapTransformation() {

    companion object {
        private const val ID = "com.qt.common.img.transform.MaskTransform"
        private val ID_BYTES = ID.toByteArray(CHARSET)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        val width = cropped.width
        val height = cropped.height
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)
        val canvas = Canvas(result)
        canvas.drawBitmap(cropped, 0f, 0f, null)
        val mask = ContextCompat.getDrawable(AppConfig.getAppContext(), maskId)
        if (mask != null) {
            // The mask is drawn on its own layer and combined with DST_IN: the image stays where the
            // mask is opaque.
            val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
            mask.setBounds(0, 0, width, height)
            mask.draw(canvas)
            canvas.restoreToCount(layer)
        }
        canvas.setBitmap(null)
        if (cropped != toTransform) {
            pool.put(cropped)
        }
        return result
    }

    override fun equals(other: Any?): Boolean = other is MaskTransform && other.maskId == maskId

    override fun hashCode(): Int = ID.hashCode() * 31 + maskId

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        messageDigest.update(ByteBuffer.allocate(Int.SIZE_BYTES).putInt(maskId).array())
    }
}
