/*
 * Shared lookup arrays: a two-entry and a fourteen-entry list of language codes, five theme style
 * resources, the step kinds 1, 3 and 4, and the rating values 1 to 5.
 */
package app.constants;

import com.calrinor.client.R;

/**
 * 全局参数常量池
 */
public final class AppConstants2 {

    public static final String[] shortLanguages = {"en", "ru"};

    public static final String[] languages = {"en", "ru", "uk", "az", "fi", "fr", "hy", "kk", "ky", "pl", "sq", "tk", "tr", "uz"};

    public static final int[] themeStyles = {R.style.AppTheme1, R.style.AppTheme2, R.style.AppTheme3, R.style.AppTheme4, R.style.AppTheme5};

    public static final int[] stepKinds = {1, 3, 4};

    public static final int[] ratings = {1, 2, 3, 4, 5};
}
