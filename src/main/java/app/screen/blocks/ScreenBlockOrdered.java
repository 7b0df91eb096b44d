/*
 * Value holder for a screen block: its index, a type and an optional param, with equality, hashing
 * and text built from all three fields.
 */
package app.screen.blocks;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenBlockOrdered {
    public final int index;
    public final String param;
    public final String type;

    @Override
    public int hashCode() {
        // Mixes type, then index, then param, multiplying by 31 at each step; a null param adds 0.
        // Type hash 7 and index 2 give (7 + 62) * 31 = 2139 before the param.
        int result = (this.type.hashCode() + this.index * 31) * 31;
        String param2 = this.param;
        return result + (param2 == null ? 0 : param2.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ScreenBlockOrdered(index=");
        builder.append(this.index);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", param=");
        builder.append(this.param);
        builder.append(')');
        return builder.toString();
    }

    public ScreenBlockOrdered(int index, String type, String param) {
        // type must be non-null; param may be null.
        Intrinsics.checkNotNullParameter(type, "type");
        this.index = index;
        this.type = type;
        this.param = param;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScreenBlockOrdered)) {
            return false;
        }
        ScreenBlockOrdered screenBlockOrdered = (ScreenBlockOrdered) other;
        if (this.index != screenBlockOrdered.index) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, screenBlockOrdered.type)) {
            return false;
        }
        // areEqual handles null, so two blocks with null params are equal when index and type
        // match.
        if (!Intrinsics.areEqual(this.param, screenBlockOrdered.param)) {
            return false;
        }
        return true;
    }
}
