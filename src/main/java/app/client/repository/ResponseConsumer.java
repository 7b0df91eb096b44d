/*
 * Hands an RxJava success value to TenantRepositoryImpl.deliverResult together with the stored
 * listener. The index, fixed at construction, decides which response type the value is cast to, so
 * one class serves nine request kinds: indexes 0 to 7 and a default. The casts matter because Java
 * picks the deliverResult overload from the argument's static type at compile time.
 */
package app.client.repository;

import app.response.ApiCallback;

import com.calrinor.client.data.network.response.ClientOwnAddressResponse;
import com.calrinor.client.data.network.response.cars.AccessibleCarsResponse;
import com.calrinor.client.data.network.response.shop.ProviderNewsResponse;
import com.calrinor.client.data.network.response.tenant.CallbackToWorkerResponse;
import com.calrinor.client.data.network.response.tenant.DownloadLinksResponse;
import com.calrinor.client.data.network.response.tenant.ReferralListResponse;
import com.calrinor.client.data.network.response.tenant.bonuses.ActivateReferralSystemResponse;
import com.calrinor.client.data.network.response.tenant.bonuses.ReferralSystemResponse;
import com.calrinor.client.data.network.response.tenant.tariff.TariffListResponse;

public final class ResponseConsumer implements io.reactivex.functions.Consumer {
   public final TenantRepositoryImpl owner;
   public final ApiCallback listener;
   /**
    * Selects the case in accept; a value outside 0 to 7 falls to the default branch.
    */
   public final int index;

   public ResponseConsumer(TenantRepositoryImpl owner, ApiCallback listener, int index) {
      this.index = index;
      this.owner = owner;
      this.listener = listener;
   }

   @Override
   public final void accept(Object obj) {
      // Index 3, for example, casts to TariffListResponse and calls the deliverResult overload for
      // that type. Index 8 or -1 reaches the default and expects a ClientOwnAddressResponse. A
      // value whose runtime type differs from its index's case throws ClassCastException before
      // delivery.
      switch (this.index) {
         case 0:
            DownloadLinksResponse downloadLinks = (DownloadLinksResponse) obj;
            this.owner.deliverResult(this.listener, downloadLinks);
            return;
         case 1:
            ProviderNewsResponse providerNews = (ProviderNewsResponse) obj;
            this.owner.deliverResult(this.listener, providerNews);
            return;
         case 2:
            ReferralListResponse referralList = (ReferralListResponse) obj;
            this.owner.deliverResult(this.listener, referralList);
            return;
         case 3:
            TariffListResponse tariffList = (TariffListResponse) obj;
            this.owner.deliverResult(this.listener, tariffList);
            return;
         case 4:
            ActivateReferralSystemResponse activateReferral = (ActivateReferralSystemResponse) obj;
            this.owner.deliverResult(this.listener, activateReferral);
            return;
         case 5:
            CallbackToWorkerResponse callbackToWorker = (CallbackToWorkerResponse) obj;
            this.owner.deliverResult(this.listener, callbackToWorker);
            return;
         case 6:
            ReferralSystemResponse referralSystem = (ReferralSystemResponse) obj;
            this.owner.deliverResult(this.listener, referralSystem);
            return;
         case 7:
            AccessibleCarsResponse accessibleCars = (AccessibleCarsResponse) obj;
            this.owner.deliverResult(this.listener, accessibleCars);
            return;
         default:
            ClientOwnAddressResponse ownAddress = (ClientOwnAddressResponse) obj;
            this.owner.deliverResult(this.listener, ownAddress);
            return;
      }
   }
}
