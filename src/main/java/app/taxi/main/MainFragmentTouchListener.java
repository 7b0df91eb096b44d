/*
 * Handles touches on the order-detail text fields of the main screen, one class covering six
 * fields through the id given at construction. Each branch acts only on ACTION_UP. It hit-tests
 * the tap against the field's end drawable to choose between clearing the value and opening its
 * dialog or picker. Clearing goes through the presenter, which owns the order and the selected
 * tariff, and is followed by a refresh or a save.
 */
package app.taxi.main;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calrinor.client.R;
import com.calrinor.client.ui.main.taxi.fragments.MainFragment;
import com.calrinor.client.ui.main.taxi.fragments.MainPresenter;

import kotlinx.coroutines.BuildersKt;
import app.picker.Picker;
import app.scheduler.ScheduledOrderDialog;
import app.tariff.Tariff;
import app.wishes.OrderWishesDialog;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import moxy.PresenterScopeKt;

public final class MainFragmentTouchListener implements View.OnTouchListener {

    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ MainFragment f$0;

    public /* synthetic */ MainFragmentTouchListener(MainFragment mainFragment, int i2) {
        this.$r8$classId = i2;
        this.f$0 = mainFragment;
    }

    // A release over the trailing drawable of a field clears it; elsewhere it opens the field's editor.
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Every branch returns true, consuming the whole gesture, so the view's own click handling
        // never runs.
        switch (this.$r8$classId) {
            case 0:
                MainFragment mainFragment = this.f$0;
                KProperty<Object>[] kPropertyArr = MainFragment.presenterProperties;
                String str = mainFragment.getPresenter6().getOrder().orderTime;
                if (motionEvent.getAction() == 1) {
                    // The end drawable is index 2 of getCompoundDrawables. A tap counts as on it
                    // when rawX is at or past right minus its width; for example, right 1000 and
                    // width 48 need x ≥ 952. With no order time set, any tap opens the picker.
                    if ((str.length() > 0) && motionEvent.getRawX() >= ((TextView) mainFragment.findCachedView(R.id.tv_preorder)).getRight() - ((TextView) mainFragment.findCachedView(R.id.tv_preorder)).getCompoundDrawables()[2].getBounds().width()) {
                        mainFragment.getPresenter6().setOrderComment("");
                        mainFragment.checkConnectionAndRefresh();
                    } else {
                        Picker picker = (Picker) mainFragment.timePickerDialog.getValue();
                        if (picker != null) {
                            picker.show();
                        }
                    }
                }
                return true;
            case 1:
                MainFragment mainFragment2 = this.f$0;
                KProperty<Object>[] kPropertyArr2 = MainFragment.presenterProperties;
                if (motionEvent.getAction() == 1) {
                    if (motionEvent.getRawX() >= ((TextView) mainFragment2.findCachedView(R.id.tv_scheduled_order)).getRight() - ((TextView) mainFragment2.findCachedView(R.id.tv_scheduled_order)).getCompoundDrawables()[2].getBounds().width()) {
                        // Unlike the other fields, there is no emptiness check here, so a tap on
                        // the icon always resets the order.
                        mainFragment2.getPresenter6().resetOrder();
                    } else {
                        // The dialog gets the current schedule and date range, with a
                        // PeriodSelectionListener passed as its callback.
                        new ScheduledOrderDialog(mainFragment2.getPresenter6().scheduledItems, mainFragment2.getPresenter6().dateRange, new PeriodSelectionListener(mainFragment2)).show(mainFragment2.getChildFragmentManager(), Reflection.getOrCreateKotlinClass(ScheduledOrderDialog.class).getSimpleName());
                    }
                }
                return true;
            case 2:
                MainFragment mainFragment3 = this.f$0;
                KProperty<Object>[] kPropertyArr3 = MainFragment.presenterProperties;
                if (motionEvent.getAction() == 1) {
                    if (motionEvent.getRawX() >= ((TextView) mainFragment3.findCachedView(R.id.tv_wishes)).getRight() - ((TextView) mainFragment3.findCachedView(R.id.tv_wishes)).getCompoundDrawables()[2].getBounds().width()) {
                        Tariff tariff = mainFragment3.getPresenter6().selectedTariff;
                        String tariffId = tariff == null ? null : tariff.tariffId;
                        // With no selected tariff, neither the clearing nor the dialog happens.
                        if (tariffId != null) {
                            MainPresenter presenter6 = mainFragment3.getPresenter6();
                            // The option reset runs as a coroutine on the presenter's scope with
                            // its IO dispatcher. launch returns at once, so hiding the wishes row
                            // and refreshing happen without waiting for it.
                            BuildersKt.launch(PresenterScopeKt.getPresenterScope(presenter6), presenter6.IO, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new ResetOptionListTask(presenter6, tariffId).run(continuation));
                            mainFragment3.showWishes(false);
                            mainFragment3.checkConnectionAndRefresh();
                        }
                    } else {
                        Tariff tariff2 = mainFragment3.getPresenter6().selectedTariff;
                        String tariffId2 = tariff2 == null ? null : tariff2.tariffId;
                        if (tariffId2 != null) {
                            new OrderWishesDialog(tariffId2, new OrderListCallback(mainFragment3)).show(mainFragment3.getChildFragmentManager(), OrderWishesDialog.class.getSimpleName());
                        }
                    }
                }
                return true;
            case 3:
                MainFragment mainFragment4 = this.f$0;
                KProperty<Object>[] kPropertyArr4 = MainFragment.presenterProperties;
                if (motionEvent.getAction() == 1) {
                    // An empty comment always opens the dialog, so only a comment that is set can
                    // be cleared by its icon.
                    if ((mainFragment4.getPresenter6().getOrder().comment.length() == 0) || motionEvent.getRawX() < ((TextView) mainFragment4.findCachedView(R.id.tv_comment)).getRight() - ((TextView) mainFragment4.findCachedView(R.id.tv_comment)).getCompoundDrawables()[2].getBounds().width()) {
                        mainFragment4.showCommentDialog();
                    } else {
                        // The order object is changed in place and then handed to saveOrder.
                        mainFragment4.getPresenter6().getOrder().comment = "";
                        mainFragment4.getPresenter6().saveOrder(mainFragment4.getPresenter6().getOrder());
                    }
                }
                return true;
            case 4:
                MainFragment mainFragment5 = this.f$0;
                KProperty<Object>[] kPropertyArr5 = MainFragment.presenterProperties;
                if (motionEvent.getAction() == 1) {
                    // Same rule as the comment field, with a null passenger standing for empty.
                    if (mainFragment5.getPresenter6().getOrder().passenger == null || motionEvent.getRawX() < ((TextView) mainFragment5.findCachedView(R.id.tv_order_for_friend)).getRight() - ((TextView) mainFragment5.findCachedView(R.id.tv_order_for_friend)).getCompoundDrawables()[2].getBounds().width()) {
                        mainFragment5.showOrderForFriendDialog();
                    } else {
                        mainFragment5.getPresenter6().getOrder().passenger = null;
                        mainFragment5.getPresenter6().saveOrder(mainFragment5.getPresenter6().getOrder());
                    }
                }
                return true;
            default:
                MainFragment mainFragment6 = this.f$0;
                KProperty<Object>[] kPropertyArr6 = MainFragment.presenterProperties;
                if (motionEvent.getAction() == 1) {
                    // When isTariffMissing is true the filter is not reset, so the dialog opens
                    // wherever the tap lands.
                    if (mainFragment6.getPresenter6().isTariffMissing() || motionEvent.getRawX() < ((TextView) mainFragment6.findCachedView(R.id.tv_car_filter)).getRight() - ((TextView) mainFragment6.findCachedView(R.id.tv_car_filter)).getCompoundDrawables()[2].getBounds().width()) {
                        mainFragment6.showCarFilterDialog();
                    } else {
                        MainPresenter presenter62 = mainFragment6.getPresenter6();
                        Tariff tariff3 = presenter62.selectedTariff;
                        if (tariff3 != null) {
                            // The filter is reset per tariff id; with no selected tariff, only the
                            // label and icon below change.
                            presenter62.tenantRepository.resetCarFilter(tariff3.tariffId);
                        }
                        ((TextView) mainFragment6.findCachedView(R.id.tv_car_filter)).setText(mainFragment6.getString(R.string.filter_by_car_model));
                        ((TextView) mainFragment6.findCachedView(R.id.tv_car_filter)).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mainFragment6.getArrowIcon(), null);
                    }
                }
                return true;
        }
    }
}
