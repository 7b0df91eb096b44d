/*
 * Holds one profile settings row as an immutable value of kind, title, text and icon resource. It
 * implements CostInfo so the settings view holder, whose bind takes a CostInfo, can display it.
 * equals and hashCode both use all four fields.
 */
package app.profile.settings;

import app.address.CostInfo;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileSettingItem implements CostInfo {
    public final ProfileItemType type;
    public final String title;
    public final String text;
    public final int icon;

    @Override
    public final int hashCode() {
        // Starts from the type, then folds in title and text, passing 31 at each step, and finally
        // adds icon.
        int result = type.hashCode() * 31;
        int withTitle = android.support.v4.media.a_2.d(title, result, 31);
        return android.support.v4.media.a_2.d(text, withTitle, 31) + icon;
    }

    @Override
    public final String toString() {
        return android.support.v4.media.a_2.i(android.support.v4.media.a_2.l("ProfileSettingItem(type=").append(type)
                .append(", title=").append(title).append(", text=").append(text).append(", icon="), icon, ')');
    }

    public ProfileSettingItem(ProfileItemType type, String title, String text, int icon) {
        // A null type, title or text fails here, so none of these fields is ever null afterwards.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(text, "text");
        this.type = type;
        this.title = title;
        this.text = text;
        this.icon = icon;
    }

    // Default-arguments constructor: bits 2, 4 and 8 of mask replace title, text and icon with their defaults.
    public ProfileSettingItem(ProfileItemType type, String title, String text, int icon, int mask, DefaultConstructorMarker marker) {
        // Example: mask 6 sets bits 2 and 4, so title and text become "" while the given icon is
        // kept; type is always passed through.
        this(type, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? "" : text, (mask & 8) != 0 ? 0 : icon);
    }

    @Override
    public final String getPrice() {
        // Returns the enum constant name, for example "S_MAP".
        return type.toString();
    }

    @Override
    public final int getPriceType() {
        // Hashes the type name joined to the text, so EMAIL with text "a@b" hashes "EMAILa@b";
        // title and icon do not affect the result.
        return (type + text).hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProfileSettingItem)) {
            return false;
        }
        ProfileSettingItem other = (ProfileSettingItem) o;
        // Enum constants are singletons, so an identity check is enough.
        if (type != other.type) {
            return false;
        }
        if (!Intrinsics.areEqual(title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(text, other.text)) {
            return false;
        }
        return icon == other.icon;
    }
}
