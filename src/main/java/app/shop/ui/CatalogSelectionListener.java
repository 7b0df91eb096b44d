/*
 * Applies a product filter chosen in ProductFilterDialog. The selection is stored on the shop root
 * presenter as a new mutable list. The menu listener later passes that list to a new filter dialog
 * as its starting selection. Then each CatalogFragment currently hosted by the navigation host
 * gets a FilteredProductListCoroutine built from the selection and that fragment's own presenter.
 */
package app.shop.ui;

import androidx.fragment.app.Fragment;

import app.product.list.ProductFilterDialog;
import shop.catalog.filter.FilteredProductListCoroutine;

import com.calrinor.client.ui.shop.ShopRootActivity;
import com.calrinor.client.ui.shop.catalog.CatalogFragment;
import com.calrinor.client.ui.shop.catalog.CatalogPresenter;

import java.util.List;

import moxy.PresenterScopeKt;

import product.property.Property;

import eventloop.g0_2;

import kotlin.collections.CollectionsKt;

public final class CatalogSelectionListener implements ProductFilterDialog.FilterSelectionListener {

   public final ShopRootActivity activity;

   public CatalogSelectionListener(ShopRootActivity activity) {
      this.activity = activity;
   }

   @Override public final void onFilterSelected(List<Property> selectedTypeList) {
      activity.getPresenter()
            .products = CollectionsKt.toMutableList(selectedTypeList);
      for (Fragment fragment : activity.getNavHostFragment().getChildFragmentManager().getFragments()) {
         if (fragment instanceof CatalogFragment) {
            CatalogFragment catalogFragment = (CatalogFragment) fragment;
            CatalogPresenter catalogPresenter = catalogFragment.getPresenter();
            // The catalog presenter's own presenter scope and dispatcher are passed along with the
            // coroutine object. Child fragments that are not catalogs are skipped.
            g0_2.h0(PresenterScopeKt.getPresenterScope(catalogPresenter), catalogPresenter.dispatcher, 0,
                  new FilteredProductListCoroutine(selectedTypeList, catalogPresenter), 2);
         }
      }
   }
}
