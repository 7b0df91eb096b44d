/*
 * The states sent to ScreenView.showScreenState. Each subclass fixes a ResourceState and fills
 * action, errorMessage, errorDrawable and retry through the mask-taking base constructor, which
 * puts defaults in place of the arguments whose bit is set. Warning, and through inheritance
 * Message, define equality by their text. Error defines equality by its message, icon and retry.
 * The other subclasses inherit Object equality, so two of their instances match only if they are
 * the same object.
 */
package ui.state2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import errors.ErrorMessageUtils;

/**
 * sealed class
 */
public abstract class ScreenState {
    /**
     * These two fields are not final because Success(Integer) must set action after the chained
     * constructor has cleared it.
     */
    public ResourceState resourceState;
    public Integer action;
    public final String errorMessage;
    public final Integer errorDrawable;
    public final Function0<Unit> retry;

    /**
     * The marker only makes this signature distinct; all five values are stored exactly as passed.
     */
    public ScreenState(ResourceState state, Integer action, String message, Integer drawable, Function0 retry, DefaultConstructorMarker marker) {
        this.resourceState = state;
        this.action = action;
        this.errorMessage = message;
        this.errorDrawable = drawable;
        this.retry = retry;
    }

    @Override
    public String toString() {
        // Only resourceState, action and errorMessage are printed; the drawable and retry are left
        // out.
        return ErrorMessageUtils.appendAndClose(android.support.v4.media.a_2.l("ScreenState(resourceState=").append(resourceState)
                .append(", action=").append(action).append(", errorMessage="), errorMessage, ')');
    }

    // 默认参数构造函数：mask 中置位的参数取默认值
    public ScreenState(ResourceState state, Integer action, String message, Integer drawable, Function0 retry, int mask, DefaultConstructorMarker marker) {
        // Bit 2 sets action to null, bit 4 sets message to "", bit 8 sets drawable to null and bit
        // 0x10 sets retry to null, while the state is always kept. For example, mask 30 (2+4+8+16)
        // resets all four, mask 26 keeps only the message, and mask 2 keeps message, drawable and
        // retry.
        this(state, (mask & 2) != 0 ? null : action, (mask & 4) != 0 ? "" : message, (mask & 8) != 0 ? null : drawable,
                (mask & 0x10) != 0 ? null : retry, null);
    }

    public static final class Loading extends ScreenState {
        /**
         * A shared instance for callers that need no distinct object.
         */
        public static final Loading INSTANCE = new Loading();
        public Loading() {
            super(ResourceState.LOADING, null, null, null, null, 30, null);
        }
    }

    public static final class Success extends ScreenState {
        public Success(Integer action) {
            this();
            // The action is assigned after this() because mask 30 has just set it to null.
            this.action = action;
        }

        public Success() {
            super(ResourceState.SUCCESS, null, null, null, null, 30, null);
        }
    }

    public static class Warning extends ScreenState {
        public final String info;

        public Warning() {
            // Mask 1 turns the null argument into "", so a default Warning has empty info and an
            // empty errorMessage.
            this(null, 1, null);
        }

        public Warning(String info) {
            super(ResourceState.WARNING, null, info, null, null, 26, null);
            // By this point super has already stored info as errorMessage; a null info is then
            // rejected here.
            Intrinsics.checkNotNullParameter(info, "info");
            this.info = info;
        }

        public Warning(String info, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? "" : info);
        }

        public final String getMessage() {
            return info;
        }

        /**
         * Because the test is instanceof Warning, a Message and a Warning with the same text
         * compare equal.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ScreenState.Warning)) {
                return false;
            } else {
                ScreenState.Warning warning = (ScreenState.Warning)other;
                return Intrinsics.areEqual(this.info, warning.info);
            }
        }

        public int hashCode() {
            return this.info.hashCode();
        }

        @Override
        public String toString() {
            return ErrorMessageUtils.appendAndClose(android.support.v4.media.a_2.l("Warning(info="), this.info, ')');
        }
    }

    public static final class Error extends ScreenState {
        public final String message;
        public final Integer errorDrawable2;
        public final Function0<Unit> retry2;

        public Error() {
            // Mask 7 sets the message to "" and the drawable and retry to null.
            this(null, null, null, 7, null);
        }

        /**
         * Without a drawable and a retry action.
         */
        public Error(String message) {
            this(message, null, null);
        }

        public Error(String message, Integer drawable) {
            this(message, drawable, null);
        }

        public Error(String message, Integer drawable, Function0<Unit> retry) {
            // Mask 2 keeps message, drawable and retry in the base fields. The copies kept in this
            // class are the ones that equals, hashCode and toString read.
            super(ResourceState.ERROR, null, message, drawable, retry, 2, null);
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
            this.errorDrawable2 = drawable;
            this.retry2 = retry;
        }

        public Error(String message, Integer drawable, Function0 retry, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? "" : message, (mask & 2) != 0 ? null : drawable, (mask & 4) != 0 ? null : retry);
        }

        public final Integer getIcon() {
            return errorDrawable2;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ScreenState.Error)) {
                return false;
            } else {
                ScreenState.Error error = (ScreenState.Error)other;
                if (!Intrinsics.areEqual(this.message, error.message)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.errorDrawable2, error.errorDrawable2)) {
                    return false;
                } else {
                    // Errors match only when message, icon and retry all match, and null matches
                    // null; retry uses its own equals.
                    return Intrinsics.areEqual(this.retry2, error.retry2);
                }
            }
        }

        public int hashCode() {
            int hash = this.message.hashCode();
            Integer drawable = this.errorDrawable2;
            int retryHash = 0;
            int drawableHash;
            if (drawable == null) {
                drawableHash = 0;
            } else {
                drawableHash = drawable.hashCode();
            }

            // This computes (message*31 + drawable)*31 + retry, with null parts counted as 0, over
            // the same three fields that equals compares.
            hash = (hash * 31 + drawableHash) * 31;
            Function0<Unit> retryFunction = this.retry2;
            if (retryFunction != null) {
                retryHash = retryFunction.hashCode();
            }

            return hash + retryHash;
        }

        @Override
        public String toString() {
            return android.support.v4.media.a_2.l("Error(message=").append(this.message).append(", errorDrawable=")
                    .append(this.errorDrawable2).append(", retry=").append(this.retry2).append(')').toString();
        }
    }

    /**
     * Loaded content; list holds the items to show, empty when none were passed.
     */
    public static final class Content extends ScreenState {
        public final java.util.List<?> list;

        public Content() {
            // Without an argument, the list is an empty immutable list rather than null.
            this(java.util.Collections.emptyList());
        }

        public Content(java.util.List<?> list) {
            super(ResourceState.SUCCESS, null, null, null, null, 30, null);
            this.list = list;
        }
    }

    /**
     * Input present, so the screen leaves its empty state.
     */
    public static final class NonEmpty extends ScreenState {
        public NonEmpty() {
            // It has the same SUCCESS values as Success(), but it is a separate type so that views
            // can tell the two apart.
            super(ResourceState.SUCCESS, null, null, null, null, 30, null);
        }
    }

    /**
     * A message for the user; it is shown the way a Warning is.
     */
    public static final class Message extends Warning {
        public Message(String message) {
            // A Message has the WARNING state and the info and getMessage of a Warning, and only
            // its type differs.
            super(message);
        }
    }
}
