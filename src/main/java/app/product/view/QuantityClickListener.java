/*
 * Click handler for the dialog's quantity buttons. Mode 0 adds one to the presenter's quantity.
 * Any other mode removes one, except that at a quantity of 1 it asks for confirmation to delete
 * the product instead.
 */
package app.product.view;

import android.view.View;

import com.calrinor.client.R;

import kotlin.jvm.internal.Intrinsics;

public final class QuantityClickListener implements View.OnClickListener {
    public final ProductDialog dialog;
    public final int mode;

    public QuantityClickListener(ProductDialog productDialog, int mode) {
        this.mode = mode;
        this.dialog = productDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ProductDialog productDialog = this.dialog;
                ProductDialog.Companion companion = ProductDialog.Companion;
                Intrinsics.checkNotNullParameter(productDialog, "this$0");
                productDialog.getPresenter().setQuantity(productDialog.getPresenter().quantity + 1);
                return;
            default:
                ProductDialog productDialog2 = this.dialog;
                ProductDialog.Companion companion2 = ProductDialog.Companion;
                Intrinsics.checkNotNullParameter(productDialog2, "this$0");
                // At 1, DecreaseQuantityAction is passed as the confirm action, and it also
                // notifies the listener. NoOpAction is passed as the other action and leaves the
                // quantity unchanged.
                if (productDialog2.getPresenter().quantity == 1) {
                    String string = productDialog2.getString(R.string.delete_product_from_cart);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.delete_product_from_cart)");
                    productDialog2.showConfirmDialog(string, new DecreaseQuantityAction(productDialog2), NoOpAction.INSTANCE);
                    return;
                }
                // Above 1 the quantity drops directly, and this path makes no listener call.
                productDialog2.getPresenter().setQuantity(productDialog2.getPresenter().quantity - 1);
                return;
        }
    }
}
