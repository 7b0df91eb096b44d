/*
 * Builds a CarModel from an available-cars response, using the brand and model names and ids, and
 * stores a sort argument from the supplied Bundle on the result. Names default to empty strings,
 * while ids stay null when absent. mapList hands list handling to the BundleMapper default, which
 * works through this map.
 */
package app.mapper;

import android.os.Bundle;

import app.common.BundleMapper;

import app.model.CarModel;

import com.calrinor.client.data.network.response.cars.AccessibleCars;
import com.calrinor.client.data.network.response.cars.Brand;
import com.calrinor.client.data.network.response.cars.Model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AccessibleCarsMapper implements BundleMapper {
	@Override
	public final Object map(Object obj, Bundle bundle) {
		AccessibleCars accessibleCars = (AccessibleCars) obj;
		Intrinsics.checkNotNullParameter(accessibleCars, "item");
		Intrinsics.checkNotNullParameter(bundle, "arg");
		Brand brand = accessibleCars.getBrand();
		String str = "";
		String brandName;
		// The brand name is empty when either the brand or its name is missing. The assignment
		// inside the condition keeps the name only on the path where both are present.
		if (brand == null || (brandName = brand.getName()) == null) {
			brandName = "";
		}
		Model model = accessibleCars.getModel();
		String modelName;
		if (model != null && (modelName = model.getName()) != null) {
			str = modelName;
		}
		Brand brand2 = accessibleCars.getBrand();
		Integer brandId;
		// Ids, unlike names, stay null when missing, so CarModel receives null rather than an
		// empty string; for example, a brand id of 7 becomes "7".
		String valueOf = (brand2 != null && (brandId = brand2.getId()) != null) ? brandId.toString() : null;
		Model model2 = accessibleCars.getModel();
		Integer modelId;
		String modelIdText = (model2 != null && (modelId = model2.getId()) != null) ? modelId.toString() : null;
		CarModel carModel = new CarModel(brandName, str, valueOf, modelIdText);
		// A Bundle without arg_sort_argument gives 0 here.
		carModel.transientCount = bundle.getInt("arg_sort_argument", 0);
		return carModel;
	}

	@Override
	public final List mapList(List list, Bundle bundle) {
		return BundleMapper.DefaultImpls.mapList(this, list, bundle);
	}
}
