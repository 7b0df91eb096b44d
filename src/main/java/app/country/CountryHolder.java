package app.country;

import kotlin.jvm.internal.Intrinsics;

public final class CountryHolder {
	public CountryHolder() {}

	// the country code is only checked, not kept
	public CountryHolder(String countryCode) {
		// Both constructors leave the object in the same state.
		this();
		Intrinsics.checkNotNullParameter(countryCode, "countryCode");
	}
}
