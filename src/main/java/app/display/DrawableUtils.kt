/*
 * Bitmap helpers: conversion of a drawable to a bitmap, scaling, and gradient tinting. The
 * gradient tint and the extension functions all build on DrawableConverter, so they share its null
 * and size rules.
 */
package app.display

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import app.base.BaseComponent

/**
 * Turns drawables into bitmaps for the places that take only bitmaps (map markers, custom tab
 * icons, widgets).
 */
object DrawableUtils : BaseComponent() {

    /**
     * Draws the drawable at its intrinsic size (1×1 px when it has none) into a new bitmap; a
     * BitmapDrawable gives its own bitmap. Throws on null.
     */
    @JvmStatic
    fun DrawableConverter(drawable: Drawable?): Bitmap {
        requireNotNull(drawable) { "No drawable to convert" }
        // Returns the drawable's own bitmap, not a copy, so drawing on the result changes the
        // drawable.
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        // Drawables with no intrinsic size, which report -1, are drawn into 1 px.
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // This leaves the drawable's bounds changed after the call.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /** Like [DrawableConverter], but null for a null drawable. */
    @JvmStatic
    fun drawableToBitmap(drawable: Drawable?): Bitmap? = drawable?.let { DrawableConverter(it) }

    /** The bitmap resized by the factor (1.5 gives one and a half times the width and height). */
    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, factor: Float): Bitmap =
        Bitmap.createScaledBitmap(
            bitmap,
            Math.max(1, Math.round(bitmap.width * factor)),
            Math.max(1, Math.round(bitmap.height * factor)),
            true
        )

    /**
     * An extension declared inside the object, so it is usable only within its scope.
     */
    fun Drawable?.toBitmap(): Bitmap = DrawableConverter(this)

    fun Bitmap.scale(factor: Float): Bitmap = scaleBitmap(this, factor)

    /**
     * The drawable as a bitmap whose opaque parts are painted with a top-to-bottom gradient
     * from colorFrom to colorTo.
     */
    @JvmStatic
    fun applyGradient(drawable: Drawable?, @ColorInt colorFrom: Int, @ColorInt colorTo: Int): Bitmap {
        val source = DrawableConverter(drawable)
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        // The source is drawn first so its alpha is in place; SRC_IN then keeps the gradient only
        // where that alpha is, scaled by it.
        canvas.drawBitmap(source, 0f, 0f, null)
        val paint = Paint()
        // Vertical gradient from y = 0 to the bottom edge, clamped beyond it.
        paint.shader = LinearGradient(0f, 0f, 0f, source.height.toFloat(), colorFrom, colorTo, Shader.TileMode.CLAMP)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawRect(0f, 0f, source.width.toFloat(), source.height.toFloat(), paint)
        return result
    }
}
