package app.editor;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

import ui.state2.ScreenState;

/**
 * 页面视图
 */
public interface ScreenView extends MvpView {
    /**
     * 唯一执行注解
     * @param state ScreenState状态
     */
    @OneExecution
    void showScreenState(ScreenState state);

    /**
     * 更新照片
     */
    @OneExecution
    void onUpdatePhoto(String photoUrl);

    /**
     * 更新完毕
     */
    @OneExecution
    void onUpdateCompleted();
}
