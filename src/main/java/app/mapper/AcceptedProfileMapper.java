/*
 * Turns an accepted-profile network response into a new Profile. Every missing text field is
 * replaced with an empty string, so the Profile never receives null text.
 */
package app.mapper;

import app.common.Mapper;

import app.model.Profile;

import com.calrinor.client.data.network.response.AcceptedProfile;

import kotlin.jvm.internal.Intrinsics;

public final class AcceptedProfileMapper implements Mapper<AcceptedProfile, Profile> {
	@Override
	public final Profile map(AcceptedProfile item) {
		Intrinsics.checkNotNullParameter(item, "item");
		String name = item.getName();
		String surname = item.getSurname();
		String patronymic = item.getPatronymic();
		String birth = item.getBirth();
		String photo = item.getPhoto();
		String email = item.getEmail();
		// Unlike the other fields, the client id is not given an empty-string default;
		// String.valueOf converts it to text.
		Profile profile = new Profile(String.valueOf(item.getClientId()), name == null ? "" : name, surname != null ? surname : "", patronymic == null ? "" : patronymic, birth == null ? "" : birth, photo == null ? "" : photo, email != null ? email : "");
		return profile;
	}
}
