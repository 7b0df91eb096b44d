/*
 * Linear layout that makes every Checkable among its children, at any nesting depth, act as one
 * single-choice group. Adding a view registers it, and a click on any registered view unchecks all
 * the others and reports the clicked index to the listener.
 */
package com.calrinor.client.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout

// 自定义单选框，继承自LinearLayout
class CustomRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    val checkables = mutableListOf<View>() // 记录内部控件
    @JvmField var onCheckListener: OnCheckListener? = null // 监听是否单选监听器

    // 用于返回RadioGroup中被选中的控件的下标，默认返回0
    val checkedId: Int
        get() = checkables.withIndex()
            .firstOrNull { (it.value as Checkable).isChecked }
            ?.index ?: defaultCheckedId

    // 添加子控件时注册其中的单选控件
    override fun addView(child: View, i: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, i, params)
        registerCheckable(child)
    }

    // 注册单选控件
    fun registerCheckable(child: View, isChecked: Boolean = false) {
        when (child) {
            is Checkable -> {
                checkables += child // 将child添加到集合中
                // This replaces any click listener the child already had. On a click, identity
                // comparison leaves only that view checked, so with three registered views a click
                // on the third gives checkedId 2.
                child.setOnClickListener { clicked ->
                    // 只保留被点击的控件为选中状态，并通知监听器
                    checkables.forEach { (it as Checkable).isChecked = it === clicked }
                    onCheckListener?.onCheck(checkedId)
                }

                // performClick runs the listener above, so the checked states and the listener
                // stay in step. For a ViewGroup passed with isChecked, each nested Checkable is
                // clicked in turn and the last one stays checked.
                if (isChecked) child.performClick() // performClick()代码触发单选
            }
            // 若child是ViewGroup类型，进一步遍历它下面的每一个子视图，并同上调用registerCheckable()方法来注册它们
            is ViewGroup -> {
                for (i in 0 until child.childCount) {
                    val subChild = child.getChildAt(i)
                    registerCheckable(subChild, isChecked)
                }
            }
        }
    }

    override fun removeAllViews() {
        super.removeAllViews()
        checkables.clear()
    }

    //用于外部设置OnCheckListener监听器
    fun setOnCheckListener(onCheckListener: OnCheckListener?) {
        this.onCheckListener = onCheckListener
    }

    // 创建一个单选监听器接口类
    interface OnCheckListener {
        fun onCheck(checkedId: Int?)
    }

    companion object {
        // 没有控件被选中时返回的默认下标
        const val defaultCheckedId = 0
    }
}
