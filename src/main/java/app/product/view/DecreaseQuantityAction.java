/*
 * Confirm action for removing a product. It lowers the presenter's quantity by one and reports the
 * quantity and product to the dialog's listener, if one is set.
 */
package app.product.view;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class DecreaseQuantityAction extends Lambda implements Function0 {
    public final ProductDialog dialog;

    public DecreaseQuantityAction(ProductDialog productDialog) {
        super(0);
        this.dialog = productDialog;
    }

    @Override
    public final Object invoke() {
        // QuantityClickListener creates this action when the quantity is 1, so the listener is
        // then told the quantity read back after setQuantity.
        this.dialog.getPresenter().setQuantity(this.dialog.getPresenter().quantity - 1);
        ProductDialog productDialog = this.dialog;
        ProductDialog.Listener listener = productDialog.listener;
        if (listener != null) {
            listener.onQuantityChanged(productDialog.getPresenter().quantity, this.dialog.getPresenter().getProduct());
        }
        return Unit.INSTANCE;
    }
}
