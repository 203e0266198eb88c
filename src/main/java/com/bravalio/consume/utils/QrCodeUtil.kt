/*
 * Encodes text with ZXing into a bit matrix, paints each module as a black or white pixel of a new
 * ARGB bitmap, then, when asked, scales a logo into its centre.
 */
package com.bravalio.consume.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

object QrCodeUtil {

    /**
     * A black-on-white QR code of [content]; [logo], when given, is drawn in the middle at
     * [logoPercent] (0..1) of the width. Returns null for empty content or when encoding fails.
     */
    fun createQRCodeBitmap(
        content: String,
        width: Int,
        height: Int,
        logo: Bitmap?,
        logoPercent: Float
    ): Bitmap? {
        if (content.isEmpty() || width <= 0 || height <= 0) return null
        // MARGIN 1 keeps a one-module quiet zone, and UTF-8 lets non-ASCII text encode.
        val hints = mapOf(
            EncodeHintType.CHARACTER_SET to "UTF-8",
            // High correction keeps the code readable under the logo.
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
            EncodeHintType.MARGIN to 1
        )
        val matrix = try {
            QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
        } catch (e: WriterException) {
            return null
        }
        // Row-major: pixel (x, y) sits at y * width + x.
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                pixels[y * width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        // An out-of-range percent returns the plain code rather than failing.
        if (logo == null || logoPercent <= 0f || logoPercent > 1f) return bitmap
        val logoWidth = width * logoPercent
        // The height keeps the logo's aspect ratio. For example, a 400×400 code at 0.2 with a
        // 100×50 logo gives an 80×40 logo at left 160, top 180.
        val logoHeight = logoWidth * logo.height / logo.width
        val left = (width - logoWidth) / 2
        val top = (height - logoHeight) / 2
        // A null source rect scales the whole logo into the target box.
        Canvas(bitmap).drawBitmap(logo, null, RectF(left, top, left + logoWidth, top + logoHeight), null)
        return bitmap
    }
}
