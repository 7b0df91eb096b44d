/*
 * Robolectric tests drive the product search screen that is opened from the shop home. Each test
 * lays out the home list, taps the search entry and opens the started intent through the AppRun
 * rule. It then types a query, fires the keyboard's search action and polls with AppRun.runUntil
 * until the result list shows the expected names. The second test first adds a product with no
 * section to the stub server, so the search must also find products outside any section.
 */
package com.calrinor.client.ui.shop.search_items;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.login.SignIn;
import com.calrinor.client.ui.main.provider.MainProviderActivity;
import com.calrinor.client.ui.shop.ShopRun;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 45: the search row on top of Pizza Corner's shop home opens the product search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchProductActivityTest {
    /**
     * The rule runs the app against a stub server seeded with the shop home tenant; tests read and
     * change that server's data through app.server.
     */
    @Rule
    public final AppRun app = new AppRun(ShopRun.pizzaCornerHome());

    @Test
    public void searchFindsProductsAndEmptiesTheListWhenNothingMatches() throws Exception {
        MainProviderActivity home = ShopRun.home(app);
        // Laying out the home list first turns its rows, the search entry among them, into views
        // that tapText can find by their text.
        ShopRun.layout(home.findViewById(R.id.rv_content));
        SignIn.tapText(home, home.getString(R.string.search_products));
        // The tap only records a started intent on the home shadow; app.open launches it and hands
        // back the search screen.
        SearchProductActivity search = (SearchProductActivity) app.open(shadowOf(home).getNextStartedActivity());
        EditText query = search.findViewById(R.id.ed_query);
        RecyclerView list = search.findViewById(R.id.rv_content);

        query.setText("tomato");
        // Calls the editor action that the keyboard's search key sends, which is what starts the
        // search.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Results arrive asynchronously, so the list is laid out inside the polled condition;
        // without a fresh layout new rows would not be child views and texts would not see them.
        assertTrue(AppRun.runUntil(() -> {
            ShopRun.layout(list);
            return ShopRun.texts(list).containsAll(List.of("Margherita", "Pepperoni"));
        }));

        query.setText("lasagne");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no match must both show the empty-list text and leave zero adapter items,
        // so a previous result list left in place fails the second check.
        assertTrue(AppRun.runUntil(() -> SignIn.shows(search, search.getString(R.string.empty_list))));
        assertTrue(AppRun.runUntil(() -> list.getAdapter().getItemCount() == 0));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void searchShowsAProductThatHasNoSection() throws Exception {
        MainProviderActivity home = ShopRun.home(app);
        ShopRun.layout(home.findViewById(R.id.rv_content));
        // Copying an existing product keeps every field the client reads, and the put calls below
        // override only what makes the new product distinct.
        Map<String, Object> bread = new HashMap<>(app.server.tenant().products.get(0));   // Pizza Corner's Margherita
        // The type is copied as well and gets its own id, so the new product shares no type map
        // with the original.
        Map<String, Object> type = new HashMap<>(((List<Map<String, Object>>) bread.get("types")).get(0));
        type.put("id", "10091");
        bread.putAll(Map.of("id", "1009", "name", "Garlic bread", "description", "Baked garlic bread", "types", List.of(type),
                "additive", List.of(), "images", List.of(app.server.url() + "/web/photo?id=1009")));
        // Set apart from the Map.of call because Map.of throws NullPointerException on a null
        // value.
        bread.put("_section", null);
        // Added to the server's product list before the search screen opens, so the search request
        // can return it.
        app.server.tenant().products.add(bread);
        SignIn.tapText(home, home.getString(R.string.search_products));
        SearchProductActivity search = (SearchProductActivity) app.open(shadowOf(home).getNextStartedActivity());
        EditText query = search.findViewById(R.id.ed_query);
        RecyclerView list = search.findViewById(R.id.rv_content);

        query.setText("garlic");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppRun.runUntil(() -> {
            ShopRun.layout(list);
            return ShopRun.texts(list).contains("Garlic bread");
        }));
    }
}
