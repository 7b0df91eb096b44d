/*
 * Fills the Profile already held in the mapper data with fields from the client's order profile
 * and returns that same instance, so the caller's Profile changes in place. Missing text becomes
 * an empty string, the secondary phone and tax number are always cleared, and the company fields
 * come from the first company only. mapProfileData is a plain alias for map.
 */
package app.mapper;

import app.common.Mapper;

import app.model.Profile;

import com.calrinor.client.data.network.response.ClientCompaniesItem;
import com.calrinor.client.data.network.response.order.ClientProfile;
import com.calrinor.client.data.network.response.profile.ProfileMapperData;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Locale;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

public final class ProfileMapper implements Mapper<ProfileMapperData, Profile> {
	@Override
	public final Profile map(ProfileMapperData profileMapperData) {
		Intrinsics.checkNotNullParameter(profileMapperData, "item");
		Profile profile = profileMapperData.getProfile();
		ClientProfile clientProfile = profileMapperData.getClientProfile();
		profile.setClientId(String.valueOf(clientProfile.getClientId()));
		profile.name = clientProfile.getName() == null ? "" : clientProfile.getName();
		profile.surname = clientProfile.getSurname() == null ? "" : clientProfile.getSurname();
		profile.patronymic = clientProfile.getPatronymic() == null ? "" : clientProfile.getPatronymic();
		profile.birth = clientProfile.getBirth() == null ? "" : clientProfile.getBirth();
		profile.photo = clientProfile.getPhoto() == null ? "" : clientProfile.getPhoto();
		profile.email = clientProfile.getEmail() == null ? "" : clientProfile.getEmail();
		profile.secondaryPhone = "";
		profile.inn = "";
		// The nickname field is filled from the passport value, not from any nickname in the
		// response.
		profile.nickname = clientProfile.getPassport() == null ? "" : clientProfile.getPassport();
		// Gender is uppercased with Locale.ROOT so the result does not depend on the device
		// locale; for example, "male" becomes "MALE".
		profile.gender = clientProfile.getGender() == null ? "" : clientProfile.getGender().toUpperCase(Locale.ROOT);
		List clientCompanies = clientProfile.getClientCompanies();
		if (clientCompanies == null) {
			// A null company list is replaced with an empty one so the getOrNull lookups below
			// still work; both company fields then end up empty.
			clientCompanies = EmptyList.INSTANCE;
		}
		// only the first company is taken over
		ClientCompaniesItem clientCompaniesItem = (ClientCompaniesItem) CollectionsKt.getOrNull(clientCompanies, 0);
		String companyId;
		profile.company = (clientCompaniesItem == null || (companyId = clientCompaniesItem.getCompanyId()) == null) ? "" : companyId;
		// The first company is looked up a second time instead of being reused; both lookups
		// return the same element or null.
		ClientCompaniesItem clientCompaniesItem2 = (ClientCompaniesItem) CollectionsKt.getOrNull(clientCompanies, 0);
		String companyName;
		profile.companyName = (clientCompaniesItem2 == null || (companyName = clientCompaniesItem2.getCompanyName()) == null) ? "" : companyName;
		return profile;
	}

	/**
	 * The name the profile screens call map under.
	 */
	public final Profile mapProfileData(ProfileMapperData profileMapperData) {
		return map(profileMapperData);
	}
}
