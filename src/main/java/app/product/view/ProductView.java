/*
 * Declares the calls a product screen accepts from its presenter: binding the product and its
 * type, and showing quantity, cost, favorite state, additives, buttons and messages. Every method
 * is marked @OneExecution. A call made while no view is attached is held and delivered once when a
 * view attaches, and is not replayed after that.
 */
package app.product.view;

import java.util.List;

import app.catalog.Additive;
import app.catalog.CartItem;
import app.catalog.Product;
import app.catalog.ProductType;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface ProductView extends MvpView {
   @OneExecution
   void bindProduct(Product product, String productName, CartItem cartItem);

   @OneExecution
   void onUpdatedProduct(boolean available, boolean onSale, boolean hasOptions, int quantity);

   @OneExecution
   void bindProductType(Product product, ProductType composition);

   @OneExecution
   void showQuantity(int quantity);

   /**
    * oldCost is a boxed Double and so can be null, unlike cost; implementations must handle that
    * case.
    */
   @OneExecution
   void showCost(double cost, Double oldCost);

   @OneExecution
   void showError(String message);

   @OneExecution
   void selectCartItem(CartItem cartItem, int position, boolean selected);

   @OneExecution
   void setupVariantListeners(Product product);

   @OneExecution
   void showFavorite(boolean favorite);

   @OneExecution
   void setImageFavorite(int quantity);

   @OneExecution
   void showStateOfButton(boolean enabled);

   @OneExecution
   void showControlButton(boolean visible);

   @OneExecution
   void showSnackbar(String message);

   /**
    * state is a boxed Boolean and can be null, while visibility is a primitive and cannot.
    */
   @OneExecution
   void changeQuantityState(Boolean state, boolean visibility);

   @OneExecution
   void showAdditives(List<Additive> additives);
}
