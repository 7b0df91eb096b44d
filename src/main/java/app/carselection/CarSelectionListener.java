/*
 * Takes the model list back from the filter adapter and rebuilds the dialog's selectedCars from
 * the models marked checked. It then stores the whole list, checked or not, as the dialog's
 * carList.
 */
package app.carselection;

import app.model.CarModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import ui.filter.CarFilterAdapter;

public final class CarSelectionListener implements CarFilterAdapter.Listener {
    public final CarFilterDialog presenter;

    public CarSelectionListener(CarFilterDialog presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onModelsSelected(List<CarModel> carList) {
        Intrinsics.checkNotNullParameter(carList, "carList");
        // Clearing first means selectedCars holds only the models checked in this call. Without
        // it, models from an earlier call would remain.
        this.presenter.selectedCars.clear();
        final CarFilterDialog carFilterDialog = this.presenter;
        for (CarModel carModel : carList) {
            if (carModel.checked) {
                carFilterDialog.selectedCars.add(carModel);
            }
        }
        this.presenter.carList = carList;
    }
}
