/*
 * Defines the SQLite schema of the app's local store and hands out its data-access objects. The
 * open helper built in e wraps an anonymous hook object. Its a hook creates every table and index
 * and stores an identity string in room_master_table, and b drops the same tables. Its d hook
 * switches on foreign keys at open and calls onOpen on each entry of the g list. Its g hook
 * compares each table with the expected columns, foreign keys and indices and stops at the first
 * mismatch. d registers the same table names with an InvalidationTracker, three small overrides
 * report no auto-migrations and five DAO types with empty lists, and each DAO accessor builds its
 * implementation once and caches it in a volatile field under the instance lock.
 */
package com.calrinor.client.data.storage;

import app.shop.dao.BillingDaoImpl;
import app.shop.dao.CityTariffDao;
import app.shop.dao.ConfigDao;
import app.shop.dao.DataStore;
import app.shop.dao.DictionaryDao;
import app.shop.dao.OrderDao;
import app.shop.dao.OrderDao2;
import app.shop.dao.OrderDaoBase;
import app.shop.dao.ShopDaoImpl;
import app.shop.dao.TripDaoImpl;

import androidx.room.util.DBUtil;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import t1.a0_2;
import t1.e0;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;

import v1.a_2;

/**
 * Concrete AppDatabase whose schema, open hooks and DAO accessors are written out in full here.
 * The five volatile fields below start out null and are filled lazily, one per accessor, the first
 * time that accessor is called.
 */
public final class AppDatabase_Impl extends AppDatabase {
    public static final int version = 0;
    /**
     * Cache for the OrderDao that orderDaoBase() returns; null until that method's first call.
     * Being volatile lets the unlocked null check there see an instance that another thread
     * finished building inside the synchronized block.
     */
    public volatile OrderDao cartDao;
    /**
     * Holds the BillingDaoImpl that orderDao2() creates on first use and returns on every later
     * call; the same volatile publication rule as the other DAO fields applies.
     */
    public volatile BillingDaoImpl cityDao;
    /**
     * Holds the ShopDaoImpl handed out by dictionaryDao(); written once under the lock, read
     * without it afterwards.
     */
    public volatile ShopDaoImpl orderDao;
    /**
     * Holds the CityTariffDao handed out by dataStore(); null until first requested, then reused
     * for the lifetime of this database object.
     */
    public volatile CityTariffDao profileDao;
    /**
     * Holds the TripDaoImpl handed out by configDao(); set at most once because creation happens
     * only inside the locked re-check.
     */
    public volatile TripDaoImpl tripDao;

    /**
     * Builds the open helper for this database in two steps. First an e0 is created from the
     * configuration, the anonymous hook object below and two strings. Then a
     * SupportSQLiteOpenHelper.Configuration is built from the configuration's context and name
     * with that e0 as its callback, and config.sqliteOpenHelperFactory turns it into the helper
     * that is returned. Each call builds a fresh e0 and helper; nothing is cached here.
     */
    @Override
    public final androidx.sqlite.db.SupportSQLiteOpenHelper e(DatabaseConfiguration config) {
        // The integer 35 is passed to e0.b_2 as given. The anonymous subclass supplies the hooks
        // c, e, a, b, d, f and g that receive an x1.d handle; where a hook casts that handle to
        // y1.b_2, any other implementation would throw ClassCastException at the cast.
        e0 openHelper = new e0(config, new e0.b_2(35) {
            // Walks the g list of this database and passes each entry to Objects.requireNonNull,
            // so its only observable effect is a NullPointerException when an entry is null. A
            // null list skips the loop entirely, and supportDb is not used.
            @Override
            public void c(x1.d supportDb) {
                // AppDatabase_Impl.this is viewed through its a0_2 type to reach the g list, since
                // the hook object is an anonymous class and has no such field of its own.
                final a0_2 database = AppDatabase_Impl.this;
                final List callbacks = database.g;
                // The loop bound comes from size() once before iterating, so the number of entries
                // visited is fixed at that moment.
                if (callbacks != null) {
                    int size = database.g.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(database.g.get(i));
                    }
                }
            }

            // Left empty, so invoking this hook has no effect on the database.
            @Override
            public void e(x1.d supportDb) {
            }

            // Creates the whole schema, table by table with each table's indices right after it,
            // then writes the identity row. Every statement uses IF NOT EXISTS, so a table or
            // index already present is kept as it is instead of causing an error; whether its
            // columns still fit is left to the g hook.
            @Override
            public void a(x1.d supportDb) {
                // The x1.d handle is cast to y1.b_2 so each SQL string below can be passed to its
                // n method.
                y1.b_2 db = (y1.b_2) supportDb;
                // Every INTEGER PRIMARY KEY AUTOINCREMENT column aliases SQLite's rowid and never
                // reuses the value of a deleted row, with the high-water mark kept in
                // sqlite_sequence. Money-like columns such as cost are TEXT, so they hold the text
                // stored and compare as strings: '10' sorts before '9'.
                db.n("CREATE TABLE IF NOT EXISTS `product_additive` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `additive_id` TEXT NOT NULL, `name` TEXT NOT NULL, `cost` TEXT NOT NULL, `section_id` TEXT, `product_id` TEXT, `type_id` TEXT, `sort` INTEGER NOT NULL)");
                // Address rows keep lat and lon as nullable TEXT, while city stores lat and lon as
                // REAL NOT NULL; copying coordinates between the two tables needs a conversion and
                // a value for null. NOT NULL TEXT columns such as floor or porch reject null, so a
                // missing value has to be written as some non-null text.
                db.n("CREATE TABLE IF NOT EXISTS `address` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL, `order_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `hash` TEXT NOT NULL, `apt` TEXT NOT NULL, `gps_address` INTEGER NOT NULL, `empty_address` INTEGER NOT NULL, `intercom` TEXT, `floor` TEXT NOT NULL, `responsible_phone` TEXT NOT NULL, `refinement` TEXT NOT NULL, `city_id` TEXT NOT NULL, `label` TEXT NOT NULL, `city` TEXT NOT NULL, `street` TEXT NOT NULL, `house` TEXT NOT NULL, `housing` TEXT NOT NULL, `porch` TEXT NOT NULL, `comment` TEXT NOT NULL, `is_checked` INTEGER NOT NULL, `use_type` TEXT NOT NULL, `lat` TEXT, `lon` TEXT)");
                // Only max_payment_type and max_payment may be null. No index or unique constraint
                // exists, so several rows with the same tariff_id and payment_method can coexist.
                db.n("CREATE TABLE IF NOT EXISTS `bonus_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tariff_id` TEXT NOT NULL, `payment_method` TEXT NOT NULL, `max_payment_type` TEXT, `max_payment` TEXT)");
                // Brand and model columns are all nullable, while checked and sort are INTEGER NOT
                // NULL; SQLite has no boolean type, so true and false values end up as integers.
                db.n("CREATE TABLE IF NOT EXISTS `car_model` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `brand` TEXT, `model` TEXT, `brand_id` TEXT, `model_id` TEXT, `checked` INTEGER NOT NULL, `tariff_id` TEXT, `sort` INTEGER NOT NULL)");
                // The id primary key is what shop_promo_info's foreign key points at, so no extra
                // unique index is needed for it. additive_ids is one TEXT column rather than a
                // child table, so SQLite checks nothing about the ids inside it.
                db.n("CREATE TABLE IF NOT EXISTS `shop_cart` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` TEXT NOT NULL, `section_id` TEXT NOT NULL, `type_id` TEXT NOT NULL, `productName` TEXT, `typeName` TEXT, `additive_ids` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `price` TEXT NOT NULL, `price_discount` TEXT, `additive_cost` TEXT NOT NULL, `shop_provider` TEXT, `tariff_id` TEXT, `selected_by_user` INTEGER NOT NULL, `sort` INTEGER NOT NULL)");
                // ON DELETE CASCADE removes a cart row's promo rows when the cart row is deleted,
                // but SQLite enforces this only on a connection with foreign keys enabled, which
                // the d hook switches on at open. ON UPDATE NO ACTION means changing a cart id
                // that promo rows still use is rejected once the statement ends.
                db.n("CREATE TABLE IF NOT EXISTS `shop_promo_info` (`cart_id` INTEGER NOT NULL, `promo_info_id` TEXT NOT NULL, `code_id` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`cart_id`) REFERENCES `shop_cart`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Non-unique because one cart row may have several promo rows; SQLite uses it to
                // find child rows on a cascade instead of scanning shop_promo_info.
                db.n("CREATE INDEX IF NOT EXISTS `index_shop_promo_info_cart_id` ON `shop_promo_info` (`cart_id`)");
                // Other tables reference city through city_id, not through the rowid id, so the
                // unique index created next is what makes those references valid.
                db.n("CREATE TABLE IF NOT EXISTS `city` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_id` TEXT NOT NULL, `city_name` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `currency` TEXT NOT NULL, `phone` TEXT NOT NULL, `polygon` TEXT NOT NULL)");
                // Required for city_id to act as foreign-key parent of city_contact and
                // city_payment: SQLite reports a foreign key mismatch on writes to those children
                // when the parent column is neither primary key nor uniquely indexed. It also
                // rejects a second row with the same city_id, e.g. inserting city_id '5' twice
                // fails with a UNIQUE constraint error.
                db.n("CREATE UNIQUE INDEX IF NOT EXISTS `index_city_city_id` ON `city` (`city_id`)");
                // Each contact is tied to a city by city_id, and deleting that city row deletes
                // its contacts. Listing id last has no effect; the PRIMARY KEY clause alone
                // decides which column aliases the rowid.
                db.n("CREATE TABLE IF NOT EXISTS `city_contact` (`city_id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `value` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`city_id`) REFERENCES `city`(`city_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Lets the cascade from city, and lookups of one city's contacts, use an index on
                // the child column instead of a scan.
                db.n("CREATE INDEX IF NOT EXISTS `index_city_contact_city_id` ON `city_contact` (`city_id`)");
                // country_code comes first and id second, which changes nothing about the key. The
                // name and description columns come in two language variants, each nullable.
                db.n("CREATE TABLE IF NOT EXISTS `country` (`country_code` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `country_id` INTEGER NOT NULL, `phone_mask` TEXT, `name_english` TEXT, `desc_english` TEXT, `name_russian` TEXT, `desc_russian` TEXT)");
                // No index or foreign key is declared, so order_id is not unique and lookups by it
                // scan the table. create_time is INTEGER while order_time is TEXT, and
                // delivery_cost is REAL NOT NULL, so every row needs a numeric delivery cost even
                // when none applies.
                db.n("CREATE TABLE IF NOT EXISTS `orders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_id` TEXT NOT NULL, `order_number` TEXT NOT NULL, `tariff_id` TEXT NOT NULL, `status` TEXT NOT NULL, `status_label` TEXT NOT NULL, `driver` TEXT NOT NULL, `photo` TEXT NOT NULL, `car` TEXT NOT NULL, `cost` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `order_time` TEXT NOT NULL, `time_interval_id` TEXT, `review` TEXT NOT NULL, `stars` INTEGER NOT NULL, `comment` TEXT NOT NULL, `detail_cost` TEXT, `fix_cost` TEXT, `status_id` TEXT, `payment_type` TEXT, `pan` TEXT, `promo` TEXT, `route` TEXT, `uuid` TEXT, `company_id` TEXT, `status_description` TEXT, `provider_address_id` TEXT, `order_type` TEXT, `delivery_cost` REAL NOT NULL, `delivery_type` TEXT, `tariff_name` TEXT, `summary_cost` TEXT, `bonus` TEXT NOT NULL, `schedule` TEXT, `schedule_description` TEXT)");
                // order_id here is a nullable INTEGER while orders.order_id is TEXT, and no
                // foreign key links the two tables, so SQLite keeps no link between interval rows
                // and order rows.
                db.n("CREATE TABLE IF NOT EXISTS `order_time_interval` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_id` INTEGER, `interval_id` TEXT, `date` TEXT NOT NULL, `value` TEXT, `type` TEXT, `soon_time` TEXT)");
                // interval_id is nullable but uniquely indexed. SQLite treats each NULL as
                // distinct in a unique index, so any number of rows may lack an interval_id, while
                // two rows with the same non-null interval_id are rejected.
                db.n("CREATE UNIQUE INDEX IF NOT EXISTS `index_order_time_interval_interval_id` ON `order_time_interval` (`interval_id`)");
                // order_id is TEXT NOT NULL with no index and no foreign key, so deleting an order
                // leaves its passenger rows in place and finding them by order scans the table.
                db.n("CREATE TABLE IF NOT EXISTS `passengers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `first_name` TEXT NOT NULL, `phone` TEXT NOT NULL, `last_name` TEXT NOT NULL, `second_name` TEXT NOT NULL, `order_id` TEXT NOT NULL)");
                // id is declared last yet is still the rowid alias; payment_type and payment_id
                // are both required because they form the unique key created next.
                db.n("CREATE TABLE IF NOT EXISTS `payment` (`payment_type` TEXT NOT NULL, `payment_id` TEXT NOT NULL, `balance` TEXT NOT NULL, `description` TEXT NOT NULL, `sort` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Uniqueness covers the pair, not each column: rows ('1','card') and ('1','cash')
                // may coexist, while a second ('1','card') fails. The column order payment_id,
                // payment_type also lets a search by payment_id alone use this index.
                db.n("CREATE UNIQUE INDEX IF NOT EXISTS `index_payment_payment_id_payment_type` ON `payment` (`payment_id`, `payment_type`)");
                // Single wide row type of 43 columns, every one NOT NULL, so each insert must
                // supply all fields. Balance, credit limit and bonus values are TEXT, so
                // arithmetic on them happens in code, not in SQL.
                db.n("CREATE TABLE IF NOT EXISTS `profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `client_id` TEXT NOT NULL, `name` TEXT NOT NULL, `surname` TEXT NOT NULL, `patronymic` TEXT NOT NULL, `birth` TEXT NOT NULL, `gender` TEXT NOT NULL, `photo` TEXT NOT NULL, `email` TEXT NOT NULL, `passport` TEXT NOT NULL, `phone` TEXT NOT NULL, `phone_mask` TEXT NOT NULL, `corp_id` TEXT NOT NULL, `corp_inn` TEXT NOT NULL, `corp_name` TEXT NOT NULL, `corp_address` TEXT NOT NULL, `country` TEXT NOT NULL, `country_code` TEXT NOT NULL, `city_id` TEXT NOT NULL, `balance_value` TEXT NOT NULL, `credit_limit` TEXT NOT NULL, `balance_currency` TEXT NOT NULL, `bonus_value` TEXT NOT NULL, `payment_type` TEXT NOT NULL, `pan` TEXT NOT NULL, `company` TEXT NOT NULL, `authorized` INTEGER NOT NULL, `color_id` INTEGER NOT NULL, `theme_id` INTEGER NOT NULL, `tenant_id` TEXT NOT NULL, `map` INTEGER NOT NULL, `payment_bonus` INTEGER NOT NULL, `bonus_id` INTEGER NOT NULL, `bonus_uds_state` INTEGER NOT NULL, `first_sign` INTEGER NOT NULL, `inaccuracy` INTEGER NOT NULL, `client_type` TEXT NOT NULL, `calendar` INTEGER NOT NULL, `api_key` TEXT NOT NULL, `app_id` TEXT NOT NULL, `android_url` TEXT NOT NULL, `ios_url` TEXT NOT NULL, `language` TEXT NOT NULL)");
                // product_id, not the rowid, identifies a product to other tables; the columns
                // prefixed type_ are nullable, while count, count_min and count_max are required
                // integers.
                db.n("CREATE TABLE IF NOT EXISTS `product` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `badge_id` TEXT, `badge` TEXT, `type_id` TEXT, `type_name` TEXT, `type_cost` TEXT, `type_cost_discount` TEXT, `type_description` TEXT, `photo` TEXT NOT NULL, `options` TEXT, `price` TEXT, `count` INTEGER NOT NULL, `count_min` INTEGER NOT NULL, `count_max` INTEGER NOT NULL, `section_id` TEXT, `should_open_product` INTEGER NOT NULL, `provider_id` TEXT, `is_fake` INTEGER NOT NULL)");
                // Makes product_id a valid foreign-key parent for product_property and rejects
                // duplicate product_ids; without it writes to product_property would fail with a
                // foreign key mismatch once foreign keys are on.
                db.n("CREATE UNIQUE INDEX IF NOT EXISTS `index_product_product_id` ON `product` (`product_id`)");
                // Neither product_id nor section_id is required, and no foreign key ties images to
                // product, so deleting a product leaves its image rows behind.
                db.n("CREATE TABLE IF NOT EXISTS `product_images` (`product_id` TEXT, `section_id` TEXT, `url` TEXT NOT NULL, `sort` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Product types point at products through a nullable product_id with no foreign
                // key, so SQLite neither cascades deletes to them nor checks that the product
                // exists.
                db.n("CREATE TABLE IF NOT EXISTS `product_type` (`type_id` TEXT NOT NULL, `name` TEXT NOT NULL, `cost` TEXT NOT NULL, `cost_discount` TEXT, `description` TEXT NOT NULL, `product_id` TEXT, `sort` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Properties of a product are removed with the product through ON DELETE CASCADE
                // on product(product_id); inserting a property for a product_id not present in
                // product fails while foreign keys are on.
                db.n("CREATE TABLE IF NOT EXISTS `product_property` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `property_id` TEXT NOT NULL, `property_type_id` TEXT NOT NULL, `product_id` TEXT NOT NULL, `name` TEXT NOT NULL, FOREIGN KEY(`product_id`) REFERENCES `product`(`product_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Index on the child column so deletes from product can find matching property
                // rows without scanning.
                db.n("CREATE INDEX IF NOT EXISTS `index_product_property_product_id` ON `product_property` (`product_id`)");
                // Rows keyed by product_id, type_id and address_id with a count and no unique
                // constraint, so the same triple can appear in several rows unless callers prevent
                // it.
                db.n("CREATE TABLE IF NOT EXISTS `shop_remainders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` TEXT NOT NULL, `type_id` TEXT NOT NULL, `address_id` TEXT NOT NULL, `count` INTEGER NOT NULL)");
                // Declared before property_type, the table its foreign key names. SQLite accepts a
                // reference to a table that does not exist yet and checks it only when rows are
                // written, so this order is valid as long as both tables exist before data is
                // inserted.
                db.n("CREATE TABLE IF NOT EXISTS `property` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `property_id` TEXT NOT NULL, `property_type_id` TEXT NOT NULL, `name` TEXT NOT NULL, FOREIGN KEY(`property_type_id`) REFERENCES `property_type`(`type_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Lets deletes in property_type cascade to property rows through an index on
                // property_type_id.
                db.n("CREATE INDEX IF NOT EXISTS `index_property_property_type_id` ON `property` (`property_type_id`)");
                // type_id is the business key that property references; property_list is a single
                // TEXT column, not a separate table.
                db.n("CREATE TABLE IF NOT EXISTS `property_type` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type_id` TEXT NOT NULL, `name` TEXT NOT NULL, `property_list` TEXT NOT NULL)");
                // Makes property_type.type_id a valid foreign-key parent and rejects two property
                // types with the same type_id.
                db.n("CREATE UNIQUE INDEX IF NOT EXISTS `index_property_type_type_id` ON `property_type` (`type_id`)");
                // provider_id is made unique by the next index, but no table declares a foreign
                // key to it, so provider addresses and products with a given provider_id are not
                // removed when a provider row is.
                db.n("CREATE TABLE IF NOT EXISTS `shop_provider` (`provider_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `logo` TEXT NOT NULL, `promo` TEXT NOT NULL, `preorder` INTEGER NOT NULL, `cooking_time` INTEGER NOT NULL, `catalog_type` TEXT NOT NULL, `image_format` TEXT NOT NULL, `product_row_size` INTEGER NOT NULL, `show_section_title` INTEGER NOT NULL, `add_cutlery` INTEGER NOT NULL, `cutlery_cost` TEXT NOT NULL, `pre_order_days` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Rejects a second provider row with the same provider_id; an insert that should
                // overwrite must use a replace conflict clause.
                db.n("CREATE UNIQUE INDEX IF NOT EXISTS `index_shop_provider_provider_id` ON `shop_provider` (`provider_id`)");
                // Unlike most tables, the primary key is the TEXT address_id rather than an
                // AUTOINCREMENT integer, so it does not alias the rowid and a second insert with
                // the same address_id fails on the key. The address columns repeat those of
                // address from city_id onwards.
                db.n("CREATE TABLE IF NOT EXISTS `shop_provider_address` (`address_id` TEXT NOT NULL, `provider_id` TEXT NOT NULL, `is_address_enabled` INTEGER NOT NULL, `is_working_now` INTEGER NOT NULL, `period` TEXT NOT NULL, `text_period` TEXT, `delivery_type` TEXT NOT NULL, `disabled_message` TEXT, `sort` INTEGER NOT NULL, `city_id` TEXT NOT NULL, `label` TEXT NOT NULL, `city` TEXT NOT NULL, `street` TEXT NOT NULL, `house` TEXT NOT NULL, `housing` TEXT NOT NULL, `porch` TEXT NOT NULL, `comment` TEXT NOT NULL, `is_checked` INTEGER NOT NULL, `use_type` TEXT NOT NULL, `lat` TEXT, `lon` TEXT, PRIMARY KEY(`address_id`))");
                // Duplicates the uniqueness the primary key already gives; the g hook expects an
                // index of exactly this name, so removing it from this statement alone would make
                // validation fail.
                db.n("CREATE UNIQUE INDEX IF NOT EXISTS `index_shop_provider_address_address_id` ON `shop_provider_address` (`address_id`)");
                // polygon_id is the TEXT primary key; each polygon belongs to a provider address
                // through address_id, and deleting that address deletes its polygons while foreign
                // keys are on.
                db.n("CREATE TABLE IF NOT EXISTS `shop_provider_address_polygon` (`polygon_id` TEXT NOT NULL, `address_id` TEXT NOT NULL, `provider_id` TEXT NOT NULL, `delivery_time` INTEGER NOT NULL, `min_delivery_sum` TEXT, `polygon` TEXT NOT NULL, PRIMARY KEY(`polygon_id`), FOREIGN KEY(`address_id`) REFERENCES `shop_provider_address`(`address_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // address_id leads, so the index serves lookups and cascades by address. Since
                // polygon_id is already the primary key, the pair is unique in any case.
                db.n("CREATE UNIQUE INDEX IF NOT EXISTS `index_shop_provider_address_polygon_address_id_polygon_id` ON `shop_provider_address_polygon` (`address_id`, `polygon_id`)");
                // No index or unique constraint, so several rows may share the same referral_id or
                // code for a city.
                db.n("CREATE TABLE IF NOT EXISTS `referral_code` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_id` TEXT NOT NULL, `referral_id` TEXT NOT NULL, `content` TEXT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `code` TEXT NOT NULL, `is_active` INTEGER NOT NULL)");
                // provider_id is nullable, parent_id is required TEXT, and span_ratio is REAL, so
                // it keeps fractional values such as 0.5.
                db.n("CREATE TABLE IF NOT EXISTS `shop_section` (`section_id` TEXT NOT NULL, `provider_id` TEXT, `name` TEXT NOT NULL, `logo` TEXT NOT NULL, `parent_id` TEXT NOT NULL, `type` TEXT NOT NULL, `checked` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_count` INTEGER NOT NULL, `span_ratio` REAL NOT NULL, `sort` INTEGER NOT NULL)");
                // Simple list table with no keys other than id; is_checked and is_fake are
                // required integers.
                db.n("CREATE TABLE IF NOT EXISTS `shop_specialization` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `specialization_id` TEXT NOT NULL, `logo` TEXT NOT NULL, `name` TEXT NOT NULL, `is_checked` INTEGER NOT NULL, `is_fake` INTEGER NOT NULL, `sort` INTEGER NOT NULL)");
                // Widest table after profile, with 34 columns and no index, so tariff_id is not
                // unique here. min_pre_order_time and unit_price are REAL NOT NULL, while prices
                // such as predv_price are nullable TEXT.
                db.n("CREATE TABLE IF NOT EXISTS `tariff` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tariff_id` TEXT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `icon_mini` TEXT NOT NULL, `type` TEXT NOT NULL, `description` TEXT NOT NULL, `address_count` TEXT NOT NULL, `city_id` TEXT NOT NULL, `tariff_link` TEXT NOT NULL, `tariff_link_url` TEXT NOT NULL, `is_bonus` INTEGER NOT NULL, `client_types` TEXT NOT NULL, `client_companies` TEXT NOT NULL, `client_can_offer_price` INTEGER NOT NULL, `offer_price_step` TEXT, `offer_price_reduction` TEXT, `car_class_id` INTEGER NOT NULL, `tariff_group_id` TEXT NOT NULL, `position_id` TEXT NOT NULL, `min_pre_order_time` REAL NOT NULL, `provider_id` TEXT NOT NULL, `predv_price` TEXT, `summary_cost_no_discount` TEXT, `is_fix` INTEGER NOT NULL, `for_shop` INTEGER NOT NULL, `delivery_calculation_type` TEXT NOT NULL, `require_prepayment` INTEGER NOT NULL, `unit_price` REAL NOT NULL, `unit_title` TEXT NOT NULL, `unit_name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `step_by_step_creation` INTEGER NOT NULL, `is_selected` INTEGER NOT NULL)");
                // tariff_id here is INTEGER NOT NULL while tariff.tariff_id is TEXT, and no
                // foreign key links the tables. parent_id and nesting are plain columns, so any
                // nesting of options is kept in the data, not enforced by SQLite.
                db.n("CREATE TABLE IF NOT EXISTS `tariff_options` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `option_id` TEXT NOT NULL, `parent_id` TEXT, `price` TEXT NOT NULL, `max_quantity` INTEGER NOT NULL, `logo` TEXT NOT NULL, `name` TEXT NOT NULL, `tariff_id` INTEGER NOT NULL, `required` INTEGER NOT NULL, `count` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `nesting` INTEGER NOT NULL)");
                // child_group and parent_id are required TEXT columns; nothing in the schema
                // checks that they name existing groups.
                db.n("CREATE TABLE IF NOT EXISTS `tariff_group` (`group_id` TEXT NOT NULL, `name` TEXT NOT NULL, `logo` TEXT NOT NULL, `description` TEXT NOT NULL, `parent_id` TEXT NOT NULL, `child_group` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // trip_id is the business key that trip_point and trip_segment reference through
                // their column named trip.
                db.n("CREATE TABLE IF NOT EXISTS `trip` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trip_id` TEXT NOT NULL, `trip_number` TEXT NOT NULL, `departure_time` INTEGER NOT NULL, `total_count_of_seats` INTEGER NOT NULL, `status_id` TEXT NOT NULL, `car_id` TEXT, `car_name` TEXT NOT NULL, `car_gos_number` TEXT NOT NULL, `car_color` TEXT NOT NULL, `car_photo` TEXT NOT NULL, `comment` TEXT NOT NULL, `currency` TEXT NOT NULL, `occupied_seats` INTEGER NOT NULL)");
                // Makes trip.trip_id a valid foreign-key parent for trip_point and trip_segment
                // and rejects duplicate trip ids.
                db.n("CREATE UNIQUE INDEX IF NOT EXISTS `index_trip_trip_id` ON `trip` (`trip_id`)");
                // The foreign-key column is called trip and holds a trip_id value; deleting a trip
                // deletes its points. lat and lon are TEXT NOT NULL here, unlike the nullable ones
                // in address.
                db.n("CREATE TABLE IF NOT EXISTS `trip_point` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `point_id` TEXT NOT NULL, `trip` TEXT NOT NULL, `position_id` INTEGER NOT NULL, `label` TEXT NOT NULL, `city` TEXT NOT NULL, `city_id` TEXT NOT NULL, `street` TEXT NOT NULL, `house` TEXT NOT NULL, `housing` TEXT NOT NULL, `porch` TEXT NOT NULL, `apt` TEXT NOT NULL, `lat` TEXT NOT NULL, `lon` TEXT NOT NULL, `comment` TEXT NOT NULL, `arrival` INTEGER NOT NULL, `departure` INTEGER NOT NULL, FOREIGN KEY(`trip`) REFERENCES `trip`(`trip_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Index on the foreign-key column so the cascade from trip, and reading the points
                // of one trip, avoid a full scan.
                db.n("CREATE INDEX IF NOT EXISTS `index_trip_point_trip` ON `trip_point` (`trip`)");
                // Segments belong to a trip through trip; point_start and point_end are nullable
                // TEXT with no foreign key to trip_point, so SQLite does not check them.
                db.n("CREATE TABLE IF NOT EXISTS `trip_segment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trip` TEXT NOT NULL, `segment_id` TEXT NOT NULL, `point_start` TEXT, `point_end` TEXT, `segment_cost` REAL NOT NULL, `busy_seats` TEXT NOT NULL, `label_start` TEXT NOT NULL, `label_end` TEXT NOT NULL, FOREIGN KEY(`trip`) REFERENCES `trip`(`trip_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Same purpose as the trip_point index: cascades and per-trip reads go through the
                // trip column.
                db.n("CREATE INDEX IF NOT EXISTS `index_trip_segment_trip` ON `trip_segment` (`trip`)");
                // Only an id and a required type_screen; blocks and cities refer to it by
                // config_id.
                db.n("CREATE TABLE IF NOT EXISTS `app_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type_screen` TEXT NOT NULL)");
                // config_id is INTEGER NOT NULL without a foreign key, so removing an app_config
                // row leaves its block rows behind.
                db.n("CREATE TABLE IF NOT EXISTS `app_config_block` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `config_id` INTEGER NOT NULL, `type` TEXT, `view` TEXT, `sort` INTEGER NOT NULL)");
                // Like the block table, config_id has no foreign key; tariff_id and provider_id
                // are nullable, tariff_name is required.
                db.n("CREATE TABLE IF NOT EXISTS `app_config_city` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `config_id` INTEGER NOT NULL, `city_id` TEXT NOT NULL, `tariff_id` TEXT, `tariff_name` TEXT NOT NULL, `provider_id` TEXT, `sort` INTEGER NOT NULL)");
                // News rows with a required date stored as TEXT, so ordering by date compares
                // text, not time values.
                db.n("CREATE TABLE IF NOT EXISTS `shop_news` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `news_id` TEXT NOT NULL, `date` TEXT NOT NULL, `title` TEXT NOT NULL, `logo` TEXT NOT NULL, `text` TEXT NOT NULL, `type` TEXT NOT NULL, `is_fake` INTEGER NOT NULL, `sort` INTEGER NOT NULL)");
                // Payment types per city, removed with their city through ON DELETE CASCADE on
                // city(city_id), which the unique city index makes a valid parent.
                db.n("CREATE TABLE IF NOT EXISTS `city_payment` (`city_id` TEXT NOT NULL, `type` TEXT NOT NULL, `sort` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`city_id`) REFERENCES `city`(`city_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // The pair city_id, type is unique, so a city cannot list the same type twice,
                // while different cities may share a type.
                db.n("CREATE UNIQUE INDEX IF NOT EXISTS `index_city_payment_city_id_type` ON `city_payment` (`city_id`, `type`)");
                // The identifier is not quoted, unlike the other tables; IF NOT EXISTS keeps an
                // existing table and its rows.
                db.n("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one row with key 42: running a again overwrites
                // its identity_hash instead of adding a second row. The string stored is the same
                // one passed to e0 after this hook object.
                db.n("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bf5a84c13a41584e29b0f464f6ef8709')");
            }

            // Drops every table a creates, in the same order, each with IF EXISTS so tables that
            // are already gone are skipped. Indices go with their tables in SQLite, and
            // room_master_table is not dropped here. It ends with the same null check over the g
            // list as c.
            @Override
            public void b(x1.d supportDb) {
                // Same cast as in a: the DROP statements are passed to n on the y1.b_2 handle.
                y1.b_2 db = (y1.b_2) supportDb;
                db.n("DROP TABLE IF EXISTS `product_additive`");
                db.n("DROP TABLE IF EXISTS `address`");
                db.n("DROP TABLE IF EXISTS `bonus_data`");
                db.n("DROP TABLE IF EXISTS `car_model`");
                // Every foreign key in this schema is ON DELETE CASCADE, so dropping a parent such
                // as shop_cart before its child shop_promo_info removes dependent rows rather than
                // being blocked by them.
                db.n("DROP TABLE IF EXISTS `shop_cart`");
                db.n("DROP TABLE IF EXISTS `shop_promo_info`");
                // city goes before city_contact and city_payment, which both reference it; with
                // cascading keys the order does not block the drops.
                db.n("DROP TABLE IF EXISTS `city`");
                db.n("DROP TABLE IF EXISTS `city_contact`");
                db.n("DROP TABLE IF EXISTS `country`");
                db.n("DROP TABLE IF EXISTS `orders`");
                db.n("DROP TABLE IF EXISTS `order_time_interval`");
                db.n("DROP TABLE IF EXISTS `passengers`");
                db.n("DROP TABLE IF EXISTS `payment`");
                db.n("DROP TABLE IF EXISTS `profile`");
                db.n("DROP TABLE IF EXISTS `product`");
                db.n("DROP TABLE IF EXISTS `product_images`");
                db.n("DROP TABLE IF EXISTS `product_type`");
                db.n("DROP TABLE IF EXISTS `product_property`");
                db.n("DROP TABLE IF EXISTS `shop_remainders`");
                db.n("DROP TABLE IF EXISTS `property`");
                db.n("DROP TABLE IF EXISTS `property_type`");
                db.n("DROP TABLE IF EXISTS `shop_provider`");
                db.n("DROP TABLE IF EXISTS `shop_provider_address`");
                db.n("DROP TABLE IF EXISTS `shop_provider_address_polygon`");
                db.n("DROP TABLE IF EXISTS `referral_code`");
                db.n("DROP TABLE IF EXISTS `shop_section`");
                db.n("DROP TABLE IF EXISTS `shop_specialization`");
                db.n("DROP TABLE IF EXISTS `tariff`");
                db.n("DROP TABLE IF EXISTS `tariff_options`");
                db.n("DROP TABLE IF EXISTS `tariff_group`");
                // trip is dropped ahead of trip_point and trip_segment, the two tables whose trip
                // column refers to it.
                db.n("DROP TABLE IF EXISTS `trip`");
                db.n("DROP TABLE IF EXISTS `trip_point`");
                db.n("DROP TABLE IF EXISTS `trip_segment`");
                db.n("DROP TABLE IF EXISTS `app_config`");
                db.n("DROP TABLE IF EXISTS `app_config_block`");
                db.n("DROP TABLE IF EXISTS `app_config_city`");
                db.n("DROP TABLE IF EXISTS `shop_news`");
                // city_payment is the last table in the list, matching its position in a and in
                // the InvalidationTracker list, so all three lists stay in step.
                db.n("DROP TABLE IF EXISTS `city_payment`");
                // Same loop as in c: each entry of the g list is only passed to
                // Objects.requireNonNull, and a null list is skipped.
                final a0_2 database = AppDatabase_Impl.this;
                final List callbacks = database.g;
                if (callbacks != null) {
                    int size = database.g.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(database.g.get(i));
                    }
                }
            }

            // Runs at open in a fixed order: store the handle, enable foreign keys, run o with the
            // handle, then call onOpen on each entry of the g list.
            @Override
            public void d(x1.d db) {
                final a0_2 database = AppDatabase_Impl.this;
                // mDatabase is set first, so o and the onOpen calls run with the field already
                // pointing at this handle. The statement after it turns on foreign key
                // enforcement; SQLite leaves it off by default and does not store the setting in
                // the file, so it has to be issued on every open for the CASCADE clauses and the
                // references to apply.
                mDatabase = db;
                ((y1.b_2) db).n("PRAGMA foreign_keys = ON");
                // o receives the handle only after foreign keys are on, so writes it makes are
                // checked against the references.
                AppDatabase_Impl.this.o(db);
                // Unlike c and b, this loop does use its entries: the g list is read once into
                // callbacks and its size taken once before iterating.
                final List callbacks = AppDatabase_Impl.this.g;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        // Entries are notified in list order with the same handle; an exception
                        // from one onOpen stops the loop, so later entries are not called.
                        AppDatabase_Impl.this.g.get(i).onOpen(db);
                    }
                }
            }

            // Only removes FTS sync triggers; no table in this schema is an FTS table.
            @Override
            public void f(x1.d db) {
                // DBUtil.dropFtsSyncTriggers is Room's helper that removes the content sync
                // triggers Room creates for FTS tables, found by their name prefix.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Checks each table in creation order against its expected description: a column map,
            // a set of foreign keys and a set of indices, compared with equals against what a_2.a
            // returns for the same name. The first mismatch returns a result with false and a
            // message naming the table and its model class, printing the expected value under
            // Expected and the other under Found. Tables after the failing one are not checked, so
            // only one table is reported per call.
            @Override
            public e0.c_2 g(x1.d db) {
                // Initial capacity 8 equals the number of columns put into the map. Keys are
                // column names, so the order of put calls has no effect on the expected
                // description.
                HashMap<String, a_2.a_3> variants = new HashMap<>(8);
                // The arguments of a_2.a_3 follow the CREATE statement: the boolean is true
                // exactly where the column is NOT NULL, and the next integer is 1 only for the
                // primary-key column and 0 elsewhere. Here id is INTEGER, true and 1.
                variants.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                variants.put("additive_id", new a_2.a_3("additive_id", "TEXT", true, 0, null, 1));
                variants.put("name", new a_2.a_3("name", "TEXT", true, 0, null, 1));
                variants.put("cost", new a_2.a_3("cost", "TEXT", true, 0, null, 1));
                // section_id is nullable in the CREATE statement, so its boolean is false; a
                // column made NOT NULL there but left false here, or the reverse, fails the
                // comparison.
                variants.put("section_id", new a_2.a_3("section_id", "TEXT", false, 0, null, 1));
                variants.put("product_id", new a_2.a_3("product_id", "TEXT", false, 0, null, 1));
                variants.put("type_id", new a_2.a_3("type_id", "TEXT", false, 0, null, 1));
                variants.put("sort", new a_2.a_3("sort", "INTEGER", true, 0, null, 1));
                // product_additive declares no foreign keys and no indices, so both expected sets
                // stay empty and an extra index on this table would make it unequal.
                final HashSet<a_2.c_2> foreignKeys = new HashSet<>(0);
                final HashSet<a_2.e_2> indices = new HashSet<>(0);
                // Expected description for product_additive, built from the name, the eight
                // columns and the two empty sets.
                final a_2 info = new a_2("product_additive", variants, foreignKeys, indices);
                // a_2.a is called with the same handle and table name; its result is what the
                // message labels Found.
                final a_2 read = a_2.a(db, "product_additive");
                // equals decides the outcome; the order of checks means a mismatch here ends
                // validation before address is looked at.
                if (!info.equals(read)) {
                    // The message joins the table name, its model class, and both descriptions on
                    // separate lines, giving the whole text needed to see which column differs.
                    return new e0.c_2(false, "product_additive(com.calrinor.client.data.model.shop.Additive).\n Expected:\n" + info + "\n Found:\n" + read);
                }
                // Capacity 24 matches the 24 address columns, counted from id through lon in the
                // CREATE statement.
                final HashMap<String, a_2.a_3> _columnsAddress = new HashMap<>(24);
                _columnsAddress.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsAddress.put("position", new a_2.a_3("position", "INTEGER", true, 0, null, 1));
                _columnsAddress.put("order_id", new a_2.a_3("order_id", "INTEGER", true, 0, null, 1));
                _columnsAddress.put("type", new a_2.a_3("type", "TEXT", true, 0, null, 1));
                _columnsAddress.put("hash", new a_2.a_3("hash", "TEXT", true, 0, null, 1));
                _columnsAddress.put("apt", new a_2.a_3("apt", "TEXT", true, 0, null, 1));
                _columnsAddress.put("gps_address", new a_2.a_3("gps_address", "INTEGER", true, 0, null, 1));
                _columnsAddress.put("empty_address", new a_2.a_3("empty_address", "INTEGER", true, 0, null, 1));
                // intercom is the only nullable column between type and lat, so it is the only
                // false among those entries; lat and lon follow with false as well.
                _columnsAddress.put("intercom", new a_2.a_3("intercom", "TEXT", false, 0, null, 1));
                _columnsAddress.put("floor", new a_2.a_3("floor", "TEXT", true, 0, null, 1));
                _columnsAddress.put("responsible_phone", new a_2.a_3("responsible_phone", "TEXT", true, 0, null, 1));
                _columnsAddress.put("refinement", new a_2.a_3("refinement", "TEXT", true, 0, null, 1));
                _columnsAddress.put("city_id", new a_2.a_3("city_id", "TEXT", true, 0, null, 1));
                _columnsAddress.put("label", new a_2.a_3("label", "TEXT", true, 0, null, 1));
                _columnsAddress.put("city", new a_2.a_3("city", "TEXT", true, 0, null, 1));
                _columnsAddress.put("street", new a_2.a_3("street", "TEXT", true, 0, null, 1));
                _columnsAddress.put("house", new a_2.a_3("house", "TEXT", true, 0, null, 1));
                _columnsAddress.put("housing", new a_2.a_3("housing", "TEXT", true, 0, null, 1));
                _columnsAddress.put("porch", new a_2.a_3("porch", "TEXT", true, 0, null, 1));
                _columnsAddress.put("comment", new a_2.a_3("comment", "TEXT", true, 0, null, 1));
                _columnsAddress.put("is_checked", new a_2.a_3("is_checked", "INTEGER", true, 0, null, 1));
                _columnsAddress.put("use_type", new a_2.a_3("use_type", "TEXT", true, 0, null, 1));
                _columnsAddress.put("lat", new a_2.a_3("lat", "TEXT", false, 0, null, 1));
                _columnsAddress.put("lon", new a_2.a_3("lon", "TEXT", false, 0, null, 1));
                // address has no foreign keys or indices in a, so both expected sets are empty.
                final HashSet<a_2.c_2> _foreignKeysAddress = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesAddress = new HashSet<>(0);
                final a_2 _infoAddress = new a_2("address", _columnsAddress, _foreignKeysAddress, _indicesAddress);
                final a_2 _existingAddress = a_2.a(db, "address");
                // Example: if the stored address table had lon declared NOT NULL, the lon entry
                // would differ, this check returns false with the message below, and bonus_data
                // and every later table are not compared.
                if (!_infoAddress.equals(_existingAddress)) {
                    return new e0.c_2(false, "address(com.calrinor.client.data.model.Address).\n Expected:\n" + _infoAddress + "\n Found:\n" + _existingAddress);
                }
                // Five entries for bonus_data; only max_payment_type and max_payment carry false,
                // matching the two nullable columns.
                final HashMap<String, a_2.a_3> _columnsBonusData = new HashMap<>(5);
                _columnsBonusData.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsBonusData.put("tariff_id", new a_2.a_3("tariff_id", "TEXT", true, 0, null, 1));
                _columnsBonusData.put("payment_method", new a_2.a_3("payment_method", "TEXT", true, 0, null, 1));
                _columnsBonusData.put("max_payment_type", new a_2.a_3("max_payment_type", "TEXT", false, 0, null, 1));
                _columnsBonusData.put("max_payment", new a_2.a_3("max_payment", "TEXT", false, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysBonusData = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesBonusData = new HashSet<>(0);
                final a_2 _infoBonusData = new a_2("bonus_data", _columnsBonusData, _foreignKeysBonusData, _indicesBonusData);
                final a_2 _existingBonusData = a_2.a(db, "bonus_data");
                if (!_infoBonusData.equals(_existingBonusData)) {
                    return new e0.c_2(false, "bonus_data(com.calrinor.client.data.model.tariff.BonusData).\n Expected:\n" + _infoBonusData + "\n Found:\n" + _existingBonusData);
                }
                // car_model lists four nullable TEXT columns with false and the required checked
                // and sort with true, mirroring the CREATE statement one to one.
                final HashMap<String, a_2.a_3> _columnsCarModel = new HashMap<>(8);
                _columnsCarModel.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsCarModel.put("brand", new a_2.a_3("brand", "TEXT", false, 0, null, 1));
                _columnsCarModel.put("model", new a_2.a_3("model", "TEXT", false, 0, null, 1));
                _columnsCarModel.put("brand_id", new a_2.a_3("brand_id", "TEXT", false, 0, null, 1));
                _columnsCarModel.put("model_id", new a_2.a_3("model_id", "TEXT", false, 0, null, 1));
                _columnsCarModel.put("checked", new a_2.a_3("checked", "INTEGER", true, 0, null, 1));
                _columnsCarModel.put("tariff_id", new a_2.a_3("tariff_id", "TEXT", false, 0, null, 1));
                _columnsCarModel.put("sort", new a_2.a_3("sort", "INTEGER", true, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysCarModel = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesCarModel = new HashSet<>(0);
                final a_2 _infoCarModel = new a_2("car_model", _columnsCarModel, _foreignKeysCarModel, _indicesCarModel);
                final a_2 _existingCarModel = a_2.a(db, "car_model");
                if (!_infoCarModel.equals(_existingCarModel)) {
                    return new e0.c_2(false, "car_model(com.calrinor.client.data.model.CarModel).\n Expected:\n" + _infoCarModel + "\n Found:\n" + _existingCarModel);
                }
                // Fifteen columns for shop_cart. productName and typeName are the only camel-case
                // column names here; the keys must match them exactly, since the map is looked up
                // by name.
                final HashMap<String, a_2.a_3> _columnsShopCart = new HashMap<>(15);
                _columnsShopCart.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsShopCart.put("product_id", new a_2.a_3("product_id", "TEXT", true, 0, null, 1));
                _columnsShopCart.put("section_id", new a_2.a_3("section_id", "TEXT", true, 0, null, 1));
                _columnsShopCart.put("type_id", new a_2.a_3("type_id", "TEXT", true, 0, null, 1));
                _columnsShopCart.put("productName", new a_2.a_3("productName", "TEXT", false, 0, null, 1));
                _columnsShopCart.put("typeName", new a_2.a_3("typeName", "TEXT", false, 0, null, 1));
                _columnsShopCart.put("additive_ids", new a_2.a_3("additive_ids", "TEXT", true, 0, null, 1));
                _columnsShopCart.put("quantity", new a_2.a_3("quantity", "INTEGER", true, 0, null, 1));
                _columnsShopCart.put("price", new a_2.a_3("price", "TEXT", true, 0, null, 1));
                _columnsShopCart.put("price_discount", new a_2.a_3("price_discount", "TEXT", false, 0, null, 1));
                _columnsShopCart.put("additive_cost", new a_2.a_3("additive_cost", "TEXT", true, 0, null, 1));
                _columnsShopCart.put("shop_provider", new a_2.a_3("shop_provider", "TEXT", false, 0, null, 1));
                _columnsShopCart.put("tariff_id", new a_2.a_3("tariff_id", "TEXT", false, 0, null, 1));
                _columnsShopCart.put("selected_by_user", new a_2.a_3("selected_by_user", "INTEGER", true, 0, null, 1));
                _columnsShopCart.put("sort", new a_2.a_3("sort", "INTEGER", true, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysShopCart = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesShopCart = new HashSet<>(0);
                final a_2 _infoShopCart = new a_2("shop_cart", _columnsShopCart, _foreignKeysShopCart, _indicesShopCart);
                final a_2 _existingShopCart = a_2.a(db, "shop_cart");
                if (!_infoShopCart.equals(_existingShopCart)) {
                    return new e0.c_2(false, "shop_cart(com.calrinor.client.data.model.shop.CartItem).\n Expected:\n" + _infoShopCart + "\n Found:\n" + _existingShopCart);
                }
                // shop_promo_info is the first table with a foreign key and an index, so its sets
                // are not empty.
                final HashMap<String, a_2.a_3> _columnsShopPromoInfo = new HashMap<>(4);
                _columnsShopPromoInfo.put("cart_id", new a_2.a_3("cart_id", "INTEGER", true, 0, null, 1));
                _columnsShopPromoInfo.put("promo_info_id", new a_2.a_3("promo_info_id", "TEXT", true, 0, null, 1));
                _columnsShopPromoInfo.put("code_id", new a_2.a_3("code_id", "TEXT", true, 0, null, 1));
                _columnsShopPromoInfo.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                final HashSet<a_2.c_2> _foreignKeysShopPromoInfo = new HashSet<>(1);
                // The a_2.c_2 arguments mirror the CREATE statement: the parent table, then
                // CASCADE as in ON DELETE CASCADE, then NO ACTION as in ON UPDATE NO ACTION, then
                // the child columns and the matching parent columns, here cart_id pointing at id.
                _foreignKeysShopPromoInfo.add(new a_2.c_2("shop_cart", "CASCADE", "NO ACTION", Arrays.asList("cart_id"), Arrays.asList("id")));
                final HashSet<a_2.e_2> _indicesShopPromoInfo = new HashSet<>(1);
                // The boolean is false because the index was created without UNIQUE; the last list
                // gives one ASC per indexed column.
                _indicesShopPromoInfo.add(new a_2.e_2("index_shop_promo_info_cart_id", false, Arrays.asList("cart_id"), Arrays.asList("ASC")));
                final a_2 _infoShopPromoInfo = new a_2("shop_promo_info", _columnsShopPromoInfo, _foreignKeysShopPromoInfo, _indicesShopPromoInfo);
                final a_2 _existingShopPromoInfo = a_2.a(db, "shop_promo_info");
                if (!_infoShopPromoInfo.equals(_existingShopPromoInfo)) {
                    return new e0.c_2(false, "shop_promo_info(com.calrinor.client.data.model.shop.CartItemPromoInfo).\n Expected:\n" + _infoShopPromoInfo + "\n Found:\n" + _existingShopPromoInfo);
                }
                // city has REAL lat and lon, so those two entries use REAL rather than TEXT; a
                // column stored as TEXT would fail the comparison.
                final HashMap<String, a_2.a_3> _columnsCity = new HashMap<>(8);
                _columnsCity.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsCity.put("city_id", new a_2.a_3("city_id", "TEXT", true, 0, null, 1));
                _columnsCity.put("city_name", new a_2.a_3("city_name", "TEXT", true, 0, null, 1));
                _columnsCity.put("lat", new a_2.a_3("lat", "REAL", true, 0, null, 1));
                _columnsCity.put("lon", new a_2.a_3("lon", "REAL", true, 0, null, 1));
                _columnsCity.put("currency", new a_2.a_3("currency", "TEXT", true, 0, null, 1));
                _columnsCity.put("phone", new a_2.a_3("phone", "TEXT", true, 0, null, 1));
                _columnsCity.put("polygon", new a_2.a_3("polygon", "TEXT", true, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysCity = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesCity = new HashSet<>(1);
                // true marks index_city_city_id as unique, matching CREATE UNIQUE INDEX in a; if
                // the index were created plain, this check would fail even though the columns
                // agree.
                _indicesCity.add(new a_2.e_2("index_city_city_id", true, Arrays.asList("city_id"), Arrays.asList("ASC")));
                final a_2 _infoCity = new a_2("city", _columnsCity, _foreignKeysCity, _indicesCity);
                final a_2 _existingCity = a_2.a(db, "city");
                if (!_infoCity.equals(_existingCity)) {
                    return new e0.c_2(false, "city(com.calrinor.client.data.model.tenant.City).\n Expected:\n" + _infoCity + "\n Found:\n" + _existingCity);
                }
                // city_contact lists id last, matching the order in its CREATE statement, though
                // as map keys the order is irrelevant.
                final HashMap<String, a_2.a_3> _columnsCityContact = new HashMap<>(5);
                _columnsCityContact.put("city_id", new a_2.a_3("city_id", "TEXT", true, 0, null, 1));
                _columnsCityContact.put("name", new a_2.a_3("name", "TEXT", true, 0, null, 1));
                _columnsCityContact.put("type", new a_2.a_3("type", "TEXT", true, 0, null, 1));
                _columnsCityContact.put("value", new a_2.a_3("value", "TEXT", true, 0, null, 1));
                _columnsCityContact.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                final HashSet<a_2.c_2> _foreignKeysCityContact = new HashSet<>(1);
                // Foreign key from city_contact.city_id to city.city_id with delete cascading and
                // update set to NO ACTION.
                _foreignKeysCityContact.add(new a_2.c_2("city", "CASCADE", "NO ACTION", Arrays.asList("city_id"), Arrays.asList("city_id")));
                final HashSet<a_2.e_2> _indicesCityContact = new HashSet<>(1);
                _indicesCityContact.add(new a_2.e_2("index_city_contact_city_id", false, Arrays.asList("city_id"), Arrays.asList("ASC")));
                final a_2 _infoCityContact = new a_2("city_contact", _columnsCityContact, _foreignKeysCityContact, _indicesCityContact);
                final a_2 _existingCityContact = a_2.a(db, "city_contact");
                if (!_infoCityContact.equals(_existingCityContact)) {
                    return new e0.c_2(false, "city_contact(com.calrinor.client.data.model.tenant.CityContact).\n Expected:\n" + _infoCityContact + "\n Found:\n" + _existingCityContact);
                }
                // country's entries, with country_code before id as in a; six of the eight carry
                // true or are the key.
                final HashMap<String, a_2.a_3> _columnsCountry = new HashMap<>(8);
                _columnsCountry.put("country_code", new a_2.a_3("country_code", "TEXT", true, 0, null, 1));
                _columnsCountry.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsCountry.put("country_id", new a_2.a_3("country_id", "INTEGER", true, 0, null, 1));
                _columnsCountry.put("phone_mask", new a_2.a_3("phone_mask", "TEXT", false, 0, null, 1));
                _columnsCountry.put("name_english", new a_2.a_3("name_english", "TEXT", false, 0, null, 1));
                _columnsCountry.put("desc_english", new a_2.a_3("desc_english", "TEXT", false, 0, null, 1));
                _columnsCountry.put("name_russian", new a_2.a_3("name_russian", "TEXT", false, 0, null, 1));
                _columnsCountry.put("desc_russian", new a_2.a_3("desc_russian", "TEXT", false, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysCountry = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesCountry = new HashSet<>(0);
                final a_2 _infoCountry = new a_2("country", _columnsCountry, _foreignKeysCountry, _indicesCountry);
                final a_2 _existingCountry = a_2.a(db, "country");
                if (!_infoCountry.equals(_existingCountry)) {
                    return new e0.c_2(false, "country(com.calrinor.client.data.model.Country).\n Expected:\n" + _infoCountry + "\n Found:\n" + _existingCountry);
                }
                // Capacity 35 equals the number of order columns from id through
                // schedule_description.
                final HashMap<String, a_2.a_3> _columnsOrders = new HashMap<>(35);
                _columnsOrders.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsOrders.put("order_id", new a_2.a_3("order_id", "TEXT", true, 0, null, 1));
                _columnsOrders.put("order_number", new a_2.a_3("order_number", "TEXT", true, 0, null, 1));
                _columnsOrders.put("tariff_id", new a_2.a_3("tariff_id", "TEXT", true, 0, null, 1));
                _columnsOrders.put("status", new a_2.a_3("status", "TEXT", true, 0, null, 1));
                _columnsOrders.put("status_label", new a_2.a_3("status_label", "TEXT", true, 0, null, 1));
                _columnsOrders.put("driver", new a_2.a_3("driver", "TEXT", true, 0, null, 1));
                _columnsOrders.put("photo", new a_2.a_3("photo", "TEXT", true, 0, null, 1));
                _columnsOrders.put("car", new a_2.a_3("car", "TEXT", true, 0, null, 1));
                _columnsOrders.put("cost", new a_2.a_3("cost", "TEXT", true, 0, null, 1));
                _columnsOrders.put("create_time", new a_2.a_3("create_time", "INTEGER", true, 0, null, 1));
                _columnsOrders.put("order_time", new a_2.a_3("order_time", "TEXT", true, 0, null, 1));
                _columnsOrders.put("time_interval_id", new a_2.a_3("time_interval_id", "TEXT", false, 0, null, 1));
                _columnsOrders.put("review", new a_2.a_3("review", "TEXT", true, 0, null, 1));
                _columnsOrders.put("stars", new a_2.a_3("stars", "INTEGER", true, 0, null, 1));
                _columnsOrders.put("comment", new a_2.a_3("comment", "TEXT", true, 0, null, 1));
                _columnsOrders.put("detail_cost", new a_2.a_3("detail_cost", "TEXT", false, 0, null, 1));
                _columnsOrders.put("fix_cost", new a_2.a_3("fix_cost", "TEXT", false, 0, null, 1));
                _columnsOrders.put("status_id", new a_2.a_3("status_id", "TEXT", false, 0, null, 1));
                _columnsOrders.put("payment_type", new a_2.a_3("payment_type", "TEXT", false, 0, null, 1));
                _columnsOrders.put("pan", new a_2.a_3("pan", "TEXT", false, 0, null, 1));
                _columnsOrders.put("promo", new a_2.a_3("promo", "TEXT", false, 0, null, 1));
                _columnsOrders.put("route", new a_2.a_3("route", "TEXT", false, 0, null, 1));
                _columnsOrders.put("uuid", new a_2.a_3("uuid", "TEXT", false, 0, null, 1));
                _columnsOrders.put("company_id", new a_2.a_3("company_id", "TEXT", false, 0, null, 1));
                _columnsOrders.put("status_description", new a_2.a_3("status_description", "TEXT", false, 0, null, 1));
                _columnsOrders.put("provider_address_id", new a_2.a_3("provider_address_id", "TEXT", false, 0, null, 1));
                _columnsOrders.put("order_type", new a_2.a_3("order_type", "TEXT", false, 0, null, 1));
                // delivery_cost is the only REAL entry for orders and is NOT NULL, so its boolean
                // is true.
                _columnsOrders.put("delivery_cost", new a_2.a_3("delivery_cost", "REAL", true, 0, null, 1));
                _columnsOrders.put("delivery_type", new a_2.a_3("delivery_type", "TEXT", false, 0, null, 1));
                _columnsOrders.put("tariff_name", new a_2.a_3("tariff_name", "TEXT", false, 0, null, 1));
                _columnsOrders.put("summary_cost", new a_2.a_3("summary_cost", "TEXT", false, 0, null, 1));
                _columnsOrders.put("bonus", new a_2.a_3("bonus", "TEXT", true, 0, null, 1));
                _columnsOrders.put("schedule", new a_2.a_3("schedule", "TEXT", false, 0, null, 1));
                _columnsOrders.put("schedule_description", new a_2.a_3("schedule_description", "TEXT", false, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysOrders = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesOrders = new HashSet<>(0);
                final a_2 _infoOrders = new a_2("orders", _columnsOrders, _foreignKeysOrders, _indicesOrders);
                final a_2 _existingOrders = a_2.a(db, "orders");
                if (!_infoOrders.equals(_existingOrders)) {
                    return new e0.c_2(false, "orders(com.calrinor.client.data.model.Order).\n Expected:\n" + _infoOrders + "\n Found:\n" + _existingOrders);
                }
                // order_time_interval has nullable order_id, interval_id, value, type and
                // soon_time, and only date is required besides the key.
                final HashMap<String, a_2.a_3> _columnsOrderTimeInterval = new HashMap<>(7);
                _columnsOrderTimeInterval.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsOrderTimeInterval.put("order_id", new a_2.a_3("order_id", "INTEGER", false, 0, null, 1));
                _columnsOrderTimeInterval.put("interval_id", new a_2.a_3("interval_id", "TEXT", false, 0, null, 1));
                _columnsOrderTimeInterval.put("date", new a_2.a_3("date", "TEXT", true, 0, null, 1));
                _columnsOrderTimeInterval.put("value", new a_2.a_3("value", "TEXT", false, 0, null, 1));
                _columnsOrderTimeInterval.put("type", new a_2.a_3("type", "TEXT", false, 0, null, 1));
                _columnsOrderTimeInterval.put("soon_time", new a_2.a_3("soon_time", "TEXT", false, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysOrderTimeInterval = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesOrderTimeInterval = new HashSet<>(1);
                // Unique index on interval_id, matching CREATE UNIQUE INDEX; the boolean true is
                // what distinguishes it from the non-unique indices on child tables.
                _indicesOrderTimeInterval.add(new a_2.e_2("index_order_time_interval_interval_id", true, Arrays.asList("interval_id"), Arrays.asList("ASC")));
                final a_2 _infoOrderTimeInterval = new a_2("order_time_interval", _columnsOrderTimeInterval, _foreignKeysOrderTimeInterval, _indicesOrderTimeInterval);
                final a_2 _existingOrderTimeInterval = a_2.a(db, "order_time_interval");
                if (!_infoOrderTimeInterval.equals(_existingOrderTimeInterval)) {
                    return new e0.c_2(false, "order_time_interval(com.calrinor.client.data.model.shop.OrderTimeInterval).\n Expected:\n" + _infoOrderTimeInterval + "\n Found:\n" + _existingOrderTimeInterval);
                }
                // passengers has six required columns, so every boolean except the key's is true
                // and its pk position is 0.
                final HashMap<String, a_2.a_3> _columnsPassengers = new HashMap<>(6);
                _columnsPassengers.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsPassengers.put("first_name", new a_2.a_3("first_name", "TEXT", true, 0, null, 1));
                _columnsPassengers.put("phone", new a_2.a_3("phone", "TEXT", true, 0, null, 1));
                _columnsPassengers.put("last_name", new a_2.a_3("last_name", "TEXT", true, 0, null, 1));
                _columnsPassengers.put("second_name", new a_2.a_3("second_name", "TEXT", true, 0, null, 1));
                _columnsPassengers.put("order_id", new a_2.a_3("order_id", "TEXT", true, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysPassengers = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesPassengers = new HashSet<>(0);
                final a_2 _infoPassengers = new a_2("passengers", _columnsPassengers, _foreignKeysPassengers, _indicesPassengers);
                final a_2 _existingPassengers = a_2.a(db, "passengers");
                if (!_infoPassengers.equals(_existingPassengers)) {
                    return new e0.c_2(false, "passengers(com.calrinor.client.data.model.Passenger).\n Expected:\n" + _infoPassengers + "\n Found:\n" + _existingPassengers);
                }
                // payment lists id last with pk position 1; payment_type and payment_id come first
                // as in the CREATE statement.
                final HashMap<String, a_2.a_3> _columnsPayment = new HashMap<>(6);
                _columnsPayment.put("payment_type", new a_2.a_3("payment_type", "TEXT", true, 0, null, 1));
                _columnsPayment.put("payment_id", new a_2.a_3("payment_id", "TEXT", true, 0, null, 1));
                _columnsPayment.put("balance", new a_2.a_3("balance", "TEXT", true, 0, null, 1));
                _columnsPayment.put("description", new a_2.a_3("description", "TEXT", true, 0, null, 1));
                _columnsPayment.put("sort", new a_2.a_3("sort", "INTEGER", true, 0, null, 1));
                _columnsPayment.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                final HashSet<a_2.c_2> _foreignKeysPayment = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesPayment = new HashSet<>(1);
                // Two columns in key order payment_id then payment_type, each with ASC; swapping
                // them in either place makes the comparison fail.
                _indicesPayment.add(new a_2.e_2("index_payment_payment_id_payment_type", true, Arrays.asList("payment_id", "payment_type"), Arrays.asList("ASC", "ASC")));
                final a_2 _infoPayment = new a_2("payment", _columnsPayment, _foreignKeysPayment, _indicesPayment);
                final a_2 _existingPayment = a_2.a(db, "payment");
                if (!_infoPayment.equals(_existingPayment)) {
                    return new e0.c_2(false, "payment(com.calrinor.client.data.model.PaymentType).\n Expected:\n" + _infoPayment + "\n Found:\n" + _existingPayment);
                }
                // Capacity 43 matches the profile columns; every entry has true because every
                // profile column is NOT NULL.
                final HashMap<String, a_2.a_3> _columnsProfile = new HashMap<>(43);
                _columnsProfile.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsProfile.put("client_id", new a_2.a_3("client_id", "TEXT", true, 0, null, 1));
                _columnsProfile.put("name", new a_2.a_3("name", "TEXT", true, 0, null, 1));
                _columnsProfile.put("surname", new a_2.a_3("surname", "TEXT", true, 0, null, 1));
                _columnsProfile.put("patronymic", new a_2.a_3("patronymic", "TEXT", true, 0, null, 1));
                _columnsProfile.put("birth", new a_2.a_3("birth", "TEXT", true, 0, null, 1));
                _columnsProfile.put("gender", new a_2.a_3("gender", "TEXT", true, 0, null, 1));
                _columnsProfile.put("photo", new a_2.a_3("photo", "TEXT", true, 0, null, 1));
                _columnsProfile.put("email", new a_2.a_3("email", "TEXT", true, 0, null, 1));
                _columnsProfile.put("passport", new a_2.a_3("passport", "TEXT", true, 0, null, 1));
                _columnsProfile.put("phone", new a_2.a_3("phone", "TEXT", true, 0, null, 1));
                _columnsProfile.put("phone_mask", new a_2.a_3("phone_mask", "TEXT", true, 0, null, 1));
                _columnsProfile.put("corp_id", new a_2.a_3("corp_id", "TEXT", true, 0, null, 1));
                _columnsProfile.put("corp_inn", new a_2.a_3("corp_inn", "TEXT", true, 0, null, 1));
                _columnsProfile.put("corp_name", new a_2.a_3("corp_name", "TEXT", true, 0, null, 1));
                _columnsProfile.put("corp_address", new a_2.a_3("corp_address", "TEXT", true, 0, null, 1));
                _columnsProfile.put("country", new a_2.a_3("country", "TEXT", true, 0, null, 1));
                _columnsProfile.put("country_code", new a_2.a_3("country_code", "TEXT", true, 0, null, 1));
                _columnsProfile.put("city_id", new a_2.a_3("city_id", "TEXT", true, 0, null, 1));
                _columnsProfile.put("balance_value", new a_2.a_3("balance_value", "TEXT", true, 0, null, 1));
                _columnsProfile.put("credit_limit", new a_2.a_3("credit_limit", "TEXT", true, 0, null, 1));
                _columnsProfile.put("balance_currency", new a_2.a_3("balance_currency", "TEXT", true, 0, null, 1));
                _columnsProfile.put("bonus_value", new a_2.a_3("bonus_value", "TEXT", true, 0, null, 1));
                _columnsProfile.put("payment_type", new a_2.a_3("payment_type", "TEXT", true, 0, null, 1));
                _columnsProfile.put("pan", new a_2.a_3("pan", "TEXT", true, 0, null, 1));
                _columnsProfile.put("company", new a_2.a_3("company", "TEXT", true, 0, null, 1));
                _columnsProfile.put("authorized", new a_2.a_3("authorized", "INTEGER", true, 0, null, 1));
                _columnsProfile.put("color_id", new a_2.a_3("color_id", "INTEGER", true, 0, null, 1));
                _columnsProfile.put("theme_id", new a_2.a_3("theme_id", "INTEGER", true, 0, null, 1));
                _columnsProfile.put("tenant_id", new a_2.a_3("tenant_id", "TEXT", true, 0, null, 1));
                _columnsProfile.put("map", new a_2.a_3("map", "INTEGER", true, 0, null, 1));
                _columnsProfile.put("payment_bonus", new a_2.a_3("payment_bonus", "INTEGER", true, 0, null, 1));
                _columnsProfile.put("bonus_id", new a_2.a_3("bonus_id", "INTEGER", true, 0, null, 1));
                _columnsProfile.put("bonus_uds_state", new a_2.a_3("bonus_uds_state", "INTEGER", true, 0, null, 1));
                _columnsProfile.put("first_sign", new a_2.a_3("first_sign", "INTEGER", true, 0, null, 1));
                _columnsProfile.put("inaccuracy", new a_2.a_3("inaccuracy", "INTEGER", true, 0, null, 1));
                _columnsProfile.put("client_type", new a_2.a_3("client_type", "TEXT", true, 0, null, 1));
                _columnsProfile.put("calendar", new a_2.a_3("calendar", "INTEGER", true, 0, null, 1));
                _columnsProfile.put("api_key", new a_2.a_3("api_key", "TEXT", true, 0, null, 1));
                _columnsProfile.put("app_id", new a_2.a_3("app_id", "TEXT", true, 0, null, 1));
                _columnsProfile.put("android_url", new a_2.a_3("android_url", "TEXT", true, 0, null, 1));
                _columnsProfile.put("ios_url", new a_2.a_3("ios_url", "TEXT", true, 0, null, 1));
                _columnsProfile.put("language", new a_2.a_3("language", "TEXT", true, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysProfile = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesProfile = new HashSet<>(0);
                final a_2 _infoProfile = new a_2("profile", _columnsProfile, _foreignKeysProfile, _indicesProfile);
                final a_2 _existingProfile = a_2.a(db, "profile");
                if (!_infoProfile.equals(_existingProfile)) {
                    return new e0.c_2(false, "profile(com.calrinor.client.data.model.Profile).\n Expected:\n" + _infoProfile + "\n Found:\n" + _existingProfile);
                }
                // product carries 21 columns; nullable ones such as badge_id and the type_ columns
                // have false.
                final HashMap<String, a_2.a_3> _columnsProduct = new HashMap<>(21);
                _columnsProduct.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsProduct.put("product_id", new a_2.a_3("product_id", "TEXT", true, 0, null, 1));
                _columnsProduct.put("name", new a_2.a_3("name", "TEXT", true, 0, null, 1));
                _columnsProduct.put("description", new a_2.a_3("description", "TEXT", true, 0, null, 1));
                _columnsProduct.put("badge_id", new a_2.a_3("badge_id", "TEXT", false, 0, null, 1));
                _columnsProduct.put("badge", new a_2.a_3("badge", "TEXT", false, 0, null, 1));
                _columnsProduct.put("type_id", new a_2.a_3("type_id", "TEXT", false, 0, null, 1));
                _columnsProduct.put("type_name", new a_2.a_3("type_name", "TEXT", false, 0, null, 1));
                _columnsProduct.put("type_cost", new a_2.a_3("type_cost", "TEXT", false, 0, null, 1));
                _columnsProduct.put("type_cost_discount", new a_2.a_3("type_cost_discount", "TEXT", false, 0, null, 1));
                _columnsProduct.put("type_description", new a_2.a_3("type_description", "TEXT", false, 0, null, 1));
                _columnsProduct.put("photo", new a_2.a_3("photo", "TEXT", true, 0, null, 1));
                _columnsProduct.put("options", new a_2.a_3("options", "TEXT", false, 0, null, 1));
                _columnsProduct.put("price", new a_2.a_3("price", "TEXT", false, 0, null, 1));
                _columnsProduct.put("count", new a_2.a_3("count", "INTEGER", true, 0, null, 1));
                _columnsProduct.put("count_min", new a_2.a_3("count_min", "INTEGER", true, 0, null, 1));
                _columnsProduct.put("count_max", new a_2.a_3("count_max", "INTEGER", true, 0, null, 1));
                _columnsProduct.put("section_id", new a_2.a_3("section_id", "TEXT", false, 0, null, 1));
                _columnsProduct.put("should_open_product", new a_2.a_3("should_open_product", "INTEGER", true, 0, null, 1));
                _columnsProduct.put("provider_id", new a_2.a_3("provider_id", "TEXT", false, 0, null, 1));
                _columnsProduct.put("is_fake", new a_2.a_3("is_fake", "INTEGER", true, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysProduct = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesProduct = new HashSet<>(1);
                // Unique index on product_id; it must be present for the product_property foreign
                // key to be valid as well as for this check.
                _indicesProduct.add(new a_2.e_2("index_product_product_id", true, Arrays.asList("product_id"), Arrays.asList("ASC")));
                final a_2 _infoProduct = new a_2("product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
                final a_2 _existingProduct = a_2.a(db, "product");
                if (!_infoProduct.equals(_existingProduct)) {
                    return new e0.c_2(false, "product(com.calrinor.client.data.model.shop.Product).\n Expected:\n" + _infoProduct + "\n Found:\n" + _existingProduct);
                }
                // product_images has no foreign keys or indices, in line with the plain CREATE
                // statement.
                final HashMap<String, a_2.a_3> _columnsProductImages = new HashMap<>(5);
                _columnsProductImages.put("product_id", new a_2.a_3("product_id", "TEXT", false, 0, null, 1));
                _columnsProductImages.put("section_id", new a_2.a_3("section_id", "TEXT", false, 0, null, 1));
                _columnsProductImages.put("url", new a_2.a_3("url", "TEXT", true, 0, null, 1));
                _columnsProductImages.put("sort", new a_2.a_3("sort", "INTEGER", true, 0, null, 1));
                _columnsProductImages.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                final HashSet<a_2.c_2> _foreignKeysProductImages = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesProductImages = new HashSet<>(0);
                final a_2 _infoProductImages = new a_2("product_images", _columnsProductImages, _foreignKeysProductImages, _indicesProductImages);
                final a_2 _existingProductImages = a_2.a(db, "product_images");
                if (!_infoProductImages.equals(_existingProductImages)) {
                    return new e0.c_2(false, "product_images(com.calrinor.client.data.model.shop.ProductPhoto).\n Expected:\n" + _infoProductImages + "\n Found:\n" + _existingProductImages);
                }
                // product_type lists id last and has empty key and index sets, so SQLite adds no
                // links to product for it.
                final HashMap<String, a_2.a_3> _columnsProductType = new HashMap<>(8);
                _columnsProductType.put("type_id", new a_2.a_3("type_id", "TEXT", true, 0, null, 1));
                _columnsProductType.put("name", new a_2.a_3("name", "TEXT", true, 0, null, 1));
                _columnsProductType.put("cost", new a_2.a_3("cost", "TEXT", true, 0, null, 1));
                _columnsProductType.put("cost_discount", new a_2.a_3("cost_discount", "TEXT", false, 0, null, 1));
                _columnsProductType.put("description", new a_2.a_3("description", "TEXT", true, 0, null, 1));
                _columnsProductType.put("product_id", new a_2.a_3("product_id", "TEXT", false, 0, null, 1));
                _columnsProductType.put("sort", new a_2.a_3("sort", "INTEGER", true, 0, null, 1));
                _columnsProductType.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                final HashSet<a_2.c_2> _foreignKeysProductType = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesProductType = new HashSet<>(0);
                final a_2 _infoProductType = new a_2("product_type", _columnsProductType, _foreignKeysProductType, _indicesProductType);
                final a_2 _existingProductType = a_2.a(db, "product_type");
                if (!_infoProductType.equals(_existingProductType)) {
                    return new e0.c_2(false, "product_type(com.calrinor.client.data.model.shop.ProductType).\n Expected:\n" + _infoProductType + "\n Found:\n" + _existingProductType);
                }
                // product_property's five columns are all required; product_id is the child side
                // of its foreign key.
                final HashMap<String, a_2.a_3> _columnsProductProperty = new HashMap<>(5);
                _columnsProductProperty.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsProductProperty.put("property_id", new a_2.a_3("property_id", "TEXT", true, 0, null, 1));
                _columnsProductProperty.put("property_type_id", new a_2.a_3("property_type_id", "TEXT", true, 0, null, 1));
                _columnsProductProperty.put("product_id", new a_2.a_3("product_id", "TEXT", true, 0, null, 1));
                _columnsProductProperty.put("name", new a_2.a_3("name", "TEXT", true, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysProductProperty = new HashSet<>(1);
                // Foreign key from product_property.product_id to product.product_id, delete
                // cascading, update NO ACTION.
                _foreignKeysProductProperty.add(new a_2.c_2("product", "CASCADE", "NO ACTION", Arrays.asList("product_id"), Arrays.asList("product_id")));
                final HashSet<a_2.e_2> _indicesProductProperty = new HashSet<>(1);
                _indicesProductProperty.add(new a_2.e_2("index_product_property_product_id", false, Arrays.asList("product_id"), Arrays.asList("ASC")));
                final a_2 _infoProductProperty = new a_2("product_property", _columnsProductProperty, _foreignKeysProductProperty, _indicesProductProperty);
                final a_2 _existingProductProperty = a_2.a(db, "product_property");
                if (!_infoProductProperty.equals(_existingProductProperty)) {
                    return new e0.c_2(false, "product_property(com.calrinor.client.data.model.shop.filter.ProductProperty).\n Expected:\n" + _infoProductProperty + "\n Found:\n" + _existingProductProperty);
                }
                // shop_remainders has no foreign keys or indices, so duplicate product, type and
                // address triples pass validation as they pass SQLite.
                final HashMap<String, a_2.a_3> _columnsShopRemainders = new HashMap<>(5);
                _columnsShopRemainders.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsShopRemainders.put("product_id", new a_2.a_3("product_id", "TEXT", true, 0, null, 1));
                _columnsShopRemainders.put("type_id", new a_2.a_3("type_id", "TEXT", true, 0, null, 1));
                _columnsShopRemainders.put("address_id", new a_2.a_3("address_id", "TEXT", true, 0, null, 1));
                _columnsShopRemainders.put("count", new a_2.a_3("count", "INTEGER", true, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysShopRemainders = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesShopRemainders = new HashSet<>(0);
                final a_2 _infoShopRemainders = new a_2("shop_remainders", _columnsShopRemainders, _foreignKeysShopRemainders, _indicesShopRemainders);
                final a_2 _existingShopRemainders = a_2.a(db, "shop_remainders");
                if (!_infoShopRemainders.equals(_existingShopRemainders)) {
                    return new e0.c_2(false, "shop_remainders(com.calrinor.client.data.model.shop.ProductRemainders).\n Expected:\n" + _infoShopRemainders + "\n Found:\n" + _existingShopRemainders);
                }
                // property has four required columns; property_type_id is the child column of its
                // foreign key.
                final HashMap<String, a_2.a_3> _columnsProperty = new HashMap<>(4);
                _columnsProperty.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsProperty.put("property_id", new a_2.a_3("property_id", "TEXT", true, 0, null, 1));
                _columnsProperty.put("property_type_id", new a_2.a_3("property_type_id", "TEXT", true, 0, null, 1));
                _columnsProperty.put("name", new a_2.a_3("name", "TEXT", true, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysProperty = new HashSet<>(1);
                // The reference from property_type_id to property_type.type_id; the parent is
                // validated later in this method, after property.
                _foreignKeysProperty.add(new a_2.c_2("property_type", "CASCADE", "NO ACTION", Arrays.asList("property_type_id"), Arrays.asList("type_id")));
                final HashSet<a_2.e_2> _indicesProperty = new HashSet<>(1);
                _indicesProperty.add(new a_2.e_2("index_property_property_type_id", false, Arrays.asList("property_type_id"), Arrays.asList("ASC")));
                final a_2 _infoProperty = new a_2("property", _columnsProperty, _foreignKeysProperty, _indicesProperty);
                final a_2 _existingProperty = a_2.a(db, "property");
                if (!_infoProperty.equals(_existingProperty)) {
                    return new e0.c_2(false, "property(com.calrinor.client.data.model.shop.filter.Property).\n Expected:\n" + _infoProperty + "\n Found:\n" + _existingProperty);
                }
                // property_type expects property_list as required TEXT and a unique index on
                // type_id.
                final HashMap<String, a_2.a_3> _columnsPropertyType = new HashMap<>(4);
                _columnsPropertyType.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsPropertyType.put("type_id", new a_2.a_3("type_id", "TEXT", true, 0, null, 1));
                _columnsPropertyType.put("name", new a_2.a_3("name", "TEXT", true, 0, null, 1));
                _columnsPropertyType.put("property_list", new a_2.a_3("property_list", "TEXT", true, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysPropertyType = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesPropertyType = new HashSet<>(1);
                // Unique index on type_id, which keeps property's foreign key valid.
                _indicesPropertyType.add(new a_2.e_2("index_property_type_type_id", true, Arrays.asList("type_id"), Arrays.asList("ASC")));
                final a_2 _infoPropertyType = new a_2("property_type", _columnsPropertyType, _foreignKeysPropertyType, _indicesPropertyType);
                final a_2 _existingPropertyType = a_2.a(db, "property_type");
                if (!_infoPropertyType.equals(_existingPropertyType)) {
                    return new e0.c_2(false, "property_type(com.calrinor.client.data.model.shop.filter.PropertyType).\n Expected:\n" + _infoPropertyType + "\n Found:\n" + _existingPropertyType);
                }
                // shop_provider has 16 columns with id last; booleans like preorder are stored as
                // INTEGER.
                final HashMap<String, a_2.a_3> _columnsShopProvider = new HashMap<>(16);
                _columnsShopProvider.put("provider_id", new a_2.a_3("provider_id", "TEXT", true, 0, null, 1));
                _columnsShopProvider.put("name", new a_2.a_3("name", "TEXT", true, 0, null, 1));
                _columnsShopProvider.put("description", new a_2.a_3("description", "TEXT", true, 0, null, 1));
                _columnsShopProvider.put("logo", new a_2.a_3("logo", "TEXT", true, 0, null, 1));
                _columnsShopProvider.put("promo", new a_2.a_3("promo", "TEXT", true, 0, null, 1));
                _columnsShopProvider.put("preorder", new a_2.a_3("preorder", "INTEGER", true, 0, null, 1));
                _columnsShopProvider.put("cooking_time", new a_2.a_3("cooking_time", "INTEGER", true, 0, null, 1));
                _columnsShopProvider.put("catalog_type", new a_2.a_3("catalog_type", "TEXT", true, 0, null, 1));
                _columnsShopProvider.put("image_format", new a_2.a_3("image_format", "TEXT", true, 0, null, 1));
                _columnsShopProvider.put("product_row_size", new a_2.a_3("product_row_size", "INTEGER", true, 0, null, 1));
                _columnsShopProvider.put("show_section_title", new a_2.a_3("show_section_title", "INTEGER", true, 0, null, 1));
                _columnsShopProvider.put("add_cutlery", new a_2.a_3("add_cutlery", "INTEGER", true, 0, null, 1));
                _columnsShopProvider.put("cutlery_cost", new a_2.a_3("cutlery_cost", "TEXT", true, 0, null, 1));
                _columnsShopProvider.put("pre_order_days", new a_2.a_3("pre_order_days", "INTEGER", true, 0, null, 1));
                _columnsShopProvider.put("sort", new a_2.a_3("sort", "INTEGER", true, 0, null, 1));
                _columnsShopProvider.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                final HashSet<a_2.c_2> _foreignKeysShopProvider = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesShopProvider = new HashSet<>(1);
                // Unique index on provider_id, matching the index created after shop_provider in
                // a.
                _indicesShopProvider.add(new a_2.e_2("index_shop_provider_provider_id", true, Arrays.asList("provider_id"), Arrays.asList("ASC")));
                final a_2 _infoShopProvider = new a_2("shop_provider", _columnsShopProvider, _foreignKeysShopProvider, _indicesShopProvider);
                final a_2 _existingShopProvider = a_2.a(db, "shop_provider");
                if (!_infoShopProvider.equals(_existingShopProvider)) {
                    return new e0.c_2(false, "shop_provider(com.calrinor.client.data.model.shop.Provider).\n Expected:\n" + _infoShopProvider + "\n Found:\n" + _existingShopProvider);
                }
                // Capacity 21 matches the provider address columns, from address_id through lon.
                final HashMap<String, a_2.a_3> _columnsShopProviderAddress = new HashMap<>(21);
                // address_id is TEXT with pk position 1, the only primary key in this group that
                // is not an INTEGER id; the id column does not exist in this table.
                _columnsShopProviderAddress.put("address_id", new a_2.a_3("address_id", "TEXT", true, 1, null, 1));
                _columnsShopProviderAddress.put("provider_id", new a_2.a_3("provider_id", "TEXT", true, 0, null, 1));
                _columnsShopProviderAddress.put("is_address_enabled", new a_2.a_3("is_address_enabled", "INTEGER", true, 0, null, 1));
                _columnsShopProviderAddress.put("is_working_now", new a_2.a_3("is_working_now", "INTEGER", true, 0, null, 1));
                _columnsShopProviderAddress.put("period", new a_2.a_3("period", "TEXT", true, 0, null, 1));
                _columnsShopProviderAddress.put("text_period", new a_2.a_3("text_period", "TEXT", false, 0, null, 1));
                _columnsShopProviderAddress.put("delivery_type", new a_2.a_3("delivery_type", "TEXT", true, 0, null, 1));
                _columnsShopProviderAddress.put("disabled_message", new a_2.a_3("disabled_message", "TEXT", false, 0, null, 1));
                _columnsShopProviderAddress.put("sort", new a_2.a_3("sort", "INTEGER", true, 0, null, 1));
                _columnsShopProviderAddress.put("city_id", new a_2.a_3("city_id", "TEXT", true, 0, null, 1));
                _columnsShopProviderAddress.put("label", new a_2.a_3("label", "TEXT", true, 0, null, 1));
                _columnsShopProviderAddress.put("city", new a_2.a_3("city", "TEXT", true, 0, null, 1));
                _columnsShopProviderAddress.put("street", new a_2.a_3("street", "TEXT", true, 0, null, 1));
                _columnsShopProviderAddress.put("house", new a_2.a_3("house", "TEXT", true, 0, null, 1));
                _columnsShopProviderAddress.put("housing", new a_2.a_3("housing", "TEXT", true, 0, null, 1));
                _columnsShopProviderAddress.put("porch", new a_2.a_3("porch", "TEXT", true, 0, null, 1));
                _columnsShopProviderAddress.put("comment", new a_2.a_3("comment", "TEXT", true, 0, null, 1));
                _columnsShopProviderAddress.put("is_checked", new a_2.a_3("is_checked", "INTEGER", true, 0, null, 1));
                _columnsShopProviderAddress.put("use_type", new a_2.a_3("use_type", "TEXT", true, 0, null, 1));
                _columnsShopProviderAddress.put("lat", new a_2.a_3("lat", "TEXT", false, 0, null, 1));
                _columnsShopProviderAddress.put("lon", new a_2.a_3("lon", "TEXT", false, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysShopProviderAddress = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesShopProviderAddress = new HashSet<>(1);
                // Expected even though the primary key already makes address_id unique, because a
                // creates this separate index.
                _indicesShopProviderAddress.add(new a_2.e_2("index_shop_provider_address_address_id", true, Arrays.asList("address_id"), Arrays.asList("ASC")));
                final a_2 _infoShopProviderAddress = new a_2("shop_provider_address", _columnsShopProviderAddress, _foreignKeysShopProviderAddress, _indicesShopProviderAddress);
                final a_2 _existingShopProviderAddress = a_2.a(db, "shop_provider_address");
                if (!_infoShopProviderAddress.equals(_existingShopProviderAddress)) {
                    return new e0.c_2(false, "shop_provider_address(com.calrinor.client.data.model.shop.address.ProviderAddress).\n Expected:\n" + _infoShopProviderAddress + "\n Found:\n" + _existingShopProviderAddress);
                }
                // shop_provider_address_polygon's primary key is polygon_id, so its entry carries
                // pk position 1 and TEXT type.
                final HashMap<String, a_2.a_3> _columnsShopProviderAddressPolygon = new HashMap<>(6);
                _columnsShopProviderAddressPolygon.put("polygon_id", new a_2.a_3("polygon_id", "TEXT", true, 1, null, 1));
                _columnsShopProviderAddressPolygon.put("address_id", new a_2.a_3("address_id", "TEXT", true, 0, null, 1));
                _columnsShopProviderAddressPolygon.put("provider_id", new a_2.a_3("provider_id", "TEXT", true, 0, null, 1));
                _columnsShopProviderAddressPolygon.put("delivery_time", new a_2.a_3("delivery_time", "INTEGER", true, 0, null, 1));
                _columnsShopProviderAddressPolygon.put("min_delivery_sum", new a_2.a_3("min_delivery_sum", "TEXT", false, 0, null, 1));
                _columnsShopProviderAddressPolygon.put("polygon", new a_2.a_3("polygon", "TEXT", true, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysShopProviderAddressPolygon = new HashSet<>(1);
                // Reference from address_id to shop_provider_address.address_id, delete cascading,
                // update NO ACTION.
                _foreignKeysShopProviderAddressPolygon.add(new a_2.c_2("shop_provider_address", "CASCADE", "NO ACTION", Arrays.asList("address_id"), Arrays.asList("address_id")));
                final HashSet<a_2.e_2> _indicesShopProviderAddressPolygon = new HashSet<>(1);
                // Composite unique index with address_id first and polygon_id second, both ASC,
                // exactly as created in a.
                _indicesShopProviderAddressPolygon.add(new a_2.e_2("index_shop_provider_address_polygon_address_id_polygon_id", true, Arrays.asList("address_id", "polygon_id"), Arrays.asList("ASC", "ASC")));
                final a_2 _infoShopProviderAddressPolygon = new a_2("shop_provider_address_polygon", _columnsShopProviderAddressPolygon, _foreignKeysShopProviderAddressPolygon, _indicesShopProviderAddressPolygon);
                final a_2 _existingShopProviderAddressPolygon = a_2.a(db, "shop_provider_address_polygon");
                if (!_infoShopProviderAddressPolygon.equals(_existingShopProviderAddressPolygon)) {
                    return new e0.c_2(false, "shop_provider_address_polygon(com.calrinor.client.data.model.shop.address.ProviderAddressPolygon).\n Expected:\n" + _infoShopProviderAddressPolygon + "\n Found:\n" + _existingShopProviderAddressPolygon);
                }
                // referral_code has eight required columns and nothing else to compare.
                final HashMap<String, a_2.a_3> _columnsReferralCode = new HashMap<>(8);
                _columnsReferralCode.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsReferralCode.put("city_id", new a_2.a_3("city_id", "TEXT", true, 0, null, 1));
                _columnsReferralCode.put("referral_id", new a_2.a_3("referral_id", "TEXT", true, 0, null, 1));
                _columnsReferralCode.put("content", new a_2.a_3("content", "TEXT", true, 0, null, 1));
                _columnsReferralCode.put("title", new a_2.a_3("title", "TEXT", true, 0, null, 1));
                _columnsReferralCode.put("text", new a_2.a_3("text", "TEXT", true, 0, null, 1));
                _columnsReferralCode.put("code", new a_2.a_3("code", "TEXT", true, 0, null, 1));
                _columnsReferralCode.put("is_active", new a_2.a_3("is_active", "INTEGER", true, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysReferralCode = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesReferralCode = new HashSet<>(0);
                final a_2 _infoReferralCode = new a_2("referral_code", _columnsReferralCode, _foreignKeysReferralCode, _indicesReferralCode);
                final a_2 _existingReferralCode = a_2.a(db, "referral_code");
                if (!_infoReferralCode.equals(_existingReferralCode)) {
                    return new e0.c_2(false, "referral_code(com.calrinor.client.data.model.tenant.Referral).\n Expected:\n" + _infoReferralCode + "\n Found:\n" + _existingReferralCode);
                }
                // shop_section lists id in the middle of its columns and has no keys or indices
                // besides the primary key.
                final HashMap<String, a_2.a_3> _columnsShopSection = new HashMap<>(11);
                _columnsShopSection.put("section_id", new a_2.a_3("section_id", "TEXT", true, 0, null, 1));
                _columnsShopSection.put("provider_id", new a_2.a_3("provider_id", "TEXT", false, 0, null, 1));
                _columnsShopSection.put("name", new a_2.a_3("name", "TEXT", true, 0, null, 1));
                _columnsShopSection.put("logo", new a_2.a_3("logo", "TEXT", true, 0, null, 1));
                _columnsShopSection.put("parent_id", new a_2.a_3("parent_id", "TEXT", true, 0, null, 1));
                _columnsShopSection.put("type", new a_2.a_3("type", "TEXT", true, 0, null, 1));
                _columnsShopSection.put("checked", new a_2.a_3("checked", "INTEGER", true, 0, null, 1));
                _columnsShopSection.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsShopSection.put("product_count", new a_2.a_3("product_count", "INTEGER", true, 0, null, 1));
                // span_ratio is REAL, so fractional values round-trip as numbers.
                _columnsShopSection.put("span_ratio", new a_2.a_3("span_ratio", "REAL", true, 0, null, 1));
                _columnsShopSection.put("sort", new a_2.a_3("sort", "INTEGER", true, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysShopSection = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesShopSection = new HashSet<>(0);
                final a_2 _infoShopSection = new a_2("shop_section", _columnsShopSection, _foreignKeysShopSection, _indicesShopSection);
                final a_2 _existingShopSection = a_2.a(db, "shop_section");
                if (!_infoShopSection.equals(_existingShopSection)) {
                    return new e0.c_2(false, "shop_section(com.calrinor.client.data.model.shop.Section).\n Expected:\n" + _infoShopSection + "\n Found:\n" + _existingShopSection);
                }
                // shop_specialization: seven required columns, no foreign keys, no indices.
                final HashMap<String, a_2.a_3> _columnsShopSpecialization = new HashMap<>(7);
                _columnsShopSpecialization.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsShopSpecialization.put("specialization_id", new a_2.a_3("specialization_id", "TEXT", true, 0, null, 1));
                _columnsShopSpecialization.put("logo", new a_2.a_3("logo", "TEXT", true, 0, null, 1));
                _columnsShopSpecialization.put("name", new a_2.a_3("name", "TEXT", true, 0, null, 1));
                _columnsShopSpecialization.put("is_checked", new a_2.a_3("is_checked", "INTEGER", true, 0, null, 1));
                _columnsShopSpecialization.put("is_fake", new a_2.a_3("is_fake", "INTEGER", true, 0, null, 1));
                _columnsShopSpecialization.put("sort", new a_2.a_3("sort", "INTEGER", true, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysShopSpecialization = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesShopSpecialization = new HashSet<>(0);
                final a_2 _infoShopSpecialization = new a_2("shop_specialization", _columnsShopSpecialization, _foreignKeysShopSpecialization, _indicesShopSpecialization);
                final a_2 _existingShopSpecialization = a_2.a(db, "shop_specialization");
                if (!_infoShopSpecialization.equals(_existingShopSpecialization)) {
                    return new e0.c_2(false, "shop_specialization(com.calrinor.client.data.model.shop.Specialization).\n Expected:\n" + _infoShopSpecialization + "\n Found:\n" + _existingShopSpecialization);
                }
                // Capacity 34 matches the tariff columns; the two REAL columns are
                // min_pre_order_time and unit_price.
                final HashMap<String, a_2.a_3> _columnsTariff = new HashMap<>(34);
                _columnsTariff.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsTariff.put("tariff_id", new a_2.a_3("tariff_id", "TEXT", true, 0, null, 1));
                _columnsTariff.put("name", new a_2.a_3("name", "TEXT", true, 0, null, 1));
                _columnsTariff.put("icon", new a_2.a_3("icon", "TEXT", true, 0, null, 1));
                _columnsTariff.put("icon_mini", new a_2.a_3("icon_mini", "TEXT", true, 0, null, 1));
                _columnsTariff.put("type", new a_2.a_3("type", "TEXT", true, 0, null, 1));
                _columnsTariff.put("description", new a_2.a_3("description", "TEXT", true, 0, null, 1));
                _columnsTariff.put("address_count", new a_2.a_3("address_count", "TEXT", true, 0, null, 1));
                _columnsTariff.put("city_id", new a_2.a_3("city_id", "TEXT", true, 0, null, 1));
                _columnsTariff.put("tariff_link", new a_2.a_3("tariff_link", "TEXT", true, 0, null, 1));
                _columnsTariff.put("tariff_link_url", new a_2.a_3("tariff_link_url", "TEXT", true, 0, null, 1));
                _columnsTariff.put("is_bonus", new a_2.a_3("is_bonus", "INTEGER", true, 0, null, 1));
                _columnsTariff.put("client_types", new a_2.a_3("client_types", "TEXT", true, 0, null, 1));
                _columnsTariff.put("client_companies", new a_2.a_3("client_companies", "TEXT", true, 0, null, 1));
                _columnsTariff.put("client_can_offer_price", new a_2.a_3("client_can_offer_price", "INTEGER", true, 0, null, 1));
                _columnsTariff.put("offer_price_step", new a_2.a_3("offer_price_step", "TEXT", false, 0, null, 1));
                _columnsTariff.put("offer_price_reduction", new a_2.a_3("offer_price_reduction", "TEXT", false, 0, null, 1));
                _columnsTariff.put("car_class_id", new a_2.a_3("car_class_id", "INTEGER", true, 0, null, 1));
                _columnsTariff.put("tariff_group_id", new a_2.a_3("tariff_group_id", "TEXT", true, 0, null, 1));
                _columnsTariff.put("position_id", new a_2.a_3("position_id", "TEXT", true, 0, null, 1));
                _columnsTariff.put("min_pre_order_time", new a_2.a_3("min_pre_order_time", "REAL", true, 0, null, 1));
                _columnsTariff.put("provider_id", new a_2.a_3("provider_id", "TEXT", true, 0, null, 1));
                _columnsTariff.put("predv_price", new a_2.a_3("predv_price", "TEXT", false, 0, null, 1));
                _columnsTariff.put("summary_cost_no_discount", new a_2.a_3("summary_cost_no_discount", "TEXT", false, 0, null, 1));
                _columnsTariff.put("is_fix", new a_2.a_3("is_fix", "INTEGER", true, 0, null, 1));
                _columnsTariff.put("for_shop", new a_2.a_3("for_shop", "INTEGER", true, 0, null, 1));
                _columnsTariff.put("delivery_calculation_type", new a_2.a_3("delivery_calculation_type", "TEXT", true, 0, null, 1));
                _columnsTariff.put("require_prepayment", new a_2.a_3("require_prepayment", "INTEGER", true, 0, null, 1));
                _columnsTariff.put("unit_price", new a_2.a_3("unit_price", "REAL", true, 0, null, 1));
                _columnsTariff.put("unit_title", new a_2.a_3("unit_title", "TEXT", true, 0, null, 1));
                _columnsTariff.put("unit_name", new a_2.a_3("unit_name", "TEXT", true, 0, null, 1));
                _columnsTariff.put("sort", new a_2.a_3("sort", "INTEGER", true, 0, null, 1));
                _columnsTariff.put("step_by_step_creation", new a_2.a_3("step_by_step_creation", "INTEGER", true, 0, null, 1));
                _columnsTariff.put("is_selected", new a_2.a_3("is_selected", "INTEGER", true, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysTariff = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesTariff = new HashSet<>(0);
                final a_2 _infoTariff = new a_2("tariff", _columnsTariff, _foreignKeysTariff, _indicesTariff);
                final a_2 _existingTariff = a_2.a(db, "tariff");
                if (!_infoTariff.equals(_existingTariff)) {
                    return new e0.c_2(false, "tariff(com.calrinor.client.data.model.tariff.Tariff).\n Expected:\n" + _infoTariff + "\n Found:\n" + _existingTariff);
                }
                // tariff_options: twelve columns, parent_id the only nullable one besides none
                // other, and no sets.
                final HashMap<String, a_2.a_3> _columnsTariffOptions = new HashMap<>(12);
                _columnsTariffOptions.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsTariffOptions.put("option_id", new a_2.a_3("option_id", "TEXT", true, 0, null, 1));
                _columnsTariffOptions.put("parent_id", new a_2.a_3("parent_id", "TEXT", false, 0, null, 1));
                _columnsTariffOptions.put("price", new a_2.a_3("price", "TEXT", true, 0, null, 1));
                _columnsTariffOptions.put("max_quantity", new a_2.a_3("max_quantity", "INTEGER", true, 0, null, 1));
                _columnsTariffOptions.put("logo", new a_2.a_3("logo", "TEXT", true, 0, null, 1));
                _columnsTariffOptions.put("name", new a_2.a_3("name", "TEXT", true, 0, null, 1));
                // tariff_id is INTEGER here, unlike the TEXT tariff_id of tariff, matching its
                // CREATE statement.
                _columnsTariffOptions.put("tariff_id", new a_2.a_3("tariff_id", "INTEGER", true, 0, null, 1));
                _columnsTariffOptions.put("required", new a_2.a_3("required", "INTEGER", true, 0, null, 1));
                _columnsTariffOptions.put("count", new a_2.a_3("count", "INTEGER", true, 0, null, 1));
                _columnsTariffOptions.put("sort", new a_2.a_3("sort", "INTEGER", true, 0, null, 1));
                _columnsTariffOptions.put("nesting", new a_2.a_3("nesting", "INTEGER", true, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysTariffOptions = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesTariffOptions = new HashSet<>(0);
                final a_2 _infoTariffOptions = new a_2("tariff_options", _columnsTariffOptions, _foreignKeysTariffOptions, _indicesTariffOptions);
                final a_2 _existingTariffOptions = a_2.a(db, "tariff_options");
                if (!_infoTariffOptions.equals(_existingTariffOptions)) {
                    return new e0.c_2(false, "tariff_options(com.calrinor.client.data.model.tariff.TariffOption).\n Expected:\n" + _infoTariffOptions + "\n Found:\n" + _existingTariffOptions);
                }
                // tariff_group lists id last; all its other six columns are required TEXT.
                final HashMap<String, a_2.a_3> _columnsTariffGroup = new HashMap<>(7);
                _columnsTariffGroup.put("group_id", new a_2.a_3("group_id", "TEXT", true, 0, null, 1));
                _columnsTariffGroup.put("name", new a_2.a_3("name", "TEXT", true, 0, null, 1));
                _columnsTariffGroup.put("logo", new a_2.a_3("logo", "TEXT", true, 0, null, 1));
                _columnsTariffGroup.put("description", new a_2.a_3("description", "TEXT", true, 0, null, 1));
                _columnsTariffGroup.put("parent_id", new a_2.a_3("parent_id", "TEXT", true, 0, null, 1));
                _columnsTariffGroup.put("child_group", new a_2.a_3("child_group", "TEXT", true, 0, null, 1));
                _columnsTariffGroup.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                final HashSet<a_2.c_2> _foreignKeysTariffGroup = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesTariffGroup = new HashSet<>(0);
                final a_2 _infoTariffGroup = new a_2("tariff_group", _columnsTariffGroup, _foreignKeysTariffGroup, _indicesTariffGroup);
                final a_2 _existingTariffGroup = a_2.a(db, "tariff_group");
                if (!_infoTariffGroup.equals(_existingTariffGroup)) {
                    return new e0.c_2(false, "tariff_group(com.calrinor.client.data.model.tariff.TariffGroup).\n Expected:\n" + _infoTariffGroup + "\n Found:\n" + _existingTariffGroup);
                }
                // trip: fourteen columns, car_id the only nullable one.
                final HashMap<String, a_2.a_3> _columnsTrip = new HashMap<>(14);
                _columnsTrip.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsTrip.put("trip_id", new a_2.a_3("trip_id", "TEXT", true, 0, null, 1));
                _columnsTrip.put("trip_number", new a_2.a_3("trip_number", "TEXT", true, 0, null, 1));
                _columnsTrip.put("departure_time", new a_2.a_3("departure_time", "INTEGER", true, 0, null, 1));
                _columnsTrip.put("total_count_of_seats", new a_2.a_3("total_count_of_seats", "INTEGER", true, 0, null, 1));
                _columnsTrip.put("status_id", new a_2.a_3("status_id", "TEXT", true, 0, null, 1));
                _columnsTrip.put("car_id", new a_2.a_3("car_id", "TEXT", false, 0, null, 1));
                _columnsTrip.put("car_name", new a_2.a_3("car_name", "TEXT", true, 0, null, 1));
                _columnsTrip.put("car_gos_number", new a_2.a_3("car_gos_number", "TEXT", true, 0, null, 1));
                _columnsTrip.put("car_color", new a_2.a_3("car_color", "TEXT", true, 0, null, 1));
                _columnsTrip.put("car_photo", new a_2.a_3("car_photo", "TEXT", true, 0, null, 1));
                _columnsTrip.put("comment", new a_2.a_3("comment", "TEXT", true, 0, null, 1));
                _columnsTrip.put("currency", new a_2.a_3("currency", "TEXT", true, 0, null, 1));
                _columnsTrip.put("occupied_seats", new a_2.a_3("occupied_seats", "INTEGER", true, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysTrip = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesTrip = new HashSet<>(1);
                // Unique index on trip_id, which keeps the references from trip_point and
                // trip_segment valid.
                _indicesTrip.add(new a_2.e_2("index_trip_trip_id", true, Arrays.asList("trip_id"), Arrays.asList("ASC")));
                final a_2 _infoTrip = new a_2("trip", _columnsTrip, _foreignKeysTrip, _indicesTrip);
                final a_2 _existingTrip = a_2.a(db, "trip");
                if (!_infoTrip.equals(_existingTrip)) {
                    return new e0.c_2(false, "trip(com.calrinor.client.data.model.trip.Trip).\n Expected:\n" + _infoTrip + "\n Found:\n" + _existingTrip);
                }
                // trip_point: seventeen required columns, with trip being the foreign-key column.
                final HashMap<String, a_2.a_3> _columnsTripPoint = new HashMap<>(17);
                _columnsTripPoint.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsTripPoint.put("point_id", new a_2.a_3("point_id", "TEXT", true, 0, null, 1));
                _columnsTripPoint.put("trip", new a_2.a_3("trip", "TEXT", true, 0, null, 1));
                _columnsTripPoint.put("position_id", new a_2.a_3("position_id", "INTEGER", true, 0, null, 1));
                _columnsTripPoint.put("label", new a_2.a_3("label", "TEXT", true, 0, null, 1));
                _columnsTripPoint.put("city", new a_2.a_3("city", "TEXT", true, 0, null, 1));
                _columnsTripPoint.put("city_id", new a_2.a_3("city_id", "TEXT", true, 0, null, 1));
                _columnsTripPoint.put("street", new a_2.a_3("street", "TEXT", true, 0, null, 1));
                _columnsTripPoint.put("house", new a_2.a_3("house", "TEXT", true, 0, null, 1));
                _columnsTripPoint.put("housing", new a_2.a_3("housing", "TEXT", true, 0, null, 1));
                _columnsTripPoint.put("porch", new a_2.a_3("porch", "TEXT", true, 0, null, 1));
                _columnsTripPoint.put("apt", new a_2.a_3("apt", "TEXT", true, 0, null, 1));
                _columnsTripPoint.put("lat", new a_2.a_3("lat", "TEXT", true, 0, null, 1));
                _columnsTripPoint.put("lon", new a_2.a_3("lon", "TEXT", true, 0, null, 1));
                _columnsTripPoint.put("comment", new a_2.a_3("comment", "TEXT", true, 0, null, 1));
                _columnsTripPoint.put("arrival", new a_2.a_3("arrival", "INTEGER", true, 0, null, 1));
                _columnsTripPoint.put("departure", new a_2.a_3("departure", "INTEGER", true, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysTripPoint = new HashSet<>(1);
                // Child column trip refers to parent column trip_id of table trip, delete
                // cascading, update NO ACTION.
                _foreignKeysTripPoint.add(new a_2.c_2("trip", "CASCADE", "NO ACTION", Arrays.asList("trip"), Arrays.asList("trip_id")));
                final HashSet<a_2.e_2> _indicesTripPoint = new HashSet<>(1);
                _indicesTripPoint.add(new a_2.e_2("index_trip_point_trip", false, Arrays.asList("trip"), Arrays.asList("ASC")));
                final a_2 _infoTripPoint = new a_2("trip_point", _columnsTripPoint, _foreignKeysTripPoint, _indicesTripPoint);
                final a_2 _existingTripPoint = a_2.a(db, "trip_point");
                if (!_infoTripPoint.equals(_existingTripPoint)) {
                    return new e0.c_2(false, "trip_point(com.calrinor.client.data.model.trip.TripPoint).\n Expected:\n" + _infoTripPoint + "\n Found:\n" + _existingTripPoint);
                }
                // trip_segment: point_start and point_end are the only nullable columns, and
                // segment_cost is REAL.
                final HashMap<String, a_2.a_3> _columnsTripSegment = new HashMap<>(9);
                _columnsTripSegment.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsTripSegment.put("trip", new a_2.a_3("trip", "TEXT", true, 0, null, 1));
                _columnsTripSegment.put("segment_id", new a_2.a_3("segment_id", "TEXT", true, 0, null, 1));
                _columnsTripSegment.put("point_start", new a_2.a_3("point_start", "TEXT", false, 0, null, 1));
                _columnsTripSegment.put("point_end", new a_2.a_3("point_end", "TEXT", false, 0, null, 1));
                _columnsTripSegment.put("segment_cost", new a_2.a_3("segment_cost", "REAL", true, 0, null, 1));
                _columnsTripSegment.put("busy_seats", new a_2.a_3("busy_seats", "TEXT", true, 0, null, 1));
                _columnsTripSegment.put("label_start", new a_2.a_3("label_start", "TEXT", true, 0, null, 1));
                _columnsTripSegment.put("label_end", new a_2.a_3("label_end", "TEXT", true, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysTripSegment = new HashSet<>(1);
                // Same reference shape as for trip_point: trip to trip.trip_id with cascade on
                // delete.
                _foreignKeysTripSegment.add(new a_2.c_2("trip", "CASCADE", "NO ACTION", Arrays.asList("trip"), Arrays.asList("trip_id")));
                final HashSet<a_2.e_2> _indicesTripSegment = new HashSet<>(1);
                _indicesTripSegment.add(new a_2.e_2("index_trip_segment_trip", false, Arrays.asList("trip"), Arrays.asList("ASC")));
                final a_2 _infoTripSegment = new a_2("trip_segment", _columnsTripSegment, _foreignKeysTripSegment, _indicesTripSegment);
                final a_2 _existingTripSegment = a_2.a(db, "trip_segment");
                if (!_infoTripSegment.equals(_existingTripSegment)) {
                    return new e0.c_2(false, "trip_segment(com.calrinor.client.data.model.trip.Segment).\n Expected:\n" + _infoTripSegment + "\n Found:\n" + _existingTripSegment);
                }
                // app_config has just id and type_screen, so the capacity is 2.
                final HashMap<String, a_2.a_3> _columnsAppConfig = new HashMap<>(2);
                _columnsAppConfig.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsAppConfig.put("type_screen", new a_2.a_3("type_screen", "TEXT", true, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysAppConfig = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesAppConfig = new HashSet<>(0);
                final a_2 _infoAppConfig = new a_2("app_config", _columnsAppConfig, _foreignKeysAppConfig, _indicesAppConfig);
                final a_2 _existingAppConfig = a_2.a(db, "app_config");
                if (!_infoAppConfig.equals(_existingAppConfig)) {
                    return new e0.c_2(false, "app_config(com.calrinor.client.data.model.tenant.config.ScreenConfig).\n Expected:\n" + _infoAppConfig + "\n Found:\n" + _existingAppConfig);
                }
                // app_config_block: type and view nullable; config_id required with no foreign key
                // in either a or here.
                final HashMap<String, a_2.a_3> _columnsAppConfigBlock = new HashMap<>(5);
                _columnsAppConfigBlock.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsAppConfigBlock.put("config_id", new a_2.a_3("config_id", "INTEGER", true, 0, null, 1));
                _columnsAppConfigBlock.put("type", new a_2.a_3("type", "TEXT", false, 0, null, 1));
                _columnsAppConfigBlock.put("view", new a_2.a_3("view", "TEXT", false, 0, null, 1));
                _columnsAppConfigBlock.put("sort", new a_2.a_3("sort", "INTEGER", true, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysAppConfigBlock = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesAppConfigBlock = new HashSet<>(0);
                final a_2 _infoAppConfigBlock = new a_2("app_config_block", _columnsAppConfigBlock, _foreignKeysAppConfigBlock, _indicesAppConfigBlock);
                final a_2 _existingAppConfigBlock = a_2.a(db, "app_config_block");
                if (!_infoAppConfigBlock.equals(_existingAppConfigBlock)) {
                    return new e0.c_2(false, "app_config_block(com.calrinor.client.data.model.tenant.config.ScreenBlock).\n Expected:\n" + _infoAppConfigBlock + "\n Found:\n" + _existingAppConfigBlock);
                }
                // app_config_city: tariff_id and provider_id nullable; no key or index sets.
                final HashMap<String, a_2.a_3> _columnsAppConfigCity = new HashMap<>(7);
                _columnsAppConfigCity.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsAppConfigCity.put("config_id", new a_2.a_3("config_id", "INTEGER", true, 0, null, 1));
                _columnsAppConfigCity.put("city_id", new a_2.a_3("city_id", "TEXT", true, 0, null, 1));
                _columnsAppConfigCity.put("tariff_id", new a_2.a_3("tariff_id", "TEXT", false, 0, null, 1));
                _columnsAppConfigCity.put("tariff_name", new a_2.a_3("tariff_name", "TEXT", true, 0, null, 1));
                _columnsAppConfigCity.put("provider_id", new a_2.a_3("provider_id", "TEXT", false, 0, null, 1));
                _columnsAppConfigCity.put("sort", new a_2.a_3("sort", "INTEGER", true, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysAppConfigCity = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesAppConfigCity = new HashSet<>(0);
                final a_2 _infoAppConfigCity = new a_2("app_config_city", _columnsAppConfigCity, _foreignKeysAppConfigCity, _indicesAppConfigCity);
                final a_2 _existingAppConfigCity = a_2.a(db, "app_config_city");
                if (!_infoAppConfigCity.equals(_existingAppConfigCity)) {
                    return new e0.c_2(false, "app_config_city(com.calrinor.client.data.model.tenant.config.ScreenCity).\n Expected:\n" + _infoAppConfigCity + "\n Found:\n" + _existingAppConfigCity);
                }
                // shop_news: nine required columns with no indices.
                final HashMap<String, a_2.a_3> _columnsShopNews = new HashMap<>(9);
                _columnsShopNews.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsShopNews.put("news_id", new a_2.a_3("news_id", "TEXT", true, 0, null, 1));
                _columnsShopNews.put("date", new a_2.a_3("date", "TEXT", true, 0, null, 1));
                _columnsShopNews.put("title", new a_2.a_3("title", "TEXT", true, 0, null, 1));
                _columnsShopNews.put("logo", new a_2.a_3("logo", "TEXT", true, 0, null, 1));
                _columnsShopNews.put("text", new a_2.a_3("text", "TEXT", true, 0, null, 1));
                _columnsShopNews.put("type", new a_2.a_3("type", "TEXT", true, 0, null, 1));
                _columnsShopNews.put("is_fake", new a_2.a_3("is_fake", "INTEGER", true, 0, null, 1));
                _columnsShopNews.put("sort", new a_2.a_3("sort", "INTEGER", true, 0, null, 1));
                final HashSet<a_2.c_2> _foreignKeysShopNews = new HashSet<>(0);
                final HashSet<a_2.e_2> _indicesShopNews = new HashSet<>(0);
                final a_2 _infoShopNews = new a_2("shop_news", _columnsShopNews, _foreignKeysShopNews, _indicesShopNews);
                final a_2 _existingShopNews = a_2.a(db, "shop_news");
                if (!_infoShopNews.equals(_existingShopNews)) {
                    return new e0.c_2(false, "shop_news(com.calrinor.client.data.model.shop.News).\n Expected:\n" + _infoShopNews + "\n Found:\n" + _existingShopNews);
                }
                // city_payment lists id last; city_id is the child column of the foreign key to
                // city.
                final HashMap<String, a_2.a_3> _columnsCityPayment = new HashMap<>(4);
                _columnsCityPayment.put("city_id", new a_2.a_3("city_id", "TEXT", true, 0, null, 1));
                _columnsCityPayment.put("type", new a_2.a_3("type", "TEXT", true, 0, null, 1));
                _columnsCityPayment.put("sort", new a_2.a_3("sort", "INTEGER", true, 0, null, 1));
                _columnsCityPayment.put("id", new a_2.a_3("id", "INTEGER", true, 1, null, 1));
                final HashSet<a_2.c_2> _foreignKeysCityPayment = new HashSet<>(1);
                // Reference from city_payment.city_id to city.city_id, delete cascading, update NO
                // ACTION.
                _foreignKeysCityPayment.add(new a_2.c_2("city", "CASCADE", "NO ACTION", Arrays.asList("city_id"), Arrays.asList("city_id")));
                final HashSet<a_2.e_2> _indicesCityPayment = new HashSet<>(1);
                // Unique index on the pair city_id, type, matching the index created after
                // city_payment.
                _indicesCityPayment.add(new a_2.e_2("index_city_payment_city_id_type", true, Arrays.asList("city_id", "type"), Arrays.asList("ASC", "ASC")));
                final a_2 _infoCityPayment = new a_2("city_payment", _columnsCityPayment, _foreignKeysCityPayment, _indicesCityPayment);
                final a_2 _existingCityPayment = a_2.a(db, "city_payment");
                if (!_infoCityPayment.equals(_existingCityPayment)) {
                    return new e0.c_2(false, "city_payment(com.calrinor.client.data.model.tenant.CityPayment).\n Expected:\n" + _infoCityPayment + "\n Found:\n" + _existingCityPayment);
                }
                // Reached only when every table matched; the result carries true and no message.
                return new e0.c_2(true, null);
            }
        }, "bf5a84c13a41584e29b0f464f6ef8709", "353e6951d52f7d8a7e4635eaa4985193");
        // The Android context and database file name come from the configuration Room built;
        // androidx.sqlite treats a null name as an in-memory database.
        Context context = config.context;
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder builderA = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(context);
        builderA.name(config.name);
        // The e0 built above is registered as the callback, so the framework's create, open and
        // upgrade events reach it rather than this class directly.
        builderA.callback(openHelper);
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration configuration = builderA.build();
        // The configured factory decides the concrete helper; this method returns it without
        // opening the database.
        androidx.sqlite.db.SupportSQLiteOpenHelper helper = config.sqliteOpenHelperFactory.create(configuration);
        return helper;
    }

    /**
     * Builds the InvalidationTracker Room uses to learn which tables a write touched. The table
     * list repeats the tables of a and b in the same order; a table missing from it would not be
     * tracked for changes.
     */
    @Override
    public final InvalidationTracker d() {
        // Empty because no FTS table exists whose changes would need mapping to a shadow table.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        // Empty because the schema declares no views.
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "product_additive", "address", "bonus_data", "car_model", "shop_cart", "shop_promo_info", "city", "city_contact", "country", "orders", "order_time_interval", "passengers", "payment", "profile", "product", "product_images", "product_type", "product_property", "shop_remainders", "property", "property_type", "shop_provider", "shop_provider_address", "shop_provider_address_polygon", "referral_code", "shop_section", "shop_specialization", "tariff", "tariff_options", "tariff_group", "trip", "trip_point", "trip_segment", "app_config", "app_config_block", "app_config_city", "shop_news", "city_payment");
    }

    /**
     * Returns an empty list for any map passed in, so no auto-migration steps are supplied.
     */
    @Override
    public final List<u1.a_2> g(Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
        // Arrays.asList over a zero-length array gives a fixed-size empty list; callers cannot add
        // to it.
        return Arrays.asList(new u1.a_2[0]);
    }

    /**
     * Returns a new empty set on each call, so no auto-migration spec classes are required.
     */
    @Override
    public final Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> j() {
        return new HashSet<>();
    }

    /**
     * Maps each of the five DAO types to an empty list; a new map is built on every call.
     */
    @Override
    public final Map<Class<?>, List<Class<?>>> k() {
        HashMap<Class<?>, List<Class<?>>> typeConvertersMap = new HashMap<>();
        // Each DAO type gets Collections.emptyList, an immutable shared empty list.
        typeConvertersMap.put(OrderDaoBase.class, Collections.emptyList());
        typeConvertersMap.put(OrderDao2.class, Collections.emptyList());
        typeConvertersMap.put(DictionaryDao.class, Collections.emptyList());
        typeConvertersMap.put(DataStore.class, Collections.emptyList());
        typeConvertersMap.put(ConfigDao.class, Collections.emptyList());
        return typeConvertersMap;
    }

    /**
     * Returns the single OrderDao for this database, creating it on first call with double-checked
     * locking.
     */
    @Override
    public final OrderDaoBase orderDaoBase() {
        OrderDao orderDao;
        // Fast path without the lock once the volatile field is set; most calls return here.
        if (this.cartDao != null) {
            return this.cartDao;
        }
        // Locking on this serialises creation with the other four accessors, which lock the same
        // object.
        synchronized (this) {
            // Re-checked under the lock because a second thread may have passed the first check
            // before the first thread assigned the field; without it two instances could be
            // created.
            if (this.cartDao == null) {
                this.cartDao = new OrderDao(this);
            }
            // Read into a local inside the lock so the value returned is the one seen there.
            orderDao = this.cartDao;
        }
        return orderDao;
    }

    /**
     * Returns the BillingDaoImpl kept in cityDao, creating it once the same way as orderDaoBase().
     */
    @Override
    public final OrderDao2 orderDao2() {
        BillingDaoImpl billingDaoImpl;
        // Unlocked read of the volatile field; non-null means the instance was already published.
        if (this.cityDao != null) {
            return this.cityDao;
        }
        synchronized (this) {
            // Second check under the lock keeps the object unique if several threads call at once.
            if (this.cityDao == null) {
                this.cityDao = new BillingDaoImpl(this);
            }
            billingDaoImpl = this.cityDao;
        }
        return billingDaoImpl;
    }

    /**
     * Returns the ShopDaoImpl kept in orderDao, built once with the same locking pattern.
     */
    @Override
    public final DictionaryDao dictionaryDao() {
        ShopDaoImpl shopDaoImpl;
        // Fast path for the common case after the first call.
        if (this.orderDao != null) {
            return this.orderDao;
        }
        synchronized (this) {
            // Only the thread that still finds null under the lock constructs the instance.
            if (this.orderDao == null) {
                this.orderDao = new ShopDaoImpl(this);
            }
            shopDaoImpl = this.orderDao;
        }
        return shopDaoImpl;
    }

    /**
     * Returns the CityTariffDao kept in profileDao, built on first call and reused afterwards.
     */
    @Override
    public final DataStore dataStore() {
        CityTariffDao cityTariffDao;
        // Unlocked volatile read; skips the lock once the DAO exists.
        if (this.profileDao != null) {
            return this.profileDao;
        }
        synchronized (this) {
            // Creation happens only under the lock after a second null check.
            if (this.profileDao == null) {
                this.profileDao = new CityTariffDao(this);
            }
            cityTariffDao = this.profileDao;
        }
        return cityTariffDao;
    }

    /**
     * Returns the TripDaoImpl kept in tripDao, created once with the same double-checked pattern.
     */
    @Override
    public final ConfigDao configDao() {
        TripDaoImpl tripDaoImpl;
        // Fast path once tripDao has been published.
        if (this.tripDao != null) {
            return this.tripDao;
        }
        synchronized (this) {
            // Re-check under the lock so only one TripDaoImpl is ever stored.
            if (this.tripDao == null) {
                this.tripDao = new TripDaoImpl(this);
            }
            tripDaoImpl = this.tripDao;
        }
        // Returns the instance read inside the lock, which is the one stored in tripDao.
        return tripDaoImpl;
    }
}
