/*
 * Reads and writes the profile, country and payment tables, plus some orders-table updates,
 * through adapters and prepared statements that the constructor builds once and each call reuses.
 * Whole-entity writes go through insertion or update adapters whose bind methods fill the SQL
 * placeholders from the entity's fields, inside DaoSupport transactions. Reads go through the
 * static readers PROFILE, COUNTRY and PAYMENT, which turn each cursor row into an entity with the
 * converters at the end of the class. Single-statement writes pass their arguments to
 * DaoSupport.execute or executeAsync in the order of the statement's placeholders. The
 * Continuation-taking members return whatever DaoSupport's async helpers return.
 */
package app.shop.dao;

import android.database.Cursor;

import androidx.room.RoomDatabaseKt;
import androidx.room.util.CursorUtil;

import java.util.List;

import app.model.Country;
import app.model.PaymentType;
import app.model.Profile;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import t1.a0_2;
import t1.i0_2;
import t1.l_2;
import t1.m_2;
import x1.h_2;

/**
 * OrderDao2 in the form Room generates. Members that take or return a Profile, Country or
 * PaymentType work on the profile, country and payment tables as Room's entity methods would: an
 * entity parameter with a long result inserts it, one with an int result updates it, and the
 * queries read those tables. deleteAllOrders, resetTempOrders and deleteOrdersByStatus are the
 * profile repository's clearProfile, clearPaymentList and removeItem (by payment id); the other
 * members with only plain parameters follow their names on the orders table.
 */
public final class BillingDaoImpl extends OrderDao2 {
    /**
     * The one database that every adapter and prepared statement below is created against in the
     * constructor.
     */
    private final a0_2 __db;
    private final m_2 __insertionAdapterOfProfile;
    /**
     * Profile has both an insertion and an update adapter; countries and payments are only ever
     * inserted here, replacing rows with a conflicting key.
     */
    private final l_2 __updateAdapterOfProfile;
    private final m_2 __insertionAdapterOfCountry;
    private final m_2 __insertionAdapterOfPaymentType;
    /**
     * Built once and reused on each call. Each caller passes its values in the order of the
     * statement's placeholders, with the row id last where there is a WHERE id.
     */
    private final i0_2 __preparedStmtOfDeleteAllOrders;
    private final i0_2 __preparedStmtOfResetTempOrders;
    private final UpdateOrderPromoQuery __preparedStmtOfUpdatePromo;
    private final UpdateOrderBonusQuery __preparedStmtOfUpdateOrderBonus;
    private final UpdateOrderCommentQuery __preparedStmtOfUpdateOrderComment;
    private final UpdateOrderNumberQuery __preparedStmtOfUpdateOrderNumber;
    private final UpdateOrderIdQuery __preparedStmtOfUpdateOrderOrderId;
    private final UpdateOrderTimeQuery __preparedStmtOfUpdateOrderTime;
    private final UpdateOrderTariffAndTypeQuery __preparedStmtOfUpdateOrderTariff;
    private final UpdateOrderDeliveryTypeQuery __preparedStmtOfUpdateDeliveryType;
    private final UpdateOrderDeliveryCostQuery __preparedStmtOfUpdateDeliveryCost;
    private final UpdateOrderTimeIntervalQuery __preparedStmtOfUpdateOrderTimeInterval;
    private final UpdateOrderTypeQuery __preparedStmtOfUpdateOrderType;
    private final UpdateOrderUuidQuery __preparedStmtOfUpdateOrderUuid;
    private final i0_2 __preparedStmtOfDeleteOrdersByStatus;
    private final i0_2 __preparedStmtOfUpdateOrderStatus;
    private final i0_2 __preparedStmtOfUpdateOrderAddressFields;

    public BillingDaoImpl(a0_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfProfile = new m_2(__db) {
            @Override
            public String c() {
                // The first placeholder is the id: nullif(?, 0) turns an id of 0 into NULL, so a
                // profile not yet stored is not inserted with id 0. INSERT OR REPLACE lets a row
                // with a conflicting key give way to the new one. The 43 placeholders follow
                // PROFILE_COLUMNS in order and are filled by __bindProfile.
                return "INSERT OR REPLACE INTO `profile` (" + PROFILE_COLUMNS + ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(h_2 statement, Object entity) {
                __bindProfile(statement, (Profile) entity);
            }
        };
        this.__updateAdapterOfProfile = new l_2(__db) {
            @Override
            public String c() {
                // The SET list is derived from PROFILE_COLUMNS: each "`," becomes "` = ?,", so
                // "`id`,`client_id`" turns into "`id` = ?,`client_id` = ?". The last column,
                // `language`, has no trailing comma, so the appended " = ?" supplies its
                // placeholder. That gives 43 SET placeholders and a 44th for the WHERE id.
                return "UPDATE OR REPLACE `profile` SET " + PROFILE_COLUMNS.replace("`,", "` = ?,") + " = ? WHERE `id` = ?";
            }

            @Override
            public void e(h_2 statement, Object entity) {
                final Profile profile = (Profile) entity;
                __bindProfile(statement, profile);
                // __bindProfile fills placeholders 1 to 43 of the SET list. Position 44 is the
                // WHERE `id`, so the row updated is the one whose id equals this profileId, which
                // is also written into the id column at position 1.
                statement.F(44, profile.profileId);
            }
        };
        this.__insertionAdapterOfCountry = new m_2(__db) {
            @Override
            public String c() {
                // country_code comes first and the id second. The id is taken from the country's
                // serverId, and a serverId of 0 becomes NULL through nullif.
                return "INSERT OR REPLACE INTO `country` (`country_code`,`id`,`country_id`,`phone_mask`,`name_english`,`desc_english`,`name_russian`,`desc_russian`) VALUES (?,nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void e(h_2 statement, Object entity) {
                final Country country = (Country) entity;
                // country_code passes an empty string as the last argument, while the optional
                // text fields below pass null. This matches the reader, which yields "" for a
                // missing code and null for those fields.
                DaoSupport.bindText(statement, 1, country.getCountryCode(), "");
                statement.F(2, country.getServerId());
                statement.F(3, country.getCountryId());
                DaoSupport.bindText(statement, 4, country.getMask(), null);
                DaoSupport.bindText(statement, 5, country.getNameEn(), null);
                DaoSupport.bindText(statement, 6, country.getDescEn(), null);
                DaoSupport.bindText(statement, 7, country.getNameRu(), null);
                DaoSupport.bindText(statement, 8, country.getDescRu(), null);
            }
        };
        this.__insertionAdapterOfPaymentType = new m_2(__db) {
            @Override
            public String c() {
                // The id is the last placeholder here, so its nullif wraps position 6 rather than
                // 1.
                return "INSERT OR REPLACE INTO `payment` (`payment_type`,`payment_id`,`balance`,`description`,`sort`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void e(h_2 statement, Object entity) {
                final PaymentType payment = (PaymentType) entity;
                DaoSupport.bindText(statement, 1, payment.paymentType, "");
                DaoSupport.bindText(statement, 2, payment.paymentId, "");
                DaoSupport.bindText(statement, 3, payment.balance, "");
                DaoSupport.bindText(statement, 4, payment.description, "");
                statement.F(5, payment.sort);
                // The payment's version field is its row id. Position 6 is the nullif id
                // placeholder, and the reader puts the id column back into version.
                statement.F(6, payment.version);
            }
        };
        // Neither statement has a WHERE clause: the first empties the whole profile table
        // (deleteAllOrders), the second the whole payment table (resetTempOrders).
        this.__preparedStmtOfDeleteAllOrders = DaoSupport.statement(__db, "DELETE FROM profile");
        this.__preparedStmtOfResetTempOrders = DaoSupport.statement(__db, "DELETE FROM payment");
        this.__preparedStmtOfUpdatePromo = new UpdateOrderPromoQuery(__db);
        this.__preparedStmtOfUpdateOrderBonus = new UpdateOrderBonusQuery(__db);
        this.__preparedStmtOfUpdateOrderComment = new UpdateOrderCommentQuery(__db);
        this.__preparedStmtOfUpdateOrderNumber = new UpdateOrderNumberQuery(__db);
        this.__preparedStmtOfUpdateOrderOrderId = new UpdateOrderIdQuery(__db);
        this.__preparedStmtOfUpdateOrderTime = new UpdateOrderTimeQuery(__db);
        this.__preparedStmtOfUpdateOrderTariff = new UpdateOrderTariffAndTypeQuery(__db);
        this.__preparedStmtOfUpdateDeliveryType = new UpdateOrderDeliveryTypeQuery(__db);
        this.__preparedStmtOfUpdateDeliveryCost = new UpdateOrderDeliveryCostQuery(__db);
        this.__preparedStmtOfUpdateOrderTimeInterval = new UpdateOrderTimeIntervalQuery(__db);
        this.__preparedStmtOfUpdateOrderType = new UpdateOrderTypeQuery(__db);
        this.__preparedStmtOfUpdateOrderUuid = new UpdateOrderUuidQuery(__db);
        // Deletes from the payment table, matching payment_id to the single argument that
        // deleteOrdersByStatus passes.
        this.__preparedStmtOfDeleteOrdersByStatus = DaoSupport.statement(__db, "DELETE FROM payment WHERE payment_id = ?");
        // Arguments go status first, then id, the order updateOrderStatus passes them.
        this.__preparedStmtOfUpdateOrderStatus = DaoSupport.statement(__db, "UPDATE orders SET status = ? WHERE id = ?");
        // Writes four profile columns for one profile id; updateOrderAddressFields passes its four
        // values and then the id in this order.
        this.__preparedStmtOfUpdateOrderAddressFields = DaoSupport.statement(__db, "UPDATE profile SET payment_type = ?, pan = ?, company = ?, client_type = ? WHERE id = ?");
    }

    /**
     * Static readers shared by every query below; each maps one cursor row through the matching
     * converter at the end of the class.
     */
    private static final DaoSupport.CursorReader<Profile> PROFILE = new DaoSupport.CursorReader<Profile>() {
        @Override
        public Profile read(Cursor cursor) {
            return __entityCursorConverter_profile(cursor);
        }
    };

    private static final DaoSupport.CursorReader<Country> COUNTRY = new DaoSupport.CursorReader<Country>() {
        @Override
        public Country read(Cursor cursor) {
            return __entityCursorConverter_country(cursor);
        }
    };

    private static final DaoSupport.CursorReader<PaymentType> PAYMENT = new DaoSupport.CursorReader<PaymentType>() {
        @Override
        public PaymentType read(Cursor cursor) {
            return __entityCursorConverter_paymentType(cursor);
        }
    };

    /**
     * The profile with the highest id counts as the current one. All three profile reads here use
     * this query, so they return at most that one row.
     */
    private static final String LATEST_PROFILE = "SELECT * FROM profile ORDER BY id DESC LIMIT 1";

    // ---- orders, by name ----

    @Override
    public Object deleteAllOrders(final Continuation<? super Unit> continuation) {
        // Empties the profile table through the async helper; the result follows the Continuation
        // convention of the other suspend-style members.
        return DaoSupport.executeAsync(__db, __preparedStmtOfDeleteAllOrders, continuation);
    }

    @Override
    public void deleteOrdersByStatus(final String status) {
        DaoSupport.execute(__db, __preparedStmtOfDeleteOrdersByStatus, status);
    }

    @Override
    public boolean hasOrders() {
        // A COUNT query always returns one row, and the FIRST_INT reader takes its first column.
        final Integer count = DaoSupport.one(__db, "SELECT COUNT(*) FROM orders", DaoSupport.FIRST_INT);
        // True only for a positive count; a null result also counts as no orders.
        return count != null && count > 0;
    }

    @Override
    public Object resetTempOrders(final Continuation<? super Unit> continuation) {
        return DaoSupport.executeAsync(__db, __preparedStmtOfResetTempOrders, continuation);
    }

    @Override
    public int updatePromo(final long id, final String promo) {
        // The promo is passed before the id, matching the statement's SET-then-WHERE order. The
        // int returned is whatever DaoSupport.execute gives back.
        return DaoSupport.execute(__db, __preparedStmtOfUpdatePromo, promo, id);
    }

    /** Runs updateOrderOrderId and updateOrderStatus in one transaction. */
    @Override
    public Object updateOrderPair(final long id, final String orderId, final String status, final Continuation<? super Unit> continuation) {
        // OrderUpdateBlock carries this DAO and the three values into the transaction, so both
        // updates see the same id.
        return RoomDatabaseKt.withTransaction(__db, new OrderUpdateBlock(this, id, orderId, status), continuation);
    }

    @Override
    public void updateOrderAddressFields(final long id, final String paymentType, final String pan, final String company, final String clientType) {
        // The four values come before the id, in the order of the payment_type, pan, company and
        // client_type placeholders.
        DaoSupport.execute(__db, __preparedStmtOfUpdateOrderAddressFields, paymentType, pan, company, clientType, id);
    }

    @Override
    public void updateOrderBonus(final long id, final long bonus) {
        DaoSupport.execute(__db, __preparedStmtOfUpdateOrderBonus, bonus, id);
    }

    @Override
    public void updateOrderComment(final long id, final String comment) {
        DaoSupport.execute(__db, __preparedStmtOfUpdateOrderComment, comment, id);
    }

    @Override
    public void updateOrderNumber(final long id, final String number) {
        DaoSupport.execute(__db, __preparedStmtOfUpdateOrderNumber, number, id);
    }

    @Override
    public void updateOrderOrderId(final long id, final String orderId) {
        DaoSupport.execute(__db, __preparedStmtOfUpdateOrderOrderId, orderId, id);
    }

    @Override
    public void updateOrderStatus(final long id, final String status) {
        DaoSupport.execute(__db, __preparedStmtOfUpdateOrderStatus, status, id);
    }

    @Override
    public Object updateOrderTime(final long id, final String time, final Continuation<? super Unit> continuation) {
        // The async counterpart of the other updates: time, then id, with the continuation passed
        // ahead of them.
        return DaoSupport.executeAsync(__db, __preparedStmtOfUpdateOrderTime, continuation, time, id);
    }

    @Override
    public void updateOrderTariff(final long id, final String tariffId, final String tariffName, final String orderType) {
        // Three values and then the id, for a statement that sets tariff id, tariff name and order
        // type together.
        DaoSupport.execute(__db, __preparedStmtOfUpdateOrderTariff, tariffId, tariffName, orderType, id);
    }

    @Override
    public void updateDeliveryType(final long id, final int type) {
        DaoSupport.execute(__db, __preparedStmtOfUpdateDeliveryType, type, id);
    }

    @Override
    public void updateDeliveryCost(final long id, final String cost) {
        DaoSupport.execute(__db, __preparedStmtOfUpdateDeliveryCost, cost, id);
    }

    @Override
    public void updateOrderTimeInterval(final long id, final String interval) {
        DaoSupport.execute(__db, __preparedStmtOfUpdateOrderTimeInterval, interval, id);
    }

    @Override
    public void updateOrderTimeIntervalId(final long id, final int intervalId) {
        // Passes the int intervalId to the same prepared statement that updateOrderTimeInterval
        // uses for its string.
        DaoSupport.execute(__db, __preparedStmtOfUpdateOrderTimeInterval, intervalId, id);
    }

    @Override
    public void updateOrderType(final long id, final String type) {
        DaoSupport.execute(__db, __preparedStmtOfUpdateOrderType, type, id);
    }

    @Override
    public void updateOrderUuid(final long id, final String uuid) {
        DaoSupport.execute(__db, __preparedStmtOfUpdateOrderUuid, uuid, id);
    }

    // ---- profile ----

    /** Inserts the profile (replacing a row with its id); the new row id. */
    @Override
    public long countOrderRows(final Profile row) {
        // The insert runs inside a DaoSupport transaction, and the id from insertAndReturnId is
        // boxed into the Long result.
        return DaoSupport.inTransaction(__db, new DaoSupport.Work<Long>() {
            @Override
            public Long run() {
                return __insertionAdapterOfProfile.insertAndReturnId(row);
            }
        });
    }

    /** Updates the stored row of this profile; the number of rows changed. */
    @Override
    public int countOrders(final Profile profile) {
        return DaoSupport.inTransaction(__db, new DaoSupport.Work<Integer>() {
            @Override
            public Integer run() {
                // The count is 0 when no stored row has the profile's id. editProfile in the
                // extensions passes that 0 on to its callers.
                return __updateAdapterOfProfile.handle(profile);
            }
        });
    }

    /** Same update as countOrders. */
    @Override
    public int countActiveOrders(final Profile profile) {
        return countOrders(profile);
    }

    @Override
    public Profile getLatestOrderState() {
        // Callers such as editProfile and isLoggedIn treat a null result as no stored profile.
        return DaoSupport.one(__db, LATEST_PROFILE, PROFILE);
    }

    @Override
    public Object loadLatestOrderState(final Continuation<? super Profile> continuation) {
        return DaoSupport.oneAsync(__db, LATEST_PROFILE, PROFILE, continuation);
    }

    @Override
    public Object loadOrderState(final Continuation<? super Profile> continuation) {
        // Runs the same query as loadLatestOrderState, so both return the profile with the highest
        // id.
        return DaoSupport.oneAsync(__db, LATEST_PROFILE, PROFILE, continuation);
    }

    // ---- countries ----

    @Override
    public Object insertOrders(final List<Country> rows, final Continuation<? super Unit> continuation) {
        return DaoSupport.inTransactionAsync(__db, new DaoSupport.Work<Unit>() {
            @Override
            public Unit run() {
                // Every country in the list goes through the same INSERT OR REPLACE, so a country
                // whose key matches a stored row replaces that row.
                __insertionAdapterOfCountry.insert(rows);
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    @Override
    public List<Country> listAllOrders() {
        return DaoSupport.list(__db, "SELECT * FROM country", COUNTRY);
    }

    /** Countries whose code or English or Russian name contains the text. */
    @Override
    public List<Country> listOrdersByStatus(final String status) {
        // The text is wrapped in % on both sides, so "ru" becomes "%ru%" and matches it anywhere
        // in the three columns. SQLite's LIKE ignores case for ASCII letters. An empty text gives
        // "%%", which matches every non-null value, and any % or _ inside the text act as
        // wildcards.
        final String pattern = "%" + status + "%";
        return DaoSupport.list(__db, "SELECT * FROM country WHERE country_code LIKE ? OR name_english LIKE ? OR name_russian LIKE ?", COUNTRY, pattern, pattern, pattern);
    }

    @Override
    public Country findOrderById(final String orderId) {
        // An exact match on country_code; LIMIT 1 returns the first match if several rows share a
        // code.
        return DaoSupport.one(__db, "SELECT * FROM country WHERE country_code = ? LIMIT 1", COUNTRY, orderId);
    }

    // ---- payments ----

    @Override
    public Object insertOrderReturningId(final PaymentType row, final Continuation<? super Long> continuation) {
        return DaoSupport.inTransactionAsync(__db, new DaoSupport.Work<Long>() {
            @Override
            public Long run() {
                // Returns the new row id. A payment whose version is 0 has its id placeholder set
                // to NULL by nullif.
                return __insertionAdapterOfPaymentType.insertAndReturnId(row);
            }
        }, continuation);
    }

    @Override
    public Object insertOrderWithDetails(final PaymentType details, final Continuation<? super Unit> continuation) {
        return DaoSupport.inTransactionAsync(__db, new DaoSupport.Work<Unit>() {
            @Override
            public Unit run() {
                __insertionAdapterOfPaymentType.insert(details);
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    @Override
    public Object insertOrderDetails(final List<PaymentType> items, final Continuation<? super Unit> continuation) {
        return DaoSupport.inTransactionAsync(__db, new DaoSupport.Work<Unit>() {
            @Override
            public Unit run() {
                __insertionAdapterOfPaymentType.insert(items);
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    @Override
    public PaymentType findOrderDetails(final String tariffId) {
        // Matches on payment_type. With several rows of one type, LIMIT 1 without ORDER BY leaves
        // unfixed which of them is returned.
        return DaoSupport.one(__db, "SELECT * FROM payment WHERE payment_type = ? LIMIT 1", PAYMENT, tariffId);
    }

    @Override
    public PaymentType getOrderWithDetails(final String key) {
        // Matches on payment_id instead of payment_type.
        return DaoSupport.one(__db, "SELECT * FROM payment WHERE payment_id = ? LIMIT 1", PAYMENT, key);
    }

    @Override
    public Object loadOrderDetails(final String tariffId, final Continuation<? super PaymentType> continuation) {
        // The async form of findOrderDetails, with the same query and lookup by payment_type.
        return DaoSupport.oneAsync(__db, "SELECT * FROM payment WHERE payment_type = ? LIMIT 1", PAYMENT, continuation, tariffId);
    }

    @Override
    public List<PaymentType> listOrderDetails() {
        // Rows come back in ascending sort order; loadAllOrderDetails below uses the same query.
        return DaoSupport.list(__db, "SELECT * FROM payment ORDER BY sort", PAYMENT);
    }

    @Override
    public Object loadAllOrderDetails(final Continuation<? super List<PaymentType>> continuation) {
        return DaoSupport.listAsync(__db, "SELECT * FROM payment ORDER BY sort", PAYMENT, continuation);
    }

    private static Profile __entityCursorConverter_profile(Cursor cursor) {
        // CursorUtil.getColumnIndex gives -1 for a column the query did not return. Each field
        // below is set only when its column is present and otherwise keeps Profile's default.
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfClientId = CursorUtil.getColumnIndex(cursor, "client_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
        final int _cursorIndexOfSurname = CursorUtil.getColumnIndex(cursor, "surname");
        final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndex(cursor, "patronymic");
        final int _cursorIndexOfBirth = CursorUtil.getColumnIndex(cursor, "birth");
        final int _cursorIndexOfGender = CursorUtil.getColumnIndex(cursor, "gender");
        final int _cursorIndexOfPhoto = CursorUtil.getColumnIndex(cursor, "photo");
        final int _cursorIndexOfEmail = CursorUtil.getColumnIndex(cursor, "email");
        final int _cursorIndexOfPassport = CursorUtil.getColumnIndex(cursor, "passport");
        final int _cursorIndexOfPhone = CursorUtil.getColumnIndex(cursor, "phone");
        final int _cursorIndexOfPhoneMask = CursorUtil.getColumnIndex(cursor, "phone_mask");
        final int _cursorIndexOfCorpInn = CursorUtil.getColumnIndex(cursor, "corp_inn");
        final int _cursorIndexOfCorpName = CursorUtil.getColumnIndex(cursor, "corp_name");
        final int _cursorIndexOfCorpAddress = CursorUtil.getColumnIndex(cursor, "corp_address");
        final int _cursorIndexOfCountry = CursorUtil.getColumnIndex(cursor, "country");
        final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndex(cursor, "country_code");
        final int _cursorIndexOfCityId = CursorUtil.getColumnIndex(cursor, "city_id");
        final int _cursorIndexOfBalanceValue = CursorUtil.getColumnIndex(cursor, "balance_value");
        final int _cursorIndexOfCreditLimit = CursorUtil.getColumnIndex(cursor, "credit_limit");
        final int _cursorIndexOfBalanceCurrency = CursorUtil.getColumnIndex(cursor, "balance_currency");
        final int _cursorIndexOfBonusValue = CursorUtil.getColumnIndex(cursor, "bonus_value");
        final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndex(cursor, "payment_type");
        final int _cursorIndexOfPan = CursorUtil.getColumnIndex(cursor, "pan");
        final int _cursorIndexOfCompany = CursorUtil.getColumnIndex(cursor, "company");
        final int _cursorIndexOfAuthorized = CursorUtil.getColumnIndex(cursor, "authorized");
        final int _cursorIndexOfTenantId = CursorUtil.getColumnIndex(cursor, "tenant_id");
        final int _cursorIndexOfMap = CursorUtil.getColumnIndex(cursor, "map");
        final int _cursorIndexOfPaymentBonus = CursorUtil.getColumnIndex(cursor, "payment_bonus");
        final int _cursorIndexOfBonusId = CursorUtil.getColumnIndex(cursor, "bonus_id");
        final int _cursorIndexOfBonusUdsState = CursorUtil.getColumnIndex(cursor, "bonus_uds_state");
        final int _cursorIndexOfClientType = CursorUtil.getColumnIndex(cursor, "client_type");
        final int _cursorIndexOfApiKey = CursorUtil.getColumnIndex(cursor, "api_key");
        final int _cursorIndexOfAppId = CursorUtil.getColumnIndex(cursor, "app_id");
        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndex(cursor, "language");
        final Profile _entity = new Profile();
        if (_cursorIndexOfId != -1) {
            // The id is read without a null check, unlike the text columns that follow.
            _entity.profileId = cursor.getLong(_cursorIndexOfId);
        }
        if (_cursorIndexOfClientId != -1) {
            // Text columns that are NULL in the database become empty strings, so a profile read
            // here has no null text fields.
            _entity.clientId = cursor.isNull(_cursorIndexOfClientId) ? "" : cursor.getString(_cursorIndexOfClientId);
        }
        if (_cursorIndexOfName != -1) {
            _entity.name = cursor.isNull(_cursorIndexOfName) ? "" : cursor.getString(_cursorIndexOfName);
        }
        if (_cursorIndexOfSurname != -1) {
            _entity.surname = cursor.isNull(_cursorIndexOfSurname) ? "" : cursor.getString(_cursorIndexOfSurname);
        }
        if (_cursorIndexOfPatronymic != -1) {
            _entity.patronymic = cursor.isNull(_cursorIndexOfPatronymic) ? "" : cursor.getString(_cursorIndexOfPatronymic);
        }
        if (_cursorIndexOfBirth != -1) {
            _entity.birth = cursor.isNull(_cursorIndexOfBirth) ? "" : cursor.getString(_cursorIndexOfBirth);
        }
        if (_cursorIndexOfGender != -1) {
            _entity.gender = cursor.isNull(_cursorIndexOfGender) ? "" : cursor.getString(_cursorIndexOfGender);
        }
        if (_cursorIndexOfPhoto != -1) {
            _entity.photo = cursor.isNull(_cursorIndexOfPhoto) ? "" : cursor.getString(_cursorIndexOfPhoto);
        }
        if (_cursorIndexOfEmail != -1) {
            _entity.email = cursor.isNull(_cursorIndexOfEmail) ? "" : cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursorIndexOfPassport != -1) {
            // The passport column fills documentNumber, and corp_inn, corp_name and corp_address
            // below fill inn, companyName and address.
            _entity.documentNumber = cursor.isNull(_cursorIndexOfPassport) ? "" : cursor.getString(_cursorIndexOfPassport);
        }
        if (_cursorIndexOfPhone != -1) {
            _entity.phone = cursor.isNull(_cursorIndexOfPhone) ? "" : cursor.getString(_cursorIndexOfPhone);
        }
        if (_cursorIndexOfPhoneMask != -1) {
            _entity.phoneMask = cursor.isNull(_cursorIndexOfPhoneMask) ? "" : cursor.getString(_cursorIndexOfPhoneMask);
        }
        if (_cursorIndexOfCorpInn != -1) {
            _entity.inn = cursor.isNull(_cursorIndexOfCorpInn) ? "" : cursor.getString(_cursorIndexOfCorpInn);
        }
        if (_cursorIndexOfCorpName != -1) {
            _entity.companyName = cursor.isNull(_cursorIndexOfCorpName) ? "" : cursor.getString(_cursorIndexOfCorpName);
        }
        if (_cursorIndexOfCorpAddress != -1) {
            _entity.address = cursor.isNull(_cursorIndexOfCorpAddress) ? "" : cursor.getString(_cursorIndexOfCorpAddress);
        }
        if (_cursorIndexOfCountry != -1) {
            _entity.country = cursor.isNull(_cursorIndexOfCountry) ? "" : cursor.getString(_cursorIndexOfCountry);
        }
        if (_cursorIndexOfCountryCode != -1) {
            _entity.countryCode = cursor.isNull(_cursorIndexOfCountryCode) ? "" : cursor.getString(_cursorIndexOfCountryCode);
        }
        if (_cursorIndexOfCityId != -1) {
            _entity.cityId = cursor.isNull(_cursorIndexOfCityId) ? "" : cursor.getString(_cursorIndexOfCityId);
        }
        if (_cursorIndexOfBalanceValue != -1) {
            _entity.balanceValue = cursor.isNull(_cursorIndexOfBalanceValue) ? "" : cursor.getString(_cursorIndexOfBalanceValue);
        }
        if (_cursorIndexOfCreditLimit != -1) {
            _entity.creditLimit = cursor.isNull(_cursorIndexOfCreditLimit) ? "" : cursor.getString(_cursorIndexOfCreditLimit);
        }
        if (_cursorIndexOfBalanceCurrency != -1) {
            _entity.balanceCurrency = cursor.isNull(_cursorIndexOfBalanceCurrency) ? "" : cursor.getString(_cursorIndexOfBalanceCurrency);
        }
        if (_cursorIndexOfBonusValue != -1) {
            _entity.bonusValue = cursor.isNull(_cursorIndexOfBonusValue) ? "" : cursor.getString(_cursorIndexOfBonusValue);
        }
        if (_cursorIndexOfPaymentType != -1) {
            _entity.paymentType = cursor.isNull(_cursorIndexOfPaymentType) ? "" : cursor.getString(_cursorIndexOfPaymentType);
        }
        if (_cursorIndexOfPan != -1) {
            _entity.pan = cursor.isNull(_cursorIndexOfPan) ? "" : cursor.getString(_cursorIndexOfPan);
        }
        if (_cursorIndexOfCompany != -1) {
            _entity.company = cursor.isNull(_cursorIndexOfCompany) ? "" : cursor.getString(_cursorIndexOfCompany);
        }
        if (_cursorIndexOfAuthorized != -1) {
            // authorized is stored as an integer, and any nonzero value reads as true.
            _entity.authorized = cursor.getInt(_cursorIndexOfAuthorized) != 0;
        }
        if (_cursorIndexOfTenantId != -1) {
            _entity.tenantId = cursor.isNull(_cursorIndexOfTenantId) ? "" : cursor.getString(_cursorIndexOfTenantId);
        }
        if (_cursorIndexOfMap != -1) {
            // The map column fills status; __bindProfile writes status back to position 31, which
            // is the map column.
            _entity.status = cursor.getInt(_cursorIndexOfMap);
        }
        if (_cursorIndexOfPaymentBonus != -1) {
            _entity.paymentBonus = cursor.getInt(_cursorIndexOfPaymentBonus);
        }
        if (_cursorIndexOfBonusId != -1) {
            _entity.bonusId = cursor.getInt(_cursorIndexOfBonusId);
        }
        if (_cursorIndexOfBonusUdsState != -1) {
            // bonus_uds_state fills bonusType, and __bindProfile writes it back at position 34.
            _entity.bonusType = cursor.getInt(_cursorIndexOfBonusUdsState);
        }
        if (_cursorIndexOfClientType != -1) {
            _entity.clientType = cursor.isNull(_cursorIndexOfClientType) ? "" : cursor.getString(_cursorIndexOfClientType);
        }
        if (_cursorIndexOfApiKey != -1) {
            _entity.apiKey = cursor.isNull(_cursorIndexOfApiKey) ? "" : cursor.getString(_cursorIndexOfApiKey);
        }
        if (_cursorIndexOfAppId != -1) {
            _entity.appId = cursor.isNull(_cursorIndexOfAppId) ? "" : cursor.getString(_cursorIndexOfAppId);
        }
        if (_cursorIndexOfLanguage != -1) {
            _entity.language = cursor.isNull(_cursorIndexOfLanguage) ? "" : cursor.getString(_cursorIndexOfLanguage);
        }
        // The columns corp_id, color_id, theme_id, first_sign, inaccuracy, calendar, android_url
        // and ios_url are not read into the profile.
        return _entity;
    }

    private static Country __entityCursorConverter_country(Cursor cursor) {
        final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndex(cursor, "country_code");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfCountryId = CursorUtil.getColumnIndex(cursor, "country_id");
        final int _cursorIndexOfPhoneMask = CursorUtil.getColumnIndex(cursor, "phone_mask");
        final int _cursorIndexOfNameEnglish = CursorUtil.getColumnIndex(cursor, "name_english");
        final int _cursorIndexOfDescEnglish = CursorUtil.getColumnIndex(cursor, "desc_english");
        final int _cursorIndexOfNameRussian = CursorUtil.getColumnIndex(cursor, "name_russian");
        final int _cursorIndexOfDescRussian = CursorUtil.getColumnIndex(cursor, "desc_russian");
        // Country takes its code in the constructor; a missing or NULL country_code gives an empty
        // string.
        final Country _entity = new Country(_cursorIndexOfCountryCode == -1 ? "" : (cursor.isNull(_cursorIndexOfCountryCode) ? "" : cursor.getString(_cursorIndexOfCountryCode)));
        if (_cursorIndexOfId != -1) {
            _entity.setServerId(cursor.getLong(_cursorIndexOfId));
        }
        if (_cursorIndexOfCountryId != -1) {
            _entity.setCountryId(cursor.getLong(_cursorIndexOfCountryId));
        }
        if (_cursorIndexOfPhoneMask != -1) {
            // The optional text fields stay null when the column is NULL, unlike profile text,
            // which becomes "".
            _entity.setMask(cursor.isNull(_cursorIndexOfPhoneMask) ? null : cursor.getString(_cursorIndexOfPhoneMask));
        }
        if (_cursorIndexOfNameEnglish != -1) {
            _entity.setNameEn(cursor.isNull(_cursorIndexOfNameEnglish) ? null : cursor.getString(_cursorIndexOfNameEnglish));
        }
        if (_cursorIndexOfDescEnglish != -1) {
            _entity.setDescEn(cursor.isNull(_cursorIndexOfDescEnglish) ? null : cursor.getString(_cursorIndexOfDescEnglish));
        }
        if (_cursorIndexOfNameRussian != -1) {
            _entity.setNameRu(cursor.isNull(_cursorIndexOfNameRussian) ? null : cursor.getString(_cursorIndexOfNameRussian));
        }
        if (_cursorIndexOfDescRussian != -1) {
            _entity.setDescRu(cursor.isNull(_cursorIndexOfDescRussian) ? null : cursor.getString(_cursorIndexOfDescRussian));
        }
        return _entity;
    }

    private static PaymentType __entityCursorConverter_paymentType(Cursor cursor) {
        final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndex(cursor, "payment_type");
        final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndex(cursor, "payment_id");
        final int _cursorIndexOfBalance = CursorUtil.getColumnIndex(cursor, "balance");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(cursor, "description");
        final int _cursorIndexOfSort = CursorUtil.getColumnIndex(cursor, "sort");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        // PaymentType takes its four texts and sort in the constructor. A missing or NULL text
        // becomes "", and a missing sort column becomes 0.
        final PaymentType _entity = new PaymentType(_cursorIndexOfPaymentType == -1 ? "" : (cursor.isNull(_cursorIndexOfPaymentType) ? "" : cursor.getString(_cursorIndexOfPaymentType)), _cursorIndexOfPaymentId == -1 ? "" : (cursor.isNull(_cursorIndexOfPaymentId) ? "" : cursor.getString(_cursorIndexOfPaymentId)), _cursorIndexOfBalance == -1 ? "" : (cursor.isNull(_cursorIndexOfBalance) ? "" : cursor.getString(_cursorIndexOfBalance)), _cursorIndexOfDescription == -1 ? "" : (cursor.isNull(_cursorIndexOfDescription) ? "" : cursor.getString(_cursorIndexOfDescription)), _cursorIndexOfSort == -1 ? 0 : (cursor.getInt(_cursorIndexOfSort)));
        if (_cursorIndexOfId != -1) {
            // The row id goes into version, the same field the insertion adapter writes to the id
            // placeholder.
            _entity.version = cursor.getLong(_cursorIndexOfId);
        }
        return _entity;
    }
    /**
     * The order of these 43 columns fixes the placeholder positions that __bindProfile fills and
     * that the update SQL derives. Adding or moving a column means changing the bind positions and
     * the update's WHERE position 44 to match.
     */
    private static final String PROFILE_COLUMNS = "`id`,`client_id`,`name`,`surname`,`patronymic`,`birth`,`gender`,`photo`,`email`,`passport`,`phone`,`phone_mask`,`corp_id`,`corp_inn`,`corp_name`,`corp_address`,`country`,`country_code`,`city_id`,`balance_value`,`credit_limit`,`balance_currency`,`bonus_value`,`payment_type`,`pan`,`company`,`authorized`,`color_id`,`theme_id`,`tenant_id`,`map`,`payment_bonus`,`bonus_id`,`bonus_uds_state`,`first_sign`,`inaccuracy`,`client_type`,`calendar`,`api_key`,`app_id`,`android_url`,`ios_url`,`language`";
    /**
     * Fills positions 1 to 43 in PROFILE_COLUMNS order. Both the insertion and the update adapter
     * call it, so the two write the same columns.
     */
    private static void __bindProfile(h_2 statement, Profile profile) {
        statement.F(1, profile.profileId);
        DaoSupport.bindText(statement, 2, profile.clientId, "");
        DaoSupport.bindText(statement, 3, profile.name, "");
        DaoSupport.bindText(statement, 4, profile.surname, "");
        DaoSupport.bindText(statement, 5, profile.patronymic, "");
        DaoSupport.bindText(statement, 6, profile.birth, "");
        DaoSupport.bindText(statement, 7, profile.gender, "");
        DaoSupport.bindText(statement, 8, profile.photo, "");
        DaoSupport.bindText(statement, 9, profile.email, "");
        DaoSupport.bindText(statement, 10, profile.documentNumber, "");
        DaoSupport.bindText(statement, 11, profile.phone, "");
        DaoSupport.bindText(statement, 12, profile.phoneMask, "");
        // Positions 13, 28, 29, 35, 36, 38, 41 and 42 (corp_id, color_id, theme_id, first_sign,
        // inaccuracy, calendar, android_url, ios_url) take constants rather than Profile fields.
        // Every insert or update therefore rewrites those columns with the same fixed values.
        statement.o(13, "");
        DaoSupport.bindText(statement, 14, profile.inn, "");
        DaoSupport.bindText(statement, 15, profile.companyName, "");
        DaoSupport.bindText(statement, 16, profile.address, "");
        DaoSupport.bindText(statement, 17, profile.country, "");
        DaoSupport.bindText(statement, 18, profile.countryCode, "");
        DaoSupport.bindText(statement, 19, profile.cityId, "");
        DaoSupport.bindText(statement, 20, profile.balanceValue, "");
        DaoSupport.bindText(statement, 21, profile.creditLimit, "");
        DaoSupport.bindText(statement, 22, profile.balanceCurrency, "");
        DaoSupport.bindText(statement, 23, profile.bonusValue, "");
        DaoSupport.bindText(statement, 24, profile.paymentType, "");
        DaoSupport.bindText(statement, 25, profile.pan, "");
        DaoSupport.bindText(statement, 26, profile.company, "");
        // authorized is written as 1 or 0, which the reader turns back into true for any nonzero
        // value.
        statement.F(27, profile.authorized ? 1L : 0L);
        statement.F(28, 0L);
        statement.F(29, 0L);
        DaoSupport.bindText(statement, 30, profile.tenantId, "");
        // Position 31 is the map column, so the profile's status is what the reader later puts
        // back into status.
        statement.F(31, profile.status);
        statement.F(32, profile.paymentBonus);
        statement.F(33, profile.bonusId);
        statement.F(34, profile.bonusType);
        statement.F(35, 0L);
        statement.F(36, 0L);
        DaoSupport.bindText(statement, 37, profile.clientType, "");
        statement.F(38, 0L);
        DaoSupport.bindText(statement, 39, profile.apiKey, "");
        DaoSupport.bindText(statement, 40, profile.appId, "");
        statement.o(41, "");
        statement.o(42, "");
        DaoSupport.bindText(statement, 43, profile.language, "");
    }
}
