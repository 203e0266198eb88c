/*
 * Draws face boxes with up to six text lines under each, taken from seven lists matched by index:
 * box i takes the i-th id, roll, pitch, yaw, blur and smile. The adders only append, so without
 * clear a new frame's boxes are drawn along with the last frame's.
 */
package com.bravalio.consume.ks

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Transparent overlay over the camera preview. It draws one box per face with the labels added
 * for it; callers clear, add rects and labels in the same order, then invalidate.
 */
class FaceView : View {
    /**
     * Only the two-argument constructor exists, so the view is built from a layout.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Index i across these lists belongs to one face.
     */
    private val rects = ArrayList<RectF>()
    private val ids = ArrayList<String>()
    private val rolls = ArrayList<String>()
    private val pitches = ArrayList<String>()
    private val yaws = ArrayList<String>()
    private val blurs = ArrayList<String>()
    private val smiles = ArrayList<String>()

    private val rectPaint = Paint().apply {
        color = Color.GREEN
        style = Paint.Style.STROKE
        strokeWidth = 4f
        isAntiAlias = true
    }

    private val textPaint = Paint().apply {
        color = Color.GREEN
        textSize = 24f
        isAntiAlias = true
    }

    fun addRect(rect: RectF) {
        rects.add(rect)
    }

    fun addId(label: String) {
        ids.add(label)
    }

    fun addRoll(label: String) {
        rolls.add(label)
    }

    fun addPitch(label: String) {
        pitches.add(label)
    }

    fun addYaw(label: String) {
        yaws.add(label)
    }

    fun addBlur(label: String) {
        blurs.add(label)
    }

    fun addSmile(label: String) {
        smiles.add(label)
    }

    /**
     * Drops every box and label. The view redraws on the next invalidate.
     */
    fun clear() {
        rects.clear()
        ids.clear()
        rolls.clear()
        pitches.clear()
        yaws.clear()
        blurs.clear()
        smiles.clear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Labels past the number of boxes are never drawn.
        for (i in rects.indices) {
            val rect = rects[i]
            canvas.drawRect(rect, rectPaint)
            // Labels go below the box, one line each, in the order they were added.
            var y = rect.bottom + textPaint.textSize
            // Lines follow this fixed order, from id to smile; a list without entry i is skipped
            // and leaves no gap.
            for (labels in listOf(ids, rolls, pitches, yaws, blurs, smiles)) {
                labels.getOrNull(i)?.let {
                    canvas.drawText(it, rect.left, y, textPaint)
                    y += textPaint.textSize
                }
            }
        }
    }
}
