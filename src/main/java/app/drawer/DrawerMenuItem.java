/*
 * Value object for a drawer menu entry with an integer id, an integer title and a subtitle string.
 * equals, hashCode and toString all use all three fields. A second constructor follows the Kotlin
 * default-argument convention, where bits in a mask choose default values.
 */
package app.drawer;

import errors.ErrorMessageUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DrawerMenuItem {

    public static final class DefaultsHelper { }

    public final int id;
    public final int title;
    public final String subTitle;

    public DrawerMenuItem(int id, int title, String subTitle) {
        Intrinsics.checkNotNullParameter(subTitle, "subTitle");
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
    }

    public DrawerMenuItem(int id, int title, String subTitle, int defaultMask, DefaultConstructorMarker marker) {
        // Bit 2 replaces the title with 0 and bit 4 replaces the subtitle with "". For example,
        // mask 6 yields (id, 0, ""). No bit is checked for id, so the id is always taken.
        this(id, (defaultMask & 2) != 0 ? 0 : title, (defaultMask & 4) != 0 ? "" : subTitle);
    }

    public String toString() {
        StringBuilder builder = android.support.v4.media.a_2.l("DrawerMenuItem(id=");
        builder.append(this.id);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", subTitle=");
        return ErrorMessageUtils.b(builder, this.subTitle, ')');
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DrawerMenuItem)) {
            return false;
        }
        DrawerMenuItem drawerMenuItem = (DrawerMenuItem) other;
        if (this.id != drawerMenuItem.id) {
            return false;
        }
        if (this.title != drawerMenuItem.title) {
            return false;
        }
        return Intrinsics.areEqual(this.subTitle, drawerMenuItem.subTitle);
    }

    public int hashCode() {
        // Computes (id*31 + title)*31 + subTitle.hashCode(). For example, id 1 and title 2 give
        // 33*31 = 1023, plus the subtitle's hash. Objects that are equal therefore hash alike.
        return this.subTitle.hashCode() + (((this.id * 31) + this.title) * 31);
    }
}
