/*
 * Checks that the drawer's help entry and the login screen's two agreement links each open
 * BrowseActivity with a page fetched from the stub server. Both tests look for the server's text
 * in the HTML last loaded into the WebView, then check the screen title and the server call that
 * was made. clickRow here lays the drawer out and skips started intents that name no component.
 */
package com.calrinor.client.ui.other.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.login.LoginActivity;
import com.calrinor.client.ui.login.SignIn;
import com.calrinor.client.ui.login.phone.LoginPhoneFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import stubserver.Tenant;

/** Job 37: the drawer's "Help" and the login screen's agreement links show the pages the server holds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrowseActivityTest {
    @Rule
    public final AppRun app = new AppRun(Tenant.demo());

    @Test
    public void helpShowsTheCompanyInfo() throws Exception {
        Activity main = app.open(app.launch());
        Intent next = clickRow(main.findViewById(R.id.rv_side_nav_options), main.getString(R.string.menu_help), main);
        assertEquals(BrowseActivity.class.getName(), next.getComponent().getClassName());
        BrowseActivity help = (BrowseActivity) app.open(next);
        WebView page = help.findViewById(R.id.webview);
        // The failure message lists the server calls made, so a missing request is visible.
        assertTrue("no page; calls " + app.server.calls(),
                AppRun.runUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null));
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(page).getLastLoadDataWithBaseURL();
        // The loaded HTML must contain the dispatcher line the demo server returns.
        assertTrue(loaded.data.contains("Dispatcher: +31 20 000 0000"));
        assertEquals(main.getString(R.string.menu_help), help.getTitle().toString());
        assertEquals(View.VISIBLE, page.getVisibility());
        assertTrue(app.server.calls().contains("get_info_page"));
    }

    @Test
    public void loginLinksShowTheAgreementAndThePrivacyPolicy() throws Exception {
        app.launch();
        // LoginActivity is started directly with explicit extras instead of through the app's own
        // flow.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("arg_allow_back_action", true).putExtra("arg_no_authorization_profile", false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        SignIn.denyLocation(login);
        // Waits until the phone step is current and has a view, since the links live in its
        // tv_policy text.
        assertTrue(AppRun.runUntil(() -> SignIn.current(login) instanceof LoginPhoneFragment && SignIn.current(login).getView() != null));
        TextView policy = SignIn.current(login).getView().findViewById(R.id.tv_policy);
        ClickableSpan[] links = ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class);
        // The policy text must hold exactly two clickable spans: the terms first and the privacy
        // policy second.
        assertEquals(2, links.length);
        assertPage(login, policy, links[0], login.getString(R.string.terms_of_use), "Rides are ordered at the prices shown");
        assertPage(login, policy, links[1], login.getString(R.string.private_policy), "We keep your phone number");
        assertTrue(app.server.calls().contains("get_agreement_page"));
        assertTrue(app.server.calls().contains("get_confidential_page"));
    }

    /** Clicks the link and checks the page it opens: its title and the server's text. */
    private void assertPage(LoginActivity login, TextView policy, ClickableSpan link, String title, String text) throws Exception {
        // Lets pending work on the login screen finish before the click.
        SignIn.drain(login);
        // The span's click handler is called directly with the policy TextView.
        link.onClick(policy);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(BrowseActivity.class.getName(), next.getComponent().getClassName());
        BrowseActivity page = (BrowseActivity) app.open(next);
        WebView web = page.findViewById(R.id.webview);
        assertTrue("no page; calls " + app.server.calls(), AppRun.runUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(text));
        assertEquals(title, page.getTitle().toString());
    }

    /** Lays the list out and clicks the row whose text contains the label; returns the screen it opens. */
    static Intent clickRow(RecyclerView list, String label, Activity activity) throws Exception {
        // Lays the list out at a fixed 1080 by 4000 px so its rows exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text(row).contains(label)) {
                row.performClick();
                Intent next;   // past any screen the main screen asked for itself
                // Keeps taking started intents until one names a component, or until none is left
                // and null is returned.
                do next = AppRun.awaitNext(activity);
                while (next != null && next.getComponent() == null);
                return next;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /**
     * A TextView gives its text; a group gives its children's text, each followed by '|', and
     * other views give an empty string.
     */
    static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i))).append('|');
        return out.toString();
    }
}
