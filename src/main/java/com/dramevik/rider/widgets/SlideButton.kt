/*
 * Draws a rounded track with centred text and a square thumb whose left edge sits offset pixels
 * past the left padding. A drag starts only on the thumb and blocks parent interception while it
 * lasts. On release the thumb either locks at the end and onSlideOK fires, or springBack animates
 * it home. Once finished, touches are ignored until reset clears isFinished. offset always stays
 * between 0 and maxOffset, and onSizeChanged re-applies that range.
 */
package com.dramevik.rider.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.dramevik.rider.R

/**
 * 滑动确认按钮：按住左侧滑块向右拖动，松手时超过 90% 即确认（onSlideOK），否则滑块弹回起点。
 * 确认后滑块停在终点，直到调用 reset()。文字取布局里的 android:text。
 */
class SlideButton(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * onSlideStart fires each time a drag begins on the thumb, and onSlideOK fires once per
     * completed slide.
     */
    interface SlideListener {
        fun onSlideOK()
        fun onSlideStart()
    }

    companion object {
        /**
         * The release threshold as a fraction of maxOffset.
         */
        private const val OK_PERCENT = 0.9f
        private const val BACK_DURATION = 200L
    }

    private val density = resources.displayMetrics.density
    private val text: String
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arrowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    private var slideListener: SlideListener? = null
    /**
     * An extra ancestor told to stop intercepting touches, in addition to the direct parent.
     */
    private var parentView: ViewGroup? = null

    //滑块相对起点的偏移
    private var offset = 0f
    //按下时手指与滑块左边的距离
    private var touchDelta = 0f
    private var isDragging = false
    private var isFinished = false
    private var backAnimator: ValueAnimator? = null

    init {
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        // Uses the default label when the layout sets no android:text.
        text = a.getString(0) ?: "向右滑动"
        a.recycle()
        val themColor = ContextCompat.getColor(context, R.color.t_color_them)
        trackPaint.color = themColor
        thumbPaint.color = Color.WHITE
        textPaint.color = Color.WHITE
        textPaint.textSize = sp(15f)
        textPaint.textAlign = Paint.Align.CENTER
        arrowPaint.color = themColor
        arrowPaint.textSize = sp(16f)
        arrowPaint.textAlign = Paint.Align.CENTER
        arrowPaint.isFakeBoldText = true
    }

    private fun sp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, resources.displayMetrics)

    fun setSlideListener(listener: SlideListener) {
        slideListener = listener
    }

    /**
     * 滑动时不让 parent（如下拉刷新布局）拦截触摸事件
     */
    fun setParentView(view: ViewGroup?) {
        parentView = view
    }

    /**
     * 滑块回到起点，可以再次滑动
     */
    fun reset() {
        // Cancels any spring-back so it cannot move the thumb after the reset. It also ends an
        // active drag and lets parents intercept again.
        backAnimator?.cancel()
        backAnimator = null
        if (isDragging) {
            isDragging = false
            disallowParentIntercept(false)
        }
        isFinished = false
        offset = 0f
        invalidate()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Half alpha marks the disabled state, and onTouchEvent ignores touches while disabled.
        alpha = if (enabled) 1f else 0.5f
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Asks for 240x44 dp plus padding. resolveSize lets an exact or at-most spec from the
        // parent override that.
        val width = resolveSize((240 * density).toInt() + paddingLeft + paddingRight, widthMeasureSpec)
        val height = resolveSize((44 * density).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A finished thumb follows the new end of the track. Otherwise the offset is clamped so a
        // shrink cannot leave the thumb past the track.
        offset = if (isFinished) maxOffset() else offset.coerceIn(0f, maxOffset())
    }

    /**
     * The thumb is a square as tall as the padded height.
     */
    private fun thumbSize(): Float = (height - paddingTop - paddingBottom).toFloat().coerceAtLeast(0f)

    /**
     * The thumb's travel, for example 720 px wide with no padding and 132 px tall gives 588.
     */
    private fun maxOffset(): Float =
        (width - paddingLeft - paddingRight - thumbSize()).coerceAtLeast(0f)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = thumbSize()
        val radius = size / 2
        rect.set(
            paddingLeft.toFloat(), paddingTop.toFloat(),
            (width - paddingRight).toFloat(), (height - paddingBottom).toFloat()
        )
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        val textY = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, rect.centerX(), textY, textPaint)

        // The thumb is drawn 3 dp inside its slot so the track shows around it.
        val inset = 3 * density
        rect.set(
            paddingLeft + offset + inset, paddingTop + inset,
            paddingLeft + offset + size - inset, paddingTop + size - inset
        )
        canvas.drawRoundRect(rect, radius - inset, radius - inset, thumbPaint)
        val arrowY = rect.centerY() - (arrowPaint.descent() + arrowPaint.ascent()) / 2
        // Shows a tick while finished and arrows otherwise.
        canvas.drawText(if (isFinished) "√" else ">>", rect.centerX(), arrowY, arrowPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false while disabled or finished lets the touch go to other views.
        if (!isEnabled || isFinished) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val thumbLeft = paddingLeft + offset
                //只有按在滑块上才开始滑动
                if (event.x < thumbLeft || event.x > thumbLeft + thumbSize()) return false
                backAnimator?.cancel()
                backAnimator = null
                isDragging = true
                // Remembers where the finger grips the thumb. x 50 at offset 0 gives 50, so moving
                // to x 300 sets offset 250.
                touchDelta = event.x - offset
                disallowParentIntercept(true)
                slideListener?.onSlideStart()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!isDragging) return false
                // Clamped so the thumb never leaves the track.
                offset = (event.x - touchDelta).coerceIn(0f, maxOffset())
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!isDragging) return false
                isDragging = false
                disallowParentIntercept(false)
                val max = maxOffset()
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    // Only UP applies the release position. CANCEL keeps the last move offset and
                    // always springs back.
                    offset = (event.x - touchDelta).coerceIn(0f, max)
                }
                // max > 0 stops a zero-length track from counting as confirmed. With max 588, an
                // offset of at least 529.2 confirms.
                if (event.actionMasked == MotionEvent.ACTION_UP && max > 0 && offset >= max * OK_PERCENT) {
                    offset = max
                    isFinished = true
                    invalidate()
                    // The state is already finished when the listener runs, so the listener may
                    // call reset.
                    slideListener?.onSlideOK()
                } else {
                    springBack()
                }
                return true
            }
        }
        return false
    }

    private fun springBack() {
        // Animates from the current offset to 0 in BACK_DURATION. A new ACTION_DOWN or reset
        // cancels it.
        backAnimator = ValueAnimator.ofFloat(offset, 0f).apply {
            duration = BACK_DURATION
            addUpdateListener {
                offset = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    private fun disallowParentIntercept(disallow: Boolean) {
        parent?.requestDisallowInterceptTouchEvent(disallow)
        // Both the direct parent and the optional parentView get the same request.
        parentView?.requestDisallowInterceptTouchEvent(disallow)
    }

    override fun onDetachedFromWindow() {
        //弹回动画直接结束在起点
        backAnimator?.end()
        backAnimator = null
        super.onDetachedFromWindow()
    }
}
