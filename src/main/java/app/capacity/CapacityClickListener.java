/*
 * Handles the clicks of a passenger-count dialog's three buttons, choosing the behaviour by kind:
 * 0 lowers the owner's capacity, 1 raises it, and any other value reports the count and closes the
 * dialog. The listener keeps no count of its own. It reads and writes the capacity field of the
 * CapacityDialog it was given and rewrites that dialog's tv_capacity text after each change, so
 * the number shown and the number reported come from the same field.
 */
package app.capacity;

import android.view.View;
import android.widget.TextView;

import com.calrinor.client.R;

import kotlin.jvm.internal.Intrinsics;

import app.ui.sheet.SheetListener;

/**
 * 乘坐数量的减、加、确定按钮点击事件处理类
 * int kind：0、1、其他   分别对应减、加、确定按钮的点击事件
 */
public final class CapacityClickListener implements View.OnClickListener {
    // 按钮类型和弹窗对象
    public final int kind;
    /**
     * The dialog whose capacity field, content view and listener every branch works on; several
     * listeners of different kinds can share one dialog and so one count.
     */
    public final CapacityDialog owner;

    /**
     * 构造函数
     * @param owner 弹窗对象
     * @param kind  按钮类型
     */
    public CapacityClickListener(final CapacityDialog owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * 重写onClick方法
     * @param v - The view that was clicked.
     */
    @Override
    public final void onClick(View v) {
        switch (kind) {
            // 减少乘客数
            case 0: {
                CapacityDialog owner_arg = this.owner;
                int UNSET_arg = CapacityDialog.UNSET;
                // 操作对象的空判断
                Intrinsics.checkNotNullParameter(owner_arg, "this$0");
                // 乘客数大于1，减1
                int capacity = owner_arg.capacity;
                // The text is rewritten only when the value actually changes, so a click at
                // capacity 1 leaves both the field and the view as they are, while a click at 3
                // gives 2.
                if (capacity > 1) {
                    owner_arg.capacity = capacity - 1;
                    ((TextView) owner_arg.getContentView().findViewById(R.id.tv_capacity)).setText(String.valueOf(owner_arg.capacity));
                }

                break;
            }
            // 增加乘客数
            case 1: {
                // Unlike the decrement, this branch applies no bound, so each click adds one and
                // the view is refreshed every time.
                CapacityDialog owner_arg = this.owner;
                int UNSET_arg = CapacityDialog.UNSET;
                // 操作对象的空判断
                Intrinsics.checkNotNullParameter(owner_arg, "this$0");
                // 乘客数加1
                owner_arg.capacity += 1;
                // 页面重置乘客数
                ((TextView) owner_arg.getContentView().findViewById(R.id.tv_capacity)).setText(String.valueOf(owner_arg.capacity));
                break;
            }
            // 点击确定按钮
            default: {
                CapacityDialog owner_arg = this.owner;
                int UNSET_arg = CapacityDialog.UNSET;
                Intrinsics.checkNotNullParameter(owner_arg, "this$0");
                // 弹窗回调
                SheetListener callback = owner_arg.listener;
                CapacityDialog.CapacityListener capacityListener;
                // 强制类型转换
                if (callback instanceof CapacityDialog.CapacityListener) {
                    capacityListener = (CapacityDialog.CapacityListener) callback;
                } else {
                    capacityListener = null;
                }
                // 回调
                if (capacityListener != null) {
                    capacityListener.onCapacityChanged(owner_arg.capacity);
                }

                // 关闭弹窗
                owner_arg.dismiss();
            }
        }
    }
}
