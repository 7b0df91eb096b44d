/*
 * Declares the dialog's one view command; showNews reaches the view once and is not replayed.
 */
package app.news.dialog;

import app.catalog.News;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface NewsReaderView extends MvpView {

  @OneExecution
  void showNews(News news);
}
