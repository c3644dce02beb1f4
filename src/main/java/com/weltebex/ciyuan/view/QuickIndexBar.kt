/*
 * Turns adapter items into a vertical column of letters and maps touches back onto it. onDraw and
 * onTouchEvent both place cells through cellHeight and topOffset, so a touch lands on the cell
 * drawn there. touchIndex links the two: touch handling sets it and reports the letter, drawing
 * colours that cell, and setList or a lifted finger clears it.
 */
package com.weltebex.ciyuan.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.bean.LetterItem
import com.fenrilio.helper.adapter.AppTreeAdapter

/**
 * 字母索引条: draws the letters given to setList top to bottom, each in a cell of equal height
 * (at most 24dp, the column centred). Touching or sliding onto a letter reports it once to the
 * listener and highlights it until the finger is lifted.
 */
class QuickIndexBar : View {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val letters = ArrayList<String>()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
        textAlign = Paint.Align.CENTER
    }

    /**
     * Upper bound on a cell, so a short list sits as a compact block in the middle.
     */
    private val maxCellHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics)

    /**
     * -1 matches no cell, so the first touch on any letter counts as a change.
     */
    private var touchIndex = -1

    private var onLetterChangeListener: OnLetterChangeListener? = null

    fun setList(list: List<AppTreeAdapter.Item<*>>) {
        letters.clear()
        for (item in list) {
            if (item is LetterItem && !item.name.isNullOrEmpty()) {
                letters.add(item.name)
            }
        }
        touchIndex = -1
        requestLayout()
        invalidate()
    }

    fun setOnLetterChangeListener(onLetterChangeListener: OnLetterChangeListener) {
        this.onLetterChangeListener = onLetterChangeListener
    }

    private fun cellHeight(): Float {
        if (letters.isEmpty()) return 0f
        // Example: a height of 1200 px and 10 letters give 120 px, but a 24dp cap of 72 px at 3x
        // density wins.
        return Math.min(height.toFloat() / letters.size, maxCellHeight)
    }

    private fun topOffset(): Float {
        // With those numbers, (1200 - 720) / 2 = 240 px lie above the first letter.
        return (height - cellHeight() * letters.size) / 2
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cell = cellHeight()
        val top = topOffset()
        val fontMetrics = paint.fontMetrics
        for (i in letters.indices) {
            paint.color = resources.getColor(if (i == touchIndex) R.color.green_88d191 else R.color.gray_666666)
            // Baseline that centres the glyphs vertically in their cell.
            val y = top + cell * i + cell / 2 - (fontMetrics.ascent + fontMetrics.descent) / 2
            canvas.drawText(letters[i], width / 2f, y, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (letters.isEmpty()) {
            return super.onTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val cell = cellHeight()
                // Example: y 300, top 240 and cell 72 give 0.83, truncated to cell 0. Truncation
                // also maps the band just above the column to 0, which is why y is checked against
                // the top.
                val index = ((event.y - topOffset()) / cell).toInt()
                // Comparing with touchIndex reports each letter once while the finger slides
                // within it; points below the last cell are ignored.
                if (event.y >= topOffset() && index in letters.indices && index != touchIndex) {
                    touchIndex = index
                    onLetterChangeListener?.onLetterChange(letters[index])
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touchIndex = -1
                invalidate()
            }
        }
        // Consuming every event keeps the moves and the lift of the gesture coming here.
        return true
    }

    interface OnLetterChangeListener {
        fun onLetterChange(s: String?)
    }
}
