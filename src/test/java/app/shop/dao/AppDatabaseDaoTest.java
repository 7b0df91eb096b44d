/*
 * Exercises the app's Room DAOs against a database built before each test and closed after it.
 * Each test writes entities, reads them back and checks replace-on-same-key inserts, ordering
 * columns, status and key queries, and deletes that cascade through foreign keys. Suspend DAO
 * members are called from Java through await, which runs them inside runBlocking.
 */
package app.shop.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteConstraintException;

import androidx.room.Room;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.catalog.CartItem;
import app.catalog.CartItemPromoInfo;
import app.model.Address;
import app.model.Order;
import app.model.Passenger;
import app.model.trip.Trip;
import app.model.trip.TripPoint;
import app.model3.City;
import app.model3.CityContact;
import app.model3.CityPayment;
import app.tariff.Tariff;
import com.calrinor.client.data.storage.AppDatabase;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What the jobs keep, stored in the app's own Room database and read back through its DAOs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppDatabaseDaoTest {
    /**
     * Opened in open and closed in close, so each test works on its own handle.
     */
    private AppDatabase db;

    @Before
    public void open() {
        // Built as AppModules2 builds it; Robolectric runs the test on the main thread.
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "app-database")
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    /** Runs one suspend DAO member to its end. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T await(Function1<Continuation<? super T>, Object> call) {
        // runBlocking calls the lambda with its coroutine's continuation, which is handed to the
        // suspend member; the raw casts bridge Java generics to the Kotlin function types, and the
        // result is whatever the member returned. InterruptedException from runBlocking fails the
        // test.
        try {
            return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (Function2) (scope, c) -> call.invoke((Continuation) c));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The id goes into timeStamp, which the tests use as the key: 0 lets insertAddress assign one,
     * and a known id replaces that row. version carries the position that orders getAddresses, and
     * lon stays null to check that a null column round-trips.
     */
    private static Address address(long id, long orderId, int position, String street) {
        Address a = new Address();
        a.timeStamp = id;
        a.setOrderId(orderId);
        a.version = position;
        a.city = "Kazan";
        a.street = street;
        a.lat = "55.79";
        a.lon = null;
        return a;
    }

    @Test
    public void addressKeyReplacesTheRowAndDeleteByOrderLeavesOtherOrders() {
        OrderDaoBase dao = db.orderDaoBase();
        long id = dao.insertAddress(address(0, 7, 2, "Baumana"));
        Address read = dao.getAddressById(id);
        assertEquals("Baumana", read.street);
        assertEquals(7, read.getOrderId());
        assertEquals("55.79", read.lat);
        assertNull(read.lon);

        // Writing with the returned id replaces the Baumana row rather than adding one, and insert
        // returns that same id.
        assertEquals("same id: replaced", id, dao.insertAddress(address(id, 7, 2, "Pushkina")));
        dao.insertAddress(address(0, 7, 1, "Kremlyovskaya"));
        dao.insertAddress(address(0, 8, 1, "Tukaya"));
        // Order 7 now holds Pushkina at position 2 and Kremlyovskaya at position 1; Tukaya belongs
        // to order 8.
        List<Address> seven = dao.getAddresses(7);
        assertEquals(2, seven.size());
        assertEquals("by position", "Kremlyovskaya", seven.get(0).street);
        assertEquals("Pushkina", seven.get(1).street);

        // deleteAddressesAsync is a suspend member, so it runs through await.
        await(c -> dao.deleteAddressesAsync(7, c));
        assertTrue(dao.getAddresses(7).isEmpty());
        assertEquals("Tukaya", dao.getFirstAddress(8).street);
    }

    @Test
    public void orderReplacesByIdAndIsFoundByItsStatus() {
        OrderDaoBase dao = db.orderDaoBase();
        // An order made as "temp" is what getTempOrder finds; it is not yet active, so
        // getActiveOrder returns null.
        Order temp = new Order("temp");
        temp.tariffId = "t1";
        temp.deliveryCost = 150.5;
        temp.promo = "SPRING";
        long id = dao.insertOrder(temp);
        Order read = dao.getTempOrder();
        assertEquals(id, read.id);
        assertEquals("t1", read.tariffId);
        assertEquals(150.5, read.deliveryCost, 0);
        assertEquals("SPRING", read.promo);
        assertNull(dao.getActiveOrder());

        read.comment = "ring twice";
        // Re-inserting the read order keeps its id, so the table still has one row, now carrying
        // the new comment.
        assertEquals("same id: replaced", id, dao.insertOrder(read));
        assertEquals(1, dao.getOrders().size());
        // Giving the order a server id and status "new" moves it from temp to active, and
        // findOrder then finds it by that server id.
        dao.updateReceivedOrder(id, "srv-42", "new");
        assertNull(dao.getTempOrder());
        assertEquals(id, dao.getActiveOrder().id);
        assertEquals("ring twice", dao.findOrder("srv-42").comment);
        // updateOrderStatus returns the number of rows changed; once completed, the order is no
        // longer active.
        assertEquals(1, dao.updateOrderStatus("srv-42", "completed"));
        assertNull(dao.getActiveOrder());

        dao.clearOrders();
        assertTrue(dao.getOrders().isEmpty());
    }

    @Test
    public void replacePassengerKeepsOnePassengerAnOrder() {
        OrderDaoBase dao = db.orderDaoBase();
        // Both passengers carry order id "5"; after replacePassenger Anna is the one read back,
        // whether looked up by the number or by the string form of that id.
        dao.insertPassenger(new Passenger(0, "Ivan", "+7900", "Petrov", "", "5"));
        dao.replacePassenger(new Passenger(0, "Anna", "+7911", "Sidorova", "", "5"));
        assertEquals("Anna", dao.getPassenger(5).name);
        assertEquals("Anna", dao.getPassengerByOrderId("5").name);
    }

    /**
     * A point refers to its trip by tripId, and positionId sets its place in getPoints.
     */
    private static TripPoint point(String pointId, String trip, int position, String city) {
        TripPoint p = new TripPoint();
        p.pointId = pointId;
        p.trip = trip;
        p.positionId = position;
        p.city = city;
        return p;
    }

    @Test
    public void tripPointsBelongToAStoredTripAndGoWithIt() {
        ConfigDao dao = db.configDao();
        Trip trip = new Trip();
        trip.tripId = "trip-1";
        trip.tripNumber = "101";
        dao.insertTrip(trip);
        dao.insertPoint(point("p1", "trip-1", 1, "Kazan"));
        dao.insertPoint(point("p2", "trip-1", 2, "Moscow"));
        assertEquals("101", dao.getTrips().get(0).tripNumber);
        List<TripPoint> points = dao.getPoints("trip-1");
        assertEquals(2, points.size());
        // Moscow has position 2, so it comes second.
        assertEquals("Moscow", points.get(1).city);
        // trip-9 was never stored, so the foreign key rejects the point.
        assertThrows("no such trip", SQLiteConstraintException.class,
                () -> dao.insertPoint(point("p3", "trip-9", 1, "Ufa")));

        dao.deleteAll();
        assertTrue(dao.getTrips().isEmpty());
        assertTrue("points cascade with the trip", dao.getPoints("trip-1").isEmpty());
    }

    /**
     * Lines are looked up by productId, tariff and typeId together, as getBlockByTriple shows;
     * sectionId and typeId stay fixed.
     */
    private static CartItem cartItem(String productId, String tariffId, boolean selected) {
        CartItem item = new CartItem();
        item.productId = productId;
        item.sectionId = "s1";
        item.typeId = "big";
        item.quantity = 1;
        item.promoCode = tariffId; // the tariff_id column
        item.available = selected; // the selected_by_user column
        return item;
    }

    @Test
    public void cartLineReplacesByIdAndDeletesFollowTariffAndSelection() {
        DictionaryDao dao = db.dictionaryDao();
        CartItem pizza = cartItem("pizza", "food", true);
        pizza.quantity = 2;
        pizza.price = "450";
        long id = dao.insertBlock(pizza);
        CartItem read = dao.getBlockByTriple("pizza", "food", "big");
        assertEquals(id, read.id);
        assertEquals(2, read.quantity);
        assertEquals("450", read.price);
        assertEquals("food", read.promoCode);
        assertTrue(read.available);

        read.quantity = 3;
        // saveBlock with the line's own id replaces it, so pizza still has one row, now with
        // quantity 3.
        dao.saveBlock(read);
        assertEquals("same id: replaced", 1, dao.listBlocks("pizza").size());
        assertEquals(3, dao.getCurrentBlock().quantity);
        // The promo row is keyed to the cart line's id, which is why deleting that line removes it
        // below.
        dao.insertCategory(new CartItemPromoInfo(id, "promo-1", "code-1"));
        assertEquals("code-1", dao.getCategoryById(id).codeId);

        dao.saveBlock(cartItem("cola", "food", false));
        dao.saveBlock(cartItem("rose", "flowers", true));
        // flushAll removes lines whose selected_by_user is false: cola goes, while pizza and rose
        // stay.
        dao.flushAll();
        assertTrue("unselected lines go", dao.listBlocks("cola").isEmpty());
        // deleteByKey removes every line of the tariff "food", which by now is only pizza.
        await(c -> dao.deleteByKey("food", c));
        assertTrue(dao.listBlocksByKey("food").isEmpty());
        assertNull("promo rows cascade with their line", dao.getCategoryById(id));
        // The flowers line has a different tariff and survives.
        assertEquals(1, dao.listBlocksByKey("flowers").size());
        dao.clearAll();
        assertNull(dao.getCurrentBlock());
    }

    /**
     * Each city carries one contact and two payments whose last argument sets their sort: CARD at
     * 1 comes before CASH at 2.
     */
    private static City city(String id, String name) {
        return new City(id, name, 55.79, 49.12, "RUB", "+7843", "[]",
                Collections.singletonList(new CityContact(id, "support", "phone", "+7000")),
                Arrays.asList(new CityPayment(id, "CASH", 2), new CityPayment(id, "CARD", 1)));
    }

    @Test
    public void citySyncReplacesTheWholeListAndContactsAndPaymentsGoWithTheirCity() {
        DataStore dao = db.dataStore();
        // Here the sync returns TRUE, after which the city and its contact and payments are
        // readable by the city id.
        assertEquals(Boolean.TRUE, await(c -> dao.syncProviderList(Collections.singletonList(city("c1", "Kazan")), c)));
        City kazan = dao.getProvider("c1");
        assertEquals("Kazan", kazan.cityName);
        assertEquals(55.79, kazan.latitude, 0);
        assertEquals("RUB", kazan.currency);
        assertEquals("+7000", dao.getProviderServices("c1").get(0).value);
        List<CityPayment> payments = dao.getProviderItems("c1");
        assertEquals("by sort", "CARD", payments.get(0).type);
        assertEquals("CASH", payments.get(1).type);

        // A second sync with only Moscow drops Kazan, and Kazan's contacts go with it.
        await(c -> dao.syncProviderList(Collections.singletonList(city("c2", "Moscow")), c));
        assertNull(dao.getProvider("c1"));
        assertTrue(dao.getProviderServices("c1").isEmpty());
        assertEquals(1, dao.getProviders().size());

        // Deleting a city by id also removes its payments.
        dao.deleteProviderById("c2");
        assertTrue(dao.getProviders().isEmpty());
        assertTrue(dao.getProviderItems("c2").isEmpty());
    }

    /**
     * Each tariff belongs to a city through cityId; getServicesByProvider orders a city's tariffs
     * by sort.
     */
    private static Tariff tariff(String tariffId, String cityId, String name, int sort) {
        Tariff t = new Tariff();
        t.tariffId = tariffId;
        t.cityId = cityId;
        t.name = name;
        t.priority = sort; // the sort column
        return t;
    }

    @Test
    public void tariffKeyReplacesTheRowAndDeleteAllEmptiesTheTable() {
        DataStore dao = db.dataStore();
        long key = dao.insertService(tariff("t1", "c1", "Economy", 2));
        dao.insertService(tariff("t2", "c1", "Comfort", 1));
        // Cargo belongs to c2, so c1's list holds only two.
        dao.insertService(tariff("t3", "c2", "Cargo", 0));
        List<Tariff> c1 = dao.getServicesByProvider("c1");
        assertEquals(2, c1.size());
        assertEquals("by sort", "Comfort", c1.get(0).name);

        Tariff economy = dao.getService("t1");
        assertEquals(key, economy.key);
        // tariff() never sets addressCount, yet the stored row reads back "one_required".
        assertEquals("one_required", economy.addressCount);
        economy.name = "Economy+";
        // Inserting the read tariff with its key replaces the row: the table keeps three rows and
        // t1 reads the new name.
        assertEquals("same key: replaced", key, dao.insertService(economy));
        assertEquals(3, dao.getAllServices().size());
        assertEquals("Economy+", dao.getService("t1").name);

        dao.deleteAllServices();
        assertTrue(dao.getAllServices().isEmpty());
    }
}
