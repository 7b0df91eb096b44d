/*
 * EditText that forwards every selection change to a list of listeners, passing only the selection
 * end, so callers can follow the cursor position.
 */
package com.calrinor.client.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

// 创建一个可触摸的 EditText 输入框
class TouchableEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {
    // 定义一个内部可操作输入框光标的接口：让EditText组件能监听光标位置的变化
    interface OnSelectionListener {
        fun onSelectionChanged2(selectionEnd: Int) // 光标位置的变化方法，传入当前光标的位置
    }

    // 用于存放监听 EditText输入框 光标变化的监听器的集合；父类构造期间回调时尚未初始化，可能为null
    var selectionListeners: ArrayList<OnSelectionListener>? = ArrayList()

    // 重写父类(在这里是EditText)onSelectionChanged()方法
    // 作用：光标位置改变后通知各个监听器
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // Super runs first so the selection is already updated by the time the listeners are
        // called.
        super.onSelectionChanged(selStart, selEnd) // 调用EditText的onSelectionChanged()方法

        // 遍历当前集合里的每一个光标变化监听器，并分别回调设置的光标位置变化方法
        selectionListeners?.forEach { listener ->
            listener.onSelectionChanged2(selEnd)
        }
    }
}
