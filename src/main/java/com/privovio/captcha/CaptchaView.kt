/*
 * Shows a random challenge string, drawing each character in its own random typeface, skew and
 * position, and checks typed input against it. The text comes from the mode and length. Each
 * character then gets size-independent placement fractions, layout turns those into pixel
 * positions using the computed text size, and onDraw only paints the cached positions. Changing
 * mode, length, either size bound or the step goes through a setter that calls refresh, so it
 * issues a new challenge.
 */
package com.privovio.captcha

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.privovio.captcha.extension.spToPx

import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.random.Random

class CaptchaView : View {

    /**
     * Placement is kept as fractions of the available range, so it survives resizing; onMeasure
     * converts these into TextDraw pixel positions without changing the characters.
     */
    data class TextBeforeDrawInformation(
        val xPercent: Float,
        val yPercent: Float,
        val skewX: Float,
        val typeface: Typeface,
        val char: String
    )

    data class TextDraw(
        val xPosition: Float,
        val yPosition: Float,
        val skewX: Float,
        val typeface: Typeface,
        val char: String
    )

    enum class Mode(val value: Int) {
        NUMBER(0),
        LATIN_ALPHABET(1),
        ALPHA_NUMERIC_CHARTERS(2);

        companion object {

            /**
             * Any integer that matches no mode, such as 7 from a style attribute, falls back to
             * NUMBER.
             */
            fun fromValue(value: Int): Mode {
                for (mode in values()) {
                    if (mode.value == value) {
                        return mode
                    }
                }
                return NUMBER
            }

        }

    }

    companion object {

        private val DEFAULT_MIN_TEXT_SIZE = spToPx(12)

        private val DEFAULT_MAX_TEXT_SIZE = spToPx(36)

        private val DEFAULT_SIZE_STEP_GRANULARITY = spToPx(0.5)

    }

    var mode: Mode = Mode.NUMBER
        set(value) {
            field = value
            refresh()
        }

    var length: Int = 6
        set(value) {
            field = value
            // Before the view is measured, measuredWidth is 0, so calculateTextSize returns
            // minTextSize; onMeasure recomputes it with the real width.
            textSize = calculateTextSize(
                paint,
                value,
                measuredWidth,
                minTextSize = minTextSize,
                maxTextSize = maxTextSize,
                sizeStepGranularity = sizeStepGranularity
            )
            refresh()
        }

    var textSize = DEFAULT_MIN_TEXT_SIZE
        private set

    var minTextSize: Float = DEFAULT_MIN_TEXT_SIZE
        set(value) {
            // Clamped against the current maxTextSize; in the constructor min is read before max,
            // so at that point it is compared with the default maximum.
            field = value.coerceAtMost(maxTextSize)
            textSize = calculateTextSize(
                paint,
                length,
                measuredWidth,
                minTextSize = value,
                maxTextSize = maxTextSize,
                sizeStepGranularity = sizeStepGranularity
            )
            refresh()
        }

    var maxTextSize: Float = DEFAULT_MAX_TEXT_SIZE
        set(value) {
            field = value.coerceAtLeast(minTextSize)
            textSize = calculateTextSize(
                paint,
                length,
                measuredWidth,
                minTextSize = minTextSize,
                maxTextSize = value,
                sizeStepGranularity = sizeStepGranularity
            )
            refresh()
        }

    var sizeStepGranularity: Float = DEFAULT_SIZE_STEP_GRANULARITY
        set(value) {
            field = value
            textSize = calculateTextSize(
                paint,
                length,
                measuredWidth,
                minTextSize = minTextSize,
                maxTextSize = maxTextSize,
                sizeStepGranularity = value
            )
            refresh()
        }

    private val paint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
        textSize = this@CaptchaView.textSize
    }

    /**
     * Changing the colour only redraws; it does not generate new text.
     */
    var textColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Has no initializer; the setters invoked in the constructor assign it through refresh, and
     * the constructor body assigns it again.
     */
    private var text: String

    private var textBeforeDrawInformations: List<TextBeforeDrawInformation>

    private var textDraws: List<TextDraw> = emptyList()

    private val textBounds: Rect = Rect()

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        R.attr.cmoneyCaptchaCaptchaViewStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.CMoneyCaptchaView, defStyleAttr, defStyleRes).apply {
            try {
                // Each assignment goes through a setter that calls refresh, so the string is
                // regenerated several times here; the last two lines of the constructor produce
                // the final challenge.
                mode = getInteger(R.styleable.CMoneyCaptchaView_cmoneyCaptchaMode, Mode.NUMBER.value)
                    .let { Mode.fromValue(it) }
                length = getInteger(R.styleable.CMoneyCaptchaView_cmoneyCaptchaLength, 6)
                minTextSize = getDimension(R.styleable.CMoneyCaptchaView_cmoneyCaptchaMinTextSize, DEFAULT_MIN_TEXT_SIZE)
                maxTextSize =
                    getDimension(R.styleable.CMoneyCaptchaView_cmoneyCaptchaMaxTextSize, DEFAULT_MAX_TEXT_SIZE)
                        .coerceAtLeast(minTextSize)
                sizeStepGranularity = getDimension(
                    R.styleable.CMoneyCaptchaView_cmoneyCaptchaSizeStepGranularity,
                    DEFAULT_SIZE_STEP_GRANULARITY
                )
                textColor = resolveTextColor(context, this)
            } finally {
                recycle()
            }
        }
        text = generateText()
        textBeforeDrawInformations = createDrawInformations()
    }

    private fun generateText(): String {
        return when (mode) {
            Mode.NUMBER -> Captcha.randomNumber(length)
            Mode.LATIN_ALPHABET -> Captcha.randomLatinAlphabet(length)
            Mode.ALPHA_NUMERIC_CHARTERS -> Captcha.randomAlphaNumericCharters(length)
        }
    }

    /**
     * Splits the width into length equal slots and picks x inside slot index, so characters stay
     * in left-to-right order; with length 6 and index 2, x falls in [0.333, 0.5). The vertical
     * fraction is anywhere in [0, 1) and skew lies in [-0.4, 0.4).
     */
    private fun createDrawInformation(
        character: String,
        index: Int,
        length: Int
    ): TextBeforeDrawInformation {
        val typeface = randomTypeface()
        val skewX = Random.nextDouble(-0.4, 0.4).toFloat()
        val unit = 1.0 / length.toDouble()
        val minumum = unit * index
        val maximum = unit * (index + 1)
        return TextBeforeDrawInformation(
            xPercent = Random.nextDouble(minumum, maximum).toFloat(),
            yPercent = Random.nextDouble().toFloat(),
            skewX = skewX,
            typeface = typeface,
            char = character
        )
    }

    private fun createDrawInformations(): List<TextBeforeDrawInformation> {
        var index = 0
        val list = mutableListOf<TextBeforeDrawInformation>()
        while (index < text.length) {
            val character = text[index].toString()
            list.add(
                createDrawInformation(
                    character,
                    index,
                    length
                )
            )
            index++
        }
        return list
    }

    private fun createTextDraw(
        paint: Paint,
        informations: TextBeforeDrawInformation,
        viewWidth: Int,
        viewHeight: Int
    ): TextDraw {
        paint.textSize = textSize
        paint.textSkewX = informations.skewX
        paint.typeface = informations.typeface
        // Measures only this one character with its own typeface and skew, so margins differ per
        // glyph; the shared textBounds is overwritten.
        paint.getTextBounds(informations.char, 0, 1, textBounds)
        val textWidth = textBounds.width()
        val margin = textWidth * (1f / 3f)
        val xPadding = margin
        // Leaves a third of the glyph width at each side; for viewWidth 300 and glyph width 30,
        // margin is 10, xRange is 250 and xPercent 0.5 gives x = 135.
        val xRange = (viewWidth - xPadding) - (margin + textWidth)
        val x = (xRange * informations.xPercent) + margin
        val ascent = abs(paint.ascent())
        // y is a baseline, so the range starts at the ascent and ends at height minus descent; for
        // height 100, ascent 40, descent 10 and yPercent 0.5, y = 65.
        val yRange = (viewHeight - ascent) - paint.descent()
        val y = (yRange * informations.yPercent) + ascent
        return TextDraw(
            xPosition = x,
            yPosition = y,
            skewX = informations.skewX,
            typeface = informations.typeface,
            char = informations.char
        )
    }

    private fun createTextDraws(
        viewWidth: Int,
        viewHeight: Int
    ): List<TextDraw> {
        return textBeforeDrawInformations.map { textBeforeDrawInformation ->
            createTextDraw(
                paint,
                textBeforeDrawInformation,
                viewWidth,
                viewHeight
            )
        }
    }

    private fun resolveTextColor(context: Context, typedArray: TypedArray): Int {
        return typedArray.getColorStateList(R.styleable.CMoneyCaptchaView_cmoneyCaptchaTextColor)
            ?.defaultColor
            ?: ContextCompat.getColor(context, R.color.captcha_default_textColor)
    }

    /**
     * Returns the candidate size if the whole sample text at that size is narrower than maxWidth,
     * otherwise keeps the previous size; the paint passed in has its text size overwritten.
     */
    private fun fitTextSize(
        paint: Paint,
        text: String,
        maxWidth: Float,
        currentTextSize: Float,
        tempTextSize: Float
    ): Float {
        paint.textSize = tempTextSize
        paint.getTextBounds(text, 0, text.length, textBounds)
        return if (textBounds.width() < maxWidth) {
            tempTextSize
        } else {
            currentTextSize
        }
    }

    private fun calculateTextSize(
        paint: Paint,
        length: Int,
        viewWidth: Int,
        minTextSize: Float,
        maxTextSize: Float,
        sizeStepGranularity: Float
    ): Float {
        // Sizes a string of length capital G glyphs against 80% of the width rather than the real
        // text, so the result depends only on length and width.
        val maxWidth = viewWidth * 0.8f
        val text = "G".repeat(length)
        // Initial guess is one slot per character minus 2 pixels: width 500 and length 6 give
        // maxWidth 400, 400/6 rounds to 67, minus 2 is 65, then clamped into [minTextSize,
        // maxTextSize].
        var currentTextSize = (maxWidth / length).roundToInt()
            .toFloat() - 2f
        currentTextSize = currentTextSize
            .coerceAtLeast(minTextSize)
            .coerceAtMost(maxTextSize)
        // A copy, so trial sizes do not change the drawing paint.
        val sample = Paint(paint)
        var size = currentTextSize
        // Steps upward from the clamped guess to maxTextSize, keeping each size whose sample still
        // fits; the step must be positive for the loop to end. If nothing fits, as when width is
        // 0, the clamped guess is returned.
        while (size <= maxTextSize) {
            currentTextSize = fitTextSize(
                sample,
                text,
                maxWidth,
                currentTextSize,
                size
            )
            size += sizeStepGranularity
        }
        if (currentTextSize > maxTextSize) {
            currentTextSize = fitTextSize(
                sample,
                text,
                maxWidth,
                currentTextSize,
                maxTextSize
            )
        }
        return currentTextSize
    }

    private fun randomTypeface(): Typeface {
        // Four families times two styles give eight equally likely combinations per character.
        val fontFamily = when (Random.nextInt(4)) {
            1 -> Typeface.MONOSPACE
            2 -> Typeface.SANS_SERIF
            3 -> Typeface.SERIF
            else -> Typeface.DEFAULT
        }
        val fontStyle = when (Random.nextInt(2)) {
            1 -> Typeface.BOLD
            else -> Typeface.NORMAL
        }
        return Typeface.create(fontFamily, fontStyle)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Size and colour are shared by all glyphs, while typeface and skew are set per glyph;
        // skew is reset after each one, but the typeface stays as that of the last glyph.
        paint.textSize = textSize
        paint.color = textColor
        textDraws.forEach { textDraw ->
            paint.typeface = textDraw.typeface
            paint.textSkewX = textDraw.skewX
            canvas?.drawText(textDraw.char, textDraw.xPosition, textDraw.yPosition, paint)
            paint.textSkewX = 0f
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Recomputes size and pixel positions from the measured size but keeps the current text
        // and placement fractions, so remeasuring rescales positions without changing the
        // challenge.
        textSize = calculateTextSize(
            paint,
            length,
            measuredWidth,
            minTextSize,
            maxTextSize,
            sizeStepGranularity
        )
        textDraws = createTextDraws(measuredWidth, measuredHeight)
    }

    /**
     * Uses width and height, which are 0 before the first layout; positions computed then are
     * replaced on the next onMeasure.
     */
    fun refresh() {
        text = generateText()
        textBeforeDrawInformations = createDrawInformations()
        textDraws = createTextDraws(width, height)
        invalidate()
    }

    /**
     * Exact, case-sensitive comparison with the current string; after refresh the check is against
     * the newly generated text.
     */
    fun verify(input: String): Boolean = input == text
}
