/*
 * Stands in for the view: each showNews becomes a one-execution command handed to the queue first,
 * then sent to every attached view. With no view attached it returns early, leaving the command
 * queued for Moxy to apply on attach; afterApply lets the strategy drop it.
 */
package app.news.dialog;

import app.catalog.News;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class NewsReaderViewState extends MvpViewState<NewsReaderView> implements NewsReaderView {

  public final class ShowNewsCommand extends ViewCommand<NewsReaderView> {
    public final News news;

    public ShowNewsCommand(News news) {
      super("showNews", OneExecutionStateStrategy.class);
      this.news = news;
    }

    @Override
    public void apply(NewsReaderView view) {
      view.showNews(news);
    }
  }

  @Override
  public void showNews(News news) {
    ShowNewsCommand command = new ShowNewsCommand(news);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (NewsReaderView view : views) {
      view.showNews(news);
    }
    viewCommands.afterApply(command);
  }
}
