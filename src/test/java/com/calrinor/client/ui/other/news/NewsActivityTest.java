/*
 * Checks that the news screen reached from the main screen's drawer lists only the chosen city's
 * news, and that tapping an item opens its reader. The test picks a city with the chooser helpers
 * of ChooseCityActivityTest and its shop tenant, clicks the drawer's news entry, opens the started
 * intent and polls until the list has items. The list is then measured and laid out by hand so
 * that a row holder exists to click. The reader dialog's title and description and the server's
 * get_news/1 call are then checked.
 */
package com.calrinor.client.ui.other.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.choose_city.ChooseCityActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 36: the drawer's "News" lists the news of the client's city; a tap opens the reader. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsActivityTest {
    /**
     * The tenant comes from ChooseCityActivityTest, so the cities and news it serves match what
     * pick and the count of one below expect.
     */
    @Rule
    public final AppRun app = new AppRun(ChooseCityActivityTest.shopTenant());

    @Test
    public void listsTheCitysNewsAndOpensOne() throws Exception {
        Activity main = app.open(app.launch());
        ChooseCityActivityTest.pick(main, ChooseCityActivityTest.openChooser(main), "Riverton");

        main.findViewById(R.id.tv_menu_news).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
        NewsActivity news = (NewsActivity) app.open(intent);
        RecyclerView list = news.findViewById(R.id.rv_news);
        // The failure message lists the server calls made, which shows whether the news request
        // went out at all.
        assertTrue("no news shown; server calls: " + app.server.calls(),
                AppRun.runUntil(() -> list.getAdapter().getItemCount() > 0));
        // Riverton's news only: its promotion and Lakeside's news are not listed.
        assertEquals(1, list.getAdapter().getItemCount());

        // Without a measure and layout pass the RecyclerView has no bound children, and
        // findViewHolderForAdapterPosition(0) below would return null; 720 by 1280 pixels is the
        // configured 360dp by 640dp at xhdpi's factor of two.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue("the reader shows the item; calls " + app.server.calls(), AppRun.runUntil(() ->
                news.viewBinding != null && news.viewBinding.getDialog() != null
                        && "Night rides 20% off".contentEquals(((TextView) news.viewBinding.getContentView().findViewById(R.id.tv_title)).getText())));
        // The reader's content must have come from a get_news/1 request recorded by the stub
        // server.
        assertTrue(app.server.calls().contains("get_news/1"));
        assertTrue(((TextView) news.viewBinding.getContentView().findViewById(R.id.tv_description)).getText().toString().contains("23:00"));
        AppRun.save(news);
    }
}
