/*
 * Handles a dialog's button press, choosing the work by an action number fixed at construction and
 * casting target and payload to the types that number expects. Actions 0, 1 and 2 delete a saved
 * payment card through the presenter of a payment fragment, payment activity or payment dialog,
 * then close the dialog. Action 3 and any other number request deletion of the current tariff's
 * cart and add a product, from the catalog or the favourite list screen.
 */
package app.taxi.stepcreation;

import android.content.DialogInterface;

import app.catalog.Product;
import app.model.PaymentType;
import app.payment.PaymentDialog;

import com.calrinor.client.ui.main.taxi.step_creation.fragment.PaymentFragment;
import com.calrinor.client.ui.payment.PaymentActivity;
import com.calrinor.client.ui.shop.catalog.CatalogFragment;
import com.calrinor.client.ui.shop.catalog.CatalogPresenter;
import com.calrinor.client.ui.shop.favorite_list.FavoriteListFragment;
import com.calrinor.client.ui.shop.favorite_list.FavoriteListPresenter;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * Обработчик нажатия кнопки диалога; выполняемое действие выбирается по номеру action.
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {
    /**
     * Values 0 to 3 pick a named case. Every other value, negatives included, falls to the
     * favourite list branch.
     */
    public final int action;
    /**
     * Must match the action: a mismatched type throws ClassCastException when the button is
     * pressed, not when the listener is built.
     */
    public final Object target;
    public final Object payload;

    public ActionClickListener( Object target, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                {
                    // The casts run before the null checks, so a wrong type fails with
                    // ClassCastException and a null value fails in the Intrinsics check.
                    PaymentFragment target = (PaymentFragment) this.target;
                    PaymentType payment = (PaymentType) payload;
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    Intrinsics.checkNotNullParameter(payment, "$payment");
                    Intrinsics.checkNotNullParameter(dialog, "dialog");

                    // The card is identified only by paymentId, and dismiss follows the removal
                    // call.
                    target.getPresenter().removeCard(payment.paymentId);
                    dialog.dismiss();
                    return;
                }
            case 1:
                {
                    PaymentActivity target = (PaymentActivity) this.target;
                    PaymentType payment = (PaymentType) payload;
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    Intrinsics.checkNotNullParameter(payment, "$payment");
                    Intrinsics.checkNotNullParameter(dialog, "dialog");

                    target.getPresenter().removeCard(payment.paymentId);
                    dialog.dismiss();
                    return;
                }
            case 2:
                {
                    PaymentDialog target = (PaymentDialog) this.target;
                    PaymentType payment = (PaymentType) payload;
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    Intrinsics.checkNotNullParameter(payment, "$payment");
                    Intrinsics.checkNotNullParameter(dialog, "dialog");

                    target.getPresenter().removeCard(payment.paymentId);
                    dialog.dismiss();
                    return;
                }
            case 3:
                {
                    CatalogFragment target = (CatalogFragment) this.target;
                    Product product = (Product) payload;
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    Intrinsics.checkNotNullParameter(product, "$product");

                    // The presenter is fetched again for its tariff, whose id selects the cart to
                    // delete. Deletion is requested before the product is added, and that call
                    // order is kept.
                    CatalogPresenter presenter = target.getPresenter();
                    String tariffId = target.getPresenter().getTariff().tariffId;
                    Objects.requireNonNull(presenter);
                    Intrinsics.checkNotNullParameter(tariffId, "tariffId");
                    presenter.shopRepository.deleteCartListAsync(tariffId);
                    // Unlike the card cases, this branch and the default one do not call dismiss.
                    target.getPresenter().addProductToCart(product);
                    return;
                }
            default:
                {
                    FavoriteListFragment target = (FavoriteListFragment) this.target;
                    Product product = (Product) payload;
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    Intrinsics.checkNotNullParameter(product, "$product");

                    FavoriteListPresenter presenter = target.getPresenter();
                    String tariffId = target.getPresenter().tariffId;
                    // A null tariffId on the favourite list presenter throws here, before the cart
                    // is touched.
                    Intrinsics.checkNotNull(tariffId);
                    Objects.requireNonNull(presenter);
                    presenter.shopRepository.deleteCartListAsync(tariffId);
                    target.getPresenter().addToCart(product);
                    return;
                }
        }
    }
}
