package com.calrinor.client.ui.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import app.boats.listeners.ViewTouchListener
import app.dispatch.ActionRunnable
import app.ui.sheet.ClickHandler

/**
 * A row of one-digit fields for a confirmation code. Filling a field moves focus to the next one,
 * and DEL clears the last filled field.
 */
class PinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnKeyListener {

    interface PinListener {
        /** Called after every change with the number of digits entered. */
        fun updateTimeoutButton(i: Int)
    }

    val pinLength = 6

    val editTexts = ArrayList<EditText>()

    /** False once a field has been touched. */
    var isUntouched = true

    /** A click on the row opens the keyboard when set. */
    var showKeyboardOnClick = true

    /** Also told of every click on the row. */
    var clickListener: View.OnClickListener? = null

    var inputEnabled = true
        set(value) {
            field = value
            editTexts.forEach { it.isEnabled = value }
        }

    private var listener: PinListener? = null

    init {
        orientation = HORIZONTAL
        for (index in 0 until pinLength) {
            val field = EditText(context)
            field.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            field.gravity = Gravity.CENTER
            field.inputType = InputType.TYPE_CLASS_NUMBER
            field.filters = arrayOf(InputFilter.LengthFilter(1))
            field.setOnKeyListener(this)
            // Type 5 and case 23 are the PinView branches of these shared listeners.
            field.setOnTouchListener(ViewTouchListener(this, 5))
            field.setOnClickListener(ClickHandler(this, 23))
            field.addTextChangedListener(DigitWatcher(index))
            editTexts.add(field)
            addView(field)
        }
    }

    fun setPinViewEventListener(listener: PinListener?) {
        this.listener = listener
    }

    /** The digits entered so far, in order. */
    fun getValue(): String = editTexts.joinToString("") { it.text.toString() }

    /** Puts one character of value in each field, from the first; the rest are cleared. */
    fun setValue(value: String) {
        editTexts.forEachIndexed { index, field ->
            field.setText(if (index < value.length) value[index].toString() else "")
        }
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_DEL || event.action != KeyEvent.ACTION_UP) return false
        val last = editTexts.lastOrNull { it.length() > 0 } ?: return false
        last.setText("")
        last.requestFocus()
        return true
    }

    private inner class DigitWatcher(private val index: Int) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (s?.length == 1 && index < pinLength - 1) {
                // Kind 2 moves focus to the field after index.
                post(ActionRunnable(this@PinView, index, 2))
            }
            listener?.updateTimeoutButton(getValue().length)
        }
    }
}
