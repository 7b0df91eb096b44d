/*
 * Image view that carries a checked flag and exposes it through the drawable state, so state-list
 * drawables can show the checked look; setChecked and toggle change the flag and then refresh that
 * state.
 */
package com.calrinor.client.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView

class CheckableImageView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs), Checkable {

    private var checked: Boolean = false // 记录checkableImageView是否被选中，默认为没选中

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is requested so the checked state can be merged into the array without
        // running out of room.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            mergeDrawableStates(drawableState, checkedStateSet)
        }
        return drawableState
    }

    // 判断CheckableImageView是否被选中
    override fun isChecked(): Boolean = this.checked
    // 设置CheckableImageView的选中状态
    override fun setChecked(value: Boolean) {
        if (this.checked == value) return
        this.checked = !this.checked // 此处实现选中状态与未选中状态互相切换
        refreshDrawableState() // 刷新控件状态
    }

    // 切换CheckableImageView的选中状态
    override fun toggle() {
        setChecked(!checked)
    }

    companion object {
        // 选中时合并到drawable状态中的checked属性
        private val checkedStateSet = intArrayOf(android.R.attr.state_checked)
    }
}
