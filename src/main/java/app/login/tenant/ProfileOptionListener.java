/*
 * Handles a choice from the profile options dialog, branching on the ordinal of the option's type:
 * 1 sets the language, 2 the colour theme and 3 the map provider, and any other ordinal is
 * ignored. Each branch updates the settings held by the presenter and the profile repository, and
 * the language and map branches also update the label on screen. A language change writes the lang
 * preference as well. Once the repository reports updated rows, it sets the application locales
 * and ends the process. A theme change writes the theme preference and recreates the activity.
 */
package app.login.tenant;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.choice.Selectable;

import com.calrinor.client.R;
import com.calrinor.client.data.const_.AppConstants;
import com.calrinor.client.ui.login.LoginActivity;
import com.calrinor.client.ui.login.profile.LoginProfileFragment;
import com.calrinor.client.ui.login.profile.LoginProfilePresenter;

import app.constants.AppConstants2;

import app.dialog.ChooseDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import app.model.Profile;

import eventloop.g0_2;

import kotlin.collections.CollectionsKt;

public final class ProfileOptionListener implements ChooseDialogFragment.ChooseListener {
    public final LoginProfileFragment fragment;

    public ProfileOptionListener(LoginProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChooseSelected(Selectable selectable) {
        // Stays -1 when no map provider name matches, which the map branch turns into provider 0.
        int i = -1;
        // Option kinds are told apart by the ordinal of their type
        switch (selectable.getType().ordinal()) {
            case 1: {
                LoginProfileFragment fragment = this.fragment;
                ((TextView) fragment.requireView().findViewById(R.id.tv_language)).setText(selectable.getLabel());
                g0_2 helper = g0_2.f0;
                FragmentActivity requireActivity = fragment.requireActivity();
                String selected = helper.Q(requireActivity, selectable.getLabel());
                LoginProfilePresenter presenter = fragment.getPresenter();
                Profile profile = presenter.getTenantSettings();
                profile.language = selected;
                presenter.preferencesHelper.putString("lang", selected);
                // Only a positive row count leads to the locale switch. With zero rows, the label,
                // the preference and the in-memory settings still change, but the app keeps its
                // current locale.
                if (presenter.profileRepository.updateLanguage(presenter.getTenantSettings().profileId, selected) > 0) {
                    // The selected language goes first, followed by the other 14 known languages
                    String[] languages = AppConstants2.languages;
                    ArrayList<String> others = new ArrayList<>();
                    // Reads only the first 14 entries of AppConstants2.languages, so that array
                    // must hold at least 14 entries.
                    for (int index = 0; index < 14; index++) {
                        String item = languages[index];
                        if (!Objects.equals(item, selected)) {
                            others.add(item);
                        }
                    }
                    ArrayList ordered = (ArrayList) CollectionsKt.toMutableList(others);
                    ordered.add(0, selected);
                    // The default capacity of 10 is used only when the size is unknown; ordered is
                    // a collection, so its own size is used instead.
                    ArrayList localeList = new ArrayList(CollectionsKt.collectionSizeOrDefault(ordered, 10));
                    Iterator iterator = ordered.iterator();
                    while (iterator.hasNext()) {
                        localeList.add(new Locale((String) iterator.next()));
                    }
                    Locale[] locales = (Locale[]) localeList.toArray(new Locale[0]);
                    // The first locale in the list is the preferred one, so the chosen language
                    // comes ahead of all the others.
                    androidx.appcompat.app.AppCompatDelegate.setApplicationLocales(androidx.core.os.LocaleListCompat.create(Arrays.copyOf(locales, locales.length)));
                    // The app is restarted to apply the new locale
                    System.exit(0);
                    // Reached only if exit returns, which it should not.
                    throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
                }
                return;
            }
            case 2: {
                LoginProfileFragment fragment = this.fragment;
                // Labels are 1-based numbers, so label 3 picks themeStyles[2]. A label that is not
                // a number throws NumberFormatException, and a label above the array length throws
                // ArrayIndexOutOfBoundsException.
                int selected = Integer.parseInt(selectable.getLabel()) - 1;
                LoginProfilePresenter presenter = fragment.getPresenter();
                int[] themeStyles = AppConstants2.themeStyles;
                int theme = themeStyles[selected];
                // The chosen theme style is stored in the profile's revision field.
                presenter.getTenantSettings().revision = theme;
                presenter.profileRepository.updateTheme(presenter.getTenantSettings().profileId, theme);
                // The cast assumes the host activity is a LoginActivity and fails for any other
                // host.
                LoginActivity activity = (LoginActivity) fragment.requireActivity();
                activity.getPreferencesHelper().putString("theme", String.valueOf(themeStyles[selected]));
                fragment.requireActivity().recreate();
                ((TextView) fragment.requireView().findViewById(R.id.tv_colour)).setText(selectable.getLabel());
                return;
            }
            case 3: {
                LoginProfileFragment fragment = this.fragment;
                ((TextView) fragment.requireView().findViewById(R.id.tv_map)).setText(selectable.getLabel());
                Integer[] providerNames = AppConstants.mapProviderNames;
                int length = providerNames.length;
                int index = 0;
                // Linear search for the first provider whose string resource equals the chosen
                // label.
                while (true) {
                    if (index >= length) {
                        break;
                    }
                    int intValue = providerNames[index].intValue();
                    if (Objects.equals(fragment.getString(intValue), selectable.getLabel())) {
                        i = index;
                        break;
                    }
                    index++;
                }
                LoginProfilePresenter presenter = fragment.getPresenter();
                // Stored provider numbers are 1-based, so the name at index 0 becomes 1 and no
                // match gives 0.
                int mapProvider = i + 1;
                Profile profile = presenter.getTenantSettings();
                profile.status = mapProvider;
                presenter.profileRepository.updateMapProvider(presenter.getTenantSettings().profileId, mapProvider);
                return;
            }
            default:
                return;
        }
    }
}
