/*
 * Routes check changes from radio groups and compound buttons to one of several screens, picked by
 * the integer type given at construction. Radio group changes always go to a settings activity and
 * store either a language or a map choice. Compound button changes either refresh a login button,
 * show loading and start a like or dislike request for a review dialog or an order detail screen,
 * or pass a check box group's checked items to its callback. Each branch casts the stored target
 * to the class it expects, so the type and the target must be chosen together.
 */
package app.review.dialog;

import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.view.View;
import app.constants.AppConstants2;
import com.calrinor.client.ui.other.settings.SettingsActivity;

import app.callback.CallbackDispatcher;
import app.drawer.CheckBoxGroup;
import app.order2.LikeWorkerCoroutineKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.order2.OrderView;
import app.product.view.ProductDialog;

import com.calrinor.client.R;
import com.calrinor.client.ui.dialog.review.ReviewPresenter;
import com.calrinor.client.ui.login.phone.LoginPhoneFragment;
import com.calrinor.client.ui.tracking.detail_order.DetailOrderActivity;
import com.calrinor.client.ui.tracking.detail_order.DetailOrderPresenter;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

import moxy.PresenterScopeKt;

import ui.state2.ScreenState;

import util.Extensions;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
    /**
     * The same number means different things in the two callbacks: 0 is the language choice for
     * radio groups but the review dialog for compound buttons.
     */
    private final int type;
    /**
     * Cast to a concrete class inside each branch, so a target that does not match the type fails
     * with ClassCastException when the event arrives.
     */
    private final Object target;

    public CheckedChangeListener(Object target,int type) {
        this.type = type;
        this.target = target;
    }
    /** Settings radio groups: the checked button's tag is the pending language index (type 0) or map (type 1). */
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // A cleared group reports -1, for which findViewById finds nothing, so the early return
        // skips the update.
        View button = group.findViewById(checkedId);
        if (button == null) return;
        SettingsActivity activity = (SettingsActivity) target;
        // Unboxing needs an Integer tag on every button, and for type 0 the tag must be a valid
        // index into the languages array.
        int tag = (Integer) button.getTag();
        if (type == 0) activity.setLanguage(AppConstants2.languages[tag]);
        else activity.setSelectedMap(tag);
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (type) {
            case 1:
                KProperty<Object>[] kLocalizedStrings = LoginPhoneFragment.delegateProperties;
                LoginPhoneFragment fragment1 = (LoginPhoneFragment)target;
                ((Button)fragment1.findCachedView(R.id.btn_continue)).setEnabled(fragment1.isContinueEnabled());
                return;
            case 0: {
                    ReviewDialogFragment.Companion dialogFactory = ReviewDialogFragment.Companion;
                    ReviewDialogFragment fragment = (ReviewDialogFragment)target;
                    ReviewPresenter presenter = fragment.getPresenter();
                    String id = fragment.getOrderId();
                    Objects.requireNonNull(presenter);
                    // Loading is shown before the coroutine starts, so the view is already busy
                    // while the request runs.
                    presenter.getViewState().showScreenState(ScreenState.Loading.INSTANCE);
                    // The worker gets the inverted check state, !isChecked, and the order id read
                    // at the moment of the click.
                    Extensions.launch(PresenterScopeKt.getPresenterScope(presenter), null, 0, (Function2) (scope, continuation) -> new LikeWorkerSuspend(presenter, !isChecked, id).invoke((Continuation) continuation), 3);
                    return;
                }
            case 2:
                KProperty<Object>[] kLocalizedStrings2 = DetailOrderActivity.delegateProperties;
                DetailOrderActivity fragment2 = (DetailOrderActivity)target;
                DetailOrderPresenter presenter2 = fragment2.getPresenter();
                ((OrderView)presenter2.getViewState()).showScreenState(ScreenState.Loading.INSTANCE);
                // Unlike the review branch, this launch passes the presenter's ioDispatcher.
                Extensions.launch(PresenterScopeKt.getPresenterScope(presenter2), presenter2.ioDispatcher, 0, (Function2) (scope, continuation) -> LikeWorkerCoroutineKt.likeWorkerCoroutine(presenter2, !isChecked, (Continuation) continuation), 2);
                return;
            default:
                CheckBoxGroup group = (CheckBoxGroup)target;
                CheckBoxGroup.CheckedItemListener callback = group.callback;
                // A plain callback receives the list directly. A CallbackDispatcher is unwrapped
                // and its target is invoked as a one-argument function. A null callback does
                // nothing.
                if (callback != null && !(callback instanceof CallbackDispatcher)) {
                    callback.onChanged(group.getCheckedItems());
                } else if (callback != null) {
                    ArrayList checkedItems = group.getCheckedItems();
                    Function1 function1 = (Function1)((CallbackDispatcher)callback).target;
                    ProductDialog.Companion companion = ProductDialog.Companion;
                    function1.invoke(checkedItems);
            }
        }
    }
}
