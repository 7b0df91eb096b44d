package eventloop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.util.Locale;

import app.constants.AppConstants2;
import crash.CrashReporter;
import errors.ErrorUtils;
import extensions.Views;
import format.Display;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import logging.Logger2;

/**
 * Static helpers the screens call under this short name: view visibility, dp, theme colours and
 * drawables, starting a coroutine, error texts ({@link #e0}) and display names ({@link #f0}).
 */
public final class g0_2 {

    /** Error texts: {@link #I(String)} for a server info code, {@link #J(Throwable)} for a throwable. */
    public static final g0_2 e0 = new g0_2();

    /** Display names: currency signs, language names. */
    public static final g0_2 f0 = new g0_2();

    private g0_2() {
    }

    /** Hides the view (GONE). */
    public static void b0(View view) {
        Views.hide(view);
    }

    /** Shows the view (VISIBLE). */
    public static void y0(View view) {
        Views.show(view);
    }

    /** The colour a theme attribute resolves to. */
    public static int C(Context context, int attr) {
        return Views.getColorFromAttr(context, attr);
    }

    /** The drawable, or null. */
    public static Drawable H(Context context, int res) {
        return Views.getDrawableCompat(context, res);
    }

    /** dp to px. */
    public static int G(int dp) {
        return Views.dpToPx(dp);
    }

    /**
     * Starts [block] in [scope]. A null context means the scope's own; start 0 is DEFAULT. The
     * last argument is the caller's default-argument mask and selects nothing here.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Job h0(CoroutineScope scope, CoroutineContext context, int start, Function2 block, int mask) {
        CoroutineContext ctx = context == null ? EmptyCoroutineContext.INSTANCE : context;
        CoroutineStart coroutineStart = CoroutineStart.values()[Math.max(0, Math.min(start, CoroutineStart.values().length - 1))];
        return BuildersKt.launch(scope, ctx, coroutineStart, block);
    }

    /** The ViewModel's own coroutine scope. */
    public static CoroutineScope Z(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    /** Logs a failure and sends it to the crash reporter. */
    public static void s0(Throwable throwable) {
        Logger2.error(String.valueOf(throwable), throwable);
        CrashReporter.getInstance().recordException(throwable);
    }

    /** Text resource for a server info code. */
    public int I(String info) {
        return ErrorUtils.getErrorDescription(info);
    }

    /** Text resource for a throwable. */
    public int J(Throwable throwable) {
        return ErrorUtils.getErrorDescription(throwable);
    }

    /** The sign of a currency code, e.g. "RUB" gives "₽". */
    public String D(Context context, String currency) {
        return Display.currencySymbol(currency);
    }

    public String getCurrencySymbol(Context context, String currency) {
        return Display.currencySymbol(currency);
    }

    /** The name of a language in that language, e.g. "ru" gives "Русский". */
    public String R(Context context, String language) {
        if (language == null || language.isEmpty()) {
            return "";
        }
        Locale locale = new Locale(language);
        String name = locale.getDisplayLanguage(locale);
        if (name.isEmpty()) {
            return language;
        }
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    /** The language code whose name ({@link #R}) is [label]; the label itself when none is. */
    public String Q(Context context, String label) {
        for (String language : AppConstants2.languages) {
            if (R(context, language).equals(label)) {
                return language;
            }
        }
        return label;
    }
}
