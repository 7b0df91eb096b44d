/*
 * Holds the taxi main screen's repositories and mapper, plus LiveData holders for profile, order,
 * order number, city contacts and location. The constructor fetches the profile synchronously from
 * profileRepository and posts it; every other holder starts empty. Each raw-typed field (profile,
 * order, orderNumber, sections) is the same object as its typed counterpart, so a value set
 * through either one reaches observers of both.
 */
package app.taxi.actions;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.client.repository.ClientRepository;
import app.mapper2.OrderListItemMapper;
import app.model.Order;
import app.model.Profile;
import app.model3.CityContact;
import app.order5.OrderRepository;
import app.profile.api.ClientApi;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class MainTaxiViewModel extends ViewModel {
    public final OrderRepository orderRepository;
    public final ClientRepository tenantRepository;
    public final ClientApi profileRepository;
    public final OrderListItemMapper orderListResponseToOrderMapper;

    public final MutableLiveData<Profile> profileState;

    public final MutableLiveData profile;

    public final MutableLiveData<Integer> orderState;

    public final MutableLiveData order;

    public final MutableLiveData<Order> orderNumberState;

    public final MutableLiveData orderNumber;

    public final MutableLiveData<List<CityContact>> sectionState;

    public final MutableLiveData sections;

    public final MutableLiveData<LatLng> locationState;

    public MainTaxiViewModel(
            OrderRepository orderRepository,
            ClientRepository tenantRepository,
            ClientApi profileRepository,
            OrderListItemMapper orderListResponseToOrderMapper
    ) {
        super();
        this.orderRepository = orderRepository;
        this.tenantRepository = tenantRepository;
        this.profileRepository = profileRepository;
        this.orderListResponseToOrderMapper = orderListResponseToOrderMapper;
        MutableLiveData<Profile> profileData = new MutableLiveData<>();
        // postValue hands the value to the main thread later, so reading profileState right after
        // construction can still return null.
        profileData.postValue(profileRepository.getProfile());
        profileState = profileData;
        profile = profileState;
        orderState = new MutableLiveData<>();
        order = orderState;
        orderNumberState = new MutableLiveData<>();
        orderNumber = orderNumberState;
        sectionState = new MutableLiveData<>();
        sections = sectionState;
        // locationState is the only holder without a raw-typed alias.
        locationState = new MutableLiveData<>();
    }

}
