/*
 * Handles a tap on a cart item's quantity control by asking the holder's cart actions to check
 * availability for that item, tagged with a minus or plus key action chosen by kind.
 */
package app.cart3;

import android.view.View;

import app.catalog.CartItem;
import app.dialog2.KeyAction;

public final class QuantityClickListener implements View.OnClickListener {
    // 0 decreases the quantity, any other value increases it
    public final int kind;
    public final CartItemViewHolder viewHolder;
    public final CartItem item;

    public QuantityClickListener(CartItemViewHolder viewHolder, CartItem cartItem, int i) {
        this.kind = i;
        this.viewHolder = viewHolder;
        this.item = cartItem;
    }

    @Override
    public final void onClick(View view) {
        // The holder's actions are read at tap time rather than at construction, so a callback set
        // later is used; when it is null the tap does nothing.
        switch (this.kind) {
            case 0:
                CartItemViewHolder.CartActions cartActions = this.viewHolder.actions;
                if (cartActions != null) {
                    cartActions.checkAvailability(this.item, KeyAction.KEY_MINUS);
                    return;
                }
                return;
            default:
                CartItemViewHolder.CartActions cartActions2 = this.viewHolder.actions;
                if (cartActions2 != null) {
                    cartActions2.checkAvailability(this.item, KeyAction.KEY_PLUS);
                    return;
                }
                return;
        }
    }
}
