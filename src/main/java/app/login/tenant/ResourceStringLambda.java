/*
 * Function from a string resource id to its text, resolved through the fragment. It lets code that
 * holds no fragment look up strings.
 */
package app.login.tenant;

import com.calrinor.client.ui.login.profile.LoginProfileFragment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ResourceStringLambda extends Lambda implements Function1 {
    public final LoginProfileFragment fragment;

    public ResourceStringLambda(LoginProfileFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a Number; any other type throws ClassCastException.
        int it = ((Number) o).intValue();
        String string = this.fragment.getString(it);
        return string;
    }
}
