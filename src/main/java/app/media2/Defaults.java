package app.media2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Defaults {

    public static final DefaultsCompanion instance = new DefaultsCompanion(null);

    public static final class DefaultsCompanion {

        /**
         * The marker argument is ignored, so passing null is fine.
         */
        public DefaultsCompanion(DefaultConstructorMarker defaultConstructorMarker) {}
    }
}
