/*
 * Moxy view state for ProductView. Each interface method wraps its arguments in a command, passes
 * it to the command queue, and then forwards the call to every attached view. The nested command
 * classes carry those arguments, so a queued call can be applied later through apply. With the
 * one-execution strategy, beforeApply puts the command in the queue and afterApply takes it out.
 * The queue therefore keeps a command only while no view has received it. The views collection and
 * the hasNotView check come from MvpViewState.
 */
package app.product.view;

import java.util.List;

import app.catalog.Additive;
import app.catalog.CartItem;
import app.catalog.Product;
import app.catalog.ProductType;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements ProductView itself so it can stand in for a view: each method records the call and
 * relays it.
 */
public final class ProductViewState extends MvpViewState<ProductView> implements ProductView {
   @Override
   public final void showAdditives(List<Additive> additives) {
      // The command is built before the view check so the call is recorded even when no view is
      // attached.
      ShowAdditivesCommand cm = new ShowAdditivesCommand(additives);
      // beforeApply must run first: it enqueues the command, and that is what lets a call made
      // with no view reach one later.
      viewCommands.beforeApply(cm);
      // Returning here skips afterApply and leaves the command queued; a view that attaches later
      // receives it through ShowAdditivesCommand.apply.
      if (hasNotView()) {
         return;
      }

      // Every attached view gets the same list reference; nothing is copied.
      for (ProductView v : this.views) {
         v.showAdditives(additives);
      }
      // afterApply drops the command once the views have it, so a view that attaches afterwards
      // does not get it replayed.
      viewCommands.afterApply(cm);
   }

   @Override
   public final void showError(String message) {
      ShowErrorCommand cm = new ShowErrorCommand(message);
      viewCommands.beforeApply(cm);
      // Same pattern as showAdditives: with no view attached, the error stays queued and is shown
      // once when a view attaches.
      if (hasNotView()) {
         return;
      }

      for (ProductView v : this.views) {
         v.showError(message);
      }
      viewCommands.afterApply(cm);
   }

   @Override
   public final void showQuantity(int quantity) {
      ShowQuantityCommand cm = new ShowQuantityCommand(quantity);
      viewCommands.beforeApply(cm);
      if (hasNotView()) {
         return;
      }

      for (ProductView v : this.views) {
         v.showQuantity(quantity);
      }

      viewCommands.afterApply(cm);
   }

   @Override
   public final void selectCartItem(CartItem cartItem, int position, boolean selected) {
      // The command built here is ShowCartItemCommand, whose tag differs from the method name;
      // apply still calls selectCartItem, so the tag is only a label.
      ShowCartItemCommand cm = new ShowCartItemCommand(cartItem, position, selected);
      viewCommands.beforeApply(cm);
      if (hasNotView()) {
         return;
      }

      for(ProductView view : this.views) {
         view.selectCartItem(cartItem, position, selected);
      }

      viewCommands.afterApply(cm);
   }

   @Override
   public final void showStateOfButton(boolean enabled) {
      ShowStateOfButtonCommand cm = new ShowStateOfButtonCommand(enabled);
      viewCommands.beforeApply(cm);
      if (hasNotView()) {
         return;
      }

      for (ProductView v : this.views) {
         v.showStateOfButton(enabled);
      }
      viewCommands.afterApply(cm);
   }

   @Override
   public final void setImageFavorite(int quantity) {
      // quantity is passed straight through; the view decides what image it selects.
      SetImageFavoriteCommand cm = new SetImageFavoriteCommand(quantity);
      viewCommands.beforeApply(cm);
      if (hasNotView()) {
         return;
      }

      for (ProductView v : this.views) {
         v.setImageFavorite(quantity);
      }

      viewCommands.afterApply(cm);
   }

   @Override
   public final void showControlButton(boolean visible) {
      ShowControlButtonCommand cm = new ShowControlButtonCommand(visible);
      viewCommands.beforeApply(cm);
      if (hasNotView()) {
         return;
      }

      for (ProductView v : this.views) {
         v.showControlButton(visible);
      }

      viewCommands.afterApply(cm);
   }

   @Override
   public final void onUpdatedProduct(boolean available, boolean onSale, boolean hasOptions, int quantity) {
      // All four values travel in one command, so a replay restores them in a single call rather
      // than piecemeal.
      OnUpdatedProductCommand cm = new OnUpdatedProductCommand(available, onSale, hasOptions, quantity);
      viewCommands.beforeApply(cm);
      if (hasNotView()) {
         return;
      }

      for (ProductView v : this.views) {
         v.onUpdatedProduct(available, onSale, hasOptions, quantity);
      }

      viewCommands.afterApply(cm);
   }

   @Override
   public final void showCost(double cost, Double oldCost) {
      // oldCost may be null and the command keeps it as is; cost is a primitive and is captured by
      // value.
      ShowCostCommand cm = new ShowCostCommand(cost, oldCost);
      viewCommands.beforeApply(cm);
      if (hasNotView()) {
         return;
      }

      for (ProductView v : this.views) {
         v.showCost(cost, oldCost);
      }

      viewCommands.afterApply(cm);
   }

   @Override
   public final void setupVariantListeners(Product product) {
      // Queued under the tag setCheckListener, but replaying it calls setupVariantListeners with
      // the same product.
      SetCheckListenerCommand cm = new SetCheckListenerCommand(product);
      viewCommands.beforeApply(cm);
      if (hasNotView()) {
         return;
      }

      for (ProductView v : this.views) {
         v.setupVariantListeners(product);
      }

      viewCommands.afterApply(cm);
   }

   @Override
   public final void bindProductType(Product product, ProductType composition) {
      // Queued as ShowProductCompositionCommand; replay goes to bindProductType.
      ShowProductCompositionCommand cm = new ShowProductCompositionCommand(product, composition);
      viewCommands.beforeApply(cm);
      if (hasNotView()) {
         return;
      }

      for (ProductView v : this.views) {
         v.bindProductType(product, composition);
      }

      viewCommands.afterApply(cm);
   }

   @Override
   public final void showSnackbar(String message) {
      ShowSnackbarCommand cm = new ShowSnackbarCommand(message);
      viewCommands.beforeApply(cm);
      if (hasNotView()) {
         return;
      }

      for (ProductView v : this.views) {
         v.showSnackbar(message);
      }

      viewCommands.afterApply(cm);
   }

   @Override
   public final void bindProduct(Product product, String productName, CartItem cartItem) {
      // Product, name and cart item are captured together so a late view binds all three in one
      // call.
      ShowProductCommand cm = new ShowProductCommand(product, productName, cartItem);
      viewCommands.beforeApply(cm);
      if (hasNotView()) {
         return;
      }

      for (ProductView v : this.views) {
         v.bindProduct(product, productName, cartItem);
      }

      viewCommands.afterApply(cm);
   }

   @Override
   public final void showFavorite(boolean favorite) {
      ShowFavoriteCommand cm = new ShowFavoriteCommand(favorite);
      viewCommands.beforeApply(cm);
      if (hasNotView()) {
         return;
      }

      for (ProductView v : this.views) {
         v.showFavorite(favorite);
      }

      viewCommands.afterApply(cm);
   }

   @Override
   public final void changeQuantityState(Boolean state, boolean visibility) {
      // A null state is stored unchanged, so a replay passes the same null to the view.
      ChangeQuantityStateCommand cm = new ChangeQuantityStateCommand(state, visibility);
      viewCommands.beforeApply(cm);
      if (hasNotView()) {
         return;
      }

      for (ProductView v : this.views) {
         v.changeQuantityState(state, visibility);
      }

      viewCommands.afterApply(cm);
   }

   /**
    * Holds the arguments of one onUpdatedProduct call. Its public final fields are fixed at
    * construction, so a queued replay sees exactly the values from the original call.
    */
   public final class OnUpdatedProductCommand extends ViewCommand {
      public final boolean available;
      public final boolean onSale;
      public final boolean hasOptions;
      public final int quantity;

      public OnUpdatedProductCommand(boolean available, boolean onSale, boolean hasOptions, int quantity) {
         // The tag string and OneExecutionStateStrategy tell the queue how to handle this command;
         // the strategy is what removes it once it has been applied.
         super("onUpdatedProduct", OneExecutionStateStrategy.class);
         this.available = available;
         this.onSale = onSale;
         this.hasOptions = hasOptions;
         this.quantity = quantity;
      }

      /**
       * Called by the queue for a view that attaches later; the cast holds because this state only
       * ever serves ProductView.
       */
      @Override
      public final void apply(MvpView view) {
         ((ProductView)view).onUpdatedProduct(this.available, this.onSale, this.hasOptions, this.quantity);
      }
   }

   /**
    * Its tag differs from the method it replays; apply alone decides the target, which is
    * setupVariantListeners.
    */
   public final class SetCheckListenerCommand extends ViewCommand {
      public final Product product;

      public SetCheckListenerCommand(Product product) {
         super("setCheckListener", OneExecutionStateStrategy.class);
         this.product = product;
      }

      @Override
      public final void apply(MvpView view) {
         ((ProductView)view).setupVariantListeners(this.product);
      }
   }

   public final class ShowAdditivesCommand extends ViewCommand {
      /**
       * Holds the caller's list by reference, so any change made to that list before replay is
       * visible when apply runs.
       */
      public final List<Additive> additives;

      public ShowAdditivesCommand(List<Additive> additives) {
         super("showAdditives", OneExecutionStateStrategy.class);
         this.additives = additives;
      }

      @Override
      public final void apply(MvpView v) {
         ((ProductView)v).showAdditives(this.additives);
      }
   }

   public final class SetImageFavoriteCommand extends ViewCommand {
      public final int quantity;

      public SetImageFavoriteCommand(int quantity) {
         super("setImageFavorite", OneExecutionStateStrategy.class);
         this.quantity = quantity;
      }

      @Override
      public final void apply(MvpView v) {
         ((ProductView)v).setImageFavorite(this.quantity);
      }
   }

   /**
    * Tagged showProduct but replays bindProduct with the stored product, name and cart item.
    */
   public final class ShowProductCommand extends ViewCommand {
      public final Product product;
      public final String productName;
      public final CartItem cartItem;

      public ShowProductCommand(Product product, String productName, CartItem cartItem) {
         super("showProduct", OneExecutionStateStrategy.class);
         this.product = product;
         this.productName = productName;
         this.cartItem = cartItem;
      }

      @Override
      public final void apply(MvpView v) {
         ((ProductView)v).bindProduct(this.product, this.productName, this.cartItem);
      }
   }

   public final class ShowErrorCommand extends ViewCommand {
      public final String message;

      public ShowErrorCommand(String message) {
         super("showError", OneExecutionStateStrategy.class);
         this.message = message;
      }

      @Override
      public final void apply(MvpView v) {
         ((ProductView)v).showError(this.message);
      }
   }

   public final class ShowControlButtonCommand extends ViewCommand {
      public final boolean visible;

      public ShowControlButtonCommand(boolean visible) {
         super("showControlButton", OneExecutionStateStrategy.class);
         this.visible = visible;
      }

      @Override
      public final void apply(MvpView v) {
         ((ProductView)v).showControlButton(this.visible);
      }
   }

   public final class ShowStateOfButtonCommand extends ViewCommand {
      public final boolean enabled;

      public ShowStateOfButtonCommand(boolean enabled) {
         super("showStateOfButton", OneExecutionStateStrategy.class);
         this.enabled = enabled;
      }

      @Override
      public final void apply(MvpView v) {
         ((ProductView)v).showStateOfButton(this.enabled);
      }
   }

   public final class ShowSnackbarCommand extends ViewCommand {
      public final String message;

      public ShowSnackbarCommand(String message) {
         super("showSnackbar", OneExecutionStateStrategy.class);
         this.message = message;
      }

      @Override
      public final void apply(MvpView v) {
         ((ProductView)v).showSnackbar(this.message);
      }
   }

   public final class ShowFavoriteCommand extends ViewCommand {
      public final boolean favorite;

      public ShowFavoriteCommand(boolean favorite) {
         super("showFavorite", OneExecutionStateStrategy.class);
         this.favorite = favorite;
      }

      @Override
      public final void apply(MvpView v) {
         ((ProductView)v).showFavorite(this.favorite);
      }
   }

   /**
    * Tagged showProductComposition; apply replays bindProductType with the stored composition.
    */
   public final class ShowProductCompositionCommand extends ViewCommand {
      public final Product product;
      public final ProductType composition;

      public ShowProductCompositionCommand(Product product, ProductType composition) {
         super("showProductComposition", OneExecutionStateStrategy.class);
         this.product = product;
         this.composition = composition;
      }

      @Override
      public final void apply(MvpView v) {
         ((ProductView)v).bindProductType(this.product, this.composition);
      }
   }

   public final class ShowCostCommand extends ViewCommand {
      public final double cost;
      /**
       * Kept boxed so that a null old cost survives queuing and replay.
       */
      public final Double oldCost;

      public ShowCostCommand(double cost, Double oldCost) {
         super("showCost", OneExecutionStateStrategy.class);
         this.cost = cost;
         this.oldCost = oldCost;
      }

      @Override
      public final void apply(MvpView v) {
         ((ProductView)v).showCost(this.cost, this.oldCost);
      }
   }

   public final class ChangeQuantityStateCommand extends ViewCommand {
      public final Boolean state;
      public final boolean visibility;

      public ChangeQuantityStateCommand(Boolean state, boolean visibility) {
         super("changeQuantityState", OneExecutionStateStrategy.class);
         this.state = state;
         this.visibility = visibility;
      }

      @Override
      public final void apply(MvpView v) {
         ((ProductView)v).changeQuantityState(this.state, this.visibility);
      }
   }

   /**
    * Tagged showCartItem; apply replays selectCartItem with the stored position and selection
    * flag.
    */
   public final class ShowCartItemCommand extends ViewCommand {
      public final CartItem cartItem;
      public final int position;
      public final boolean selected;

      public ShowCartItemCommand(CartItem cartItem, int position, boolean selected) {
         super("showCartItem", OneExecutionStateStrategy.class);
         this.cartItem = cartItem;
         this.position = position;
         this.selected = selected;
      }

      @Override
      public final void apply(MvpView v) {
         ((ProductView)v).selectCartItem(this.cartItem, this.position, this.selected);
      }
   }

   public final class ShowQuantityCommand extends ViewCommand {
      public final int quantity;

      public ShowQuantityCommand(int quantity) {
         super("showQuantity", OneExecutionStateStrategy.class);
         this.quantity = quantity;
      }

      /**
       * apply receives a plain MvpView, so the cast to ProductView is needed to reach
       * showQuantity.
       */
      @Override
      public final void apply(MvpView v) {
         ((ProductView)v).showQuantity(this.quantity);
      }
   }
}
