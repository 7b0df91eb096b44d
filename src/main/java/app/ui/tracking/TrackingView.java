package app.ui.tracking;

import app.order3.WorkerOffer;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

import ui.state2.ScreenState;

/** Состояние экрана списка оферов */
public interface TrackingView extends MvpView {
    /**
     * Отобразить список оферов
     */
    @OneExecution
    void showOfferList( List<WorkerOffer> offers);

    /**
     * Отобразить состояние экрана (Загрузка, ошибка)
     */
    @OneExecution
    void showScreenState( ScreenState state);

    /**
     * Вызвать трекинг для заказа
     * @param orderId идентификатор заказа
     */
    @OneExecution
    void startTracking( String orderId);

    /**
     * Отобразить состояние проверки результата
     */
    @OneExecution
    void onStartResultChecking(boolean success,  String msg);
}
