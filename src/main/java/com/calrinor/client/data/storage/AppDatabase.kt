/*
 * Defines the app's local database: five abstract accessors hand out its data-access objects, and
 * the companion object holds one schema step for each listed pair of versions, from 1→2 up to
 * 34→35. Each step overrides a with a block that casts its argument to b_2 and passes SQLite
 * statements to n in the order listed, so the order inside a step is the order of the schema
 * changes. create hands every step to Room's builder for the file client.db, and Room chains the
 * steps from the stored version up to the current one. Where Room can find no chain, the builder
 * drops and rebuilds the tables instead of failing. Queries are also allowed on the main thread.
 */
package com.calrinor.client.data.storage

import android.content.Context
import androidx.room.Room
import app.shop.dao.ConfigDao
import app.shop.dao.DataStore
import app.shop.dao.DictionaryDao
import app.shop.dao.OrderDao2
import app.shop.dao.OrderDaoBase
import t1.a0_2
import u1.a_2
import x1.d
import y1.b_2

/**
 * Room.databaseBuilder in create returns a generated subclass that supplies the bodies of these
 * five accessors, so callers reach each DAO through them rather than building one.
 */
abstract class AppDatabase : a0_2() {
	abstract fun dataStore(): DataStore

	abstract fun orderDaoBase(): OrderDaoBase

	abstract fun orderDao2(): OrderDao2

	abstract fun dictionaryDao(): DictionaryDao

	abstract fun configDao(): ConfigDao
	
    companion object {
		/**
		 * trip_point and trip_segment both reference trip.trip_id with ON DELETE CASCADE, so where
		 * SQLite foreign keys are enforced, deleting a trip also removes its points and segments.
		 * The unique index on trip.trip_id comes last. SQLite checks a parent key only when child
		 * rows are written, so creating the index after the child tables is enough.
		 */
		val MIGRATION_1_2 = object : a_2(1, 2) {
			override fun a(db: d) {
				(db as b_2).apply {
					n("CREATE TABLE IF NOT EXISTS 'trip' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'trip_id' TEXT NOT NULL, 'trip_number' TEXT NOT NULL, 'departure_time' INTEGER NOT NULL, 'total_count_of_seats' INTEGER NOT NULL, 'status_id' TEXT NOT NULL, 'car_id' TEXT, 'car_name' TEXT NOT NULL, 'car_gos_number' TEXT NOT NULL, 'car_color' TEXT NOT NULL, 'car_photo' TEXT NOT NULL, 'comment' TEXT NOT NULL, 'currency' TEXT NOT NULL, 'occupied_seats' INTEGER NOT NULL)")
					n("CREATE TABLE IF NOT EXISTS 'trip_point' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'point_id' TEXT NOT NULL, 'trip' TEXT NOT NULL, 'position_id' INTEGER NOT NULL, 'label' TEXT NOT NULL, 'city' TEXT NOT NULL, 'city_id' TEXT NOT NULL, 'street' TEXT NOT NULL, 'house' TEXT NOT NULL, 'housing' TEXT NOT NULL, 'porch' TEXT NOT NULL, 'apt' TEXT NOT NULL, 'lat' TEXT NOT NULL, 'lon' TEXT NOT NULL, 'comment' TEXT NOT NULL, 'arrival' INTEGER NOT NULL, 'departure' INTEGER NOT NULL, FOREIGN KEY('trip') REFERENCES 'trip'('trip_id') ON UPDATE NO ACTION ON DELETE CASCADE )")
					n("CREATE TABLE IF NOT EXISTS 'trip_segment' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'trip' TEXT NOT NULL, 'segment_id' TEXT NOT NULL, 'point_start' TEXT, 'point_end' TEXT, 'segment_cost' REAL NOT NULL, 'busy_seats' TEXT NOT NULL, 'label_start' TEXT NOT NULL, 'label_end' TEXT NOT NULL, FOREIGN KEY('trip') REFERENCES 'trip'('trip_id') ON UPDATE NO ACTION ON DELETE CASCADE )")
					n("CREATE UNIQUE INDEX 'index_trip_trip_id' ON 'trip' ('trip_id')")
				}
			}
		}

		val MIGRATION_2_3 = object : a_2(2, 3) {
			override fun a(db: d) {
				(db as b_2).apply {
					// The column is nullable and has no default, so every stored tariff gets NULL
					// here. Step 8→9 later rebuilds tariff with this column as NOT NULL.
					n("ALTER TABLE 'tariff' ADD COLUMN 'client_can_offer_price' INTEGER")
				}
			}
		}

		val MIGRATION_3_4 = object : a_2(3, 4) {
			override fun a(db: d) {
				(db as b_2).apply {
					// IF NOT EXISTS lets this pass when tariff_group is already present; otherwise
					// the table starts empty.
					n("CREATE TABLE IF NOT EXISTS 'tariff_group' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'group_id' TEXT NOT NULL, 'name' TEXT NOT NULL, 'logo' TEXT NOT NULL, 'description' TEXT NOT NULL, 'parent_id' TEXT NOT NULL, 'child_group' TEXT NOT NULL)")
				}
			}
		}

		val MIGRATION_4_5 = object : a_2(4, 5) {
			override fun a(db: d) {
				(db as b_2).apply {
					// SQLite refuses to add a NOT NULL column without a non-null default, so every
					// NOT NULL addition in these steps carries a DEFAULT. That default is also the
					// value existing rows receive; here each stored tariff gets require_prepayment
					// = 0.
					n("ALTER TABLE 'tariff' ADD COLUMN 'require_prepayment' INTEGER NOT NULL DEFAULT 0")
				}
			}
		}

		val MIGRATION_5_6 = object : a_2(5, 6) {
			override fun a(db: d) {
				(db as b_2).apply {
					// is_selected starts at 0 for each stored tariff, while
					// summary_cost_no_discount on the next line is nullable and starts as NULL.
					n("ALTER TABLE 'tariff' ADD COLUMN 'is_selected' INTEGER NOT NULL DEFAULT 0")
					n("ALTER TABLE 'tariff' ADD COLUMN 'summary_cost_no_discount' TEXT")
				}
			}
		}

		val MIGRATION_6_7 = object : a_2(6, 7) {
			override fun a(db: d) {
				(db as b_2).apply {
					// referral_code starts empty, and is_active is a plain NOT NULL integer with
					// no default.
					n("CREATE TABLE IF NOT EXISTS 'referral_code' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'city_id' TEXT NOT NULL, 'referral_id' TEXT NOT NULL, 'content' TEXT NOT NULL, 'title' TEXT NOT NULL, 'text' TEXT NOT NULL, 'code' TEXT NOT NULL, 'is_active' INTEGER NOT NULL)")
				}
			}
		}

		val MIGRATION_7_8 = object : a_2(7, 8) {
			override fun a(db: d) {
				(db as b_2).apply {
					n("ALTER TABLE 'tariff' ADD COLUMN 'is_fix' INTEGER NOT NULL DEFAULT 0")
				}
			}
		}

		val MIGRATION_8_9 = object : a_2(8, 9) {
			override fun a(db: d) {
				(db as b_2).apply {
					// Dropping tariff discards all of its rows, including the values added by
					// steps 2→3 through 7→8. The table comes back empty, with those columns folded
					// into one definition, id moved to the last column, and client_can_offer_price
					// now NOT NULL. Because the DROP has no IF EXISTS, the step fails if tariff is
					// absent.
					n("DROP TABLE tariff")
					n("CREATE TABLE IF NOT EXISTS 'tariff' ('tariff_id' TEXT NOT NULL, 'name' TEXT NOT NULL, 'icon' TEXT NOT NULL, 'icon_mini' TEXT NOT NULL, 'type' TEXT NOT NULL, 'description' TEXT NOT NULL, 'city_id' TEXT NOT NULL, 'is_bonus' INTEGER NOT NULL, 'client_types' TEXT NOT NULL, 'client_companies' TEXT NOT NULL, 'client_can_offer_price' INTEGER NOT NULL, 'car_class_id' INTEGER NOT NULL, 'tariff_group_id' TEXT NOT NULL, 'position_id' TEXT NOT NULL, 'min_pre_order_time' REAL NOT NULL, 'provider_id' TEXT NOT NULL, 'predv_price' TEXT, 'summary_cost_no_discount' TEXT, 'is_fix' INTEGER NOT NULL, 'for_shop' INTEGER NOT NULL, 'delivery_calculation_type' TEXT NOT NULL, 'require_prepayment' INTEGER NOT NULL, 'unit_price' REAL NOT NULL, 'unit_title' TEXT NOT NULL, 'unit_name' TEXT NOT NULL, 'sort' INTEGER NOT NULL, 'is_selected' INTEGER NOT NULL, 'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
				}
			}
		}

		val MIGRATION_9_10 = object : a_2(9, 10) {
			override fun a(db: d) {
				(db as b_2).apply {
					// config_id in app_config_block and app_config_city is a plain INTEGER with no
					// foreign key, so deleting an app_config row leaves its blocks and cities in
					// place.
					n("CREATE TABLE IF NOT EXISTS 'app_config' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'type_screen' TEXT NOT NULL)")
					n("CREATE TABLE IF NOT EXISTS 'app_config_block' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'config_id' INTEGER NOT NULL, 'type' TEXT, 'view' TEXT, 'sort' INTEGER NOT NULL)")
					n("CREATE TABLE IF NOT EXISTS 'app_config_city' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'config_id' INTEGER NOT NULL, 'city_id' TEXT NOT NULL, 'tariff_id' TEXT, 'tariff_name' TEXT NOT NULL, 'provider_id' TEXT, 'sort' INTEGER NOT NULL)")
					n("CREATE TABLE IF NOT EXISTS 'shop_news' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'news_id' TEXT NOT NULL, 'date' TEXT NOT NULL, 'title' TEXT NOT NULL, 'text' TEXT NOT NULL, 'logo' TEXT NOT NULL, 'is_fake' INTEGER NOT NULL, 'sort' INTEGER NOT NULL)")
					// The is_fake flags give 0 to shop rows already stored. shop_section.logo is
					// NOT NULL, so it also needs a default to be added.
					n("ALTER TABLE 'shop_specialization' ADD COLUMN 'is_fake' INTEGER NOT NULL DEFAULT 0")
					n("ALTER TABLE 'product' ADD COLUMN 'is_fake' INTEGER NOT NULL DEFAULT 0")
					n("ALTER TABLE 'shop_section' ADD COLUMN 'is_fake' INTEGER NOT NULL DEFAULT 0")
					n("ALTER TABLE 'shop_section' ADD COLUMN 'logo' TEXT NOT NULL DEFAULT ''")
					// address and shop_provider_address are rebuilt by drop and create, so their
					// stored rows are lost. shop_provider_address now takes address_id as its
					// primary key.
					n("DROP TABLE address")
					n("CREATE TABLE IF NOT EXISTS 'address' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'position' INTEGER NOT NULL, 'order_id' INTEGER NOT NULL, 'use_type' TEXT NOT NULL, 'type' TEXT NOT NULL, 'hash' TEXT NOT NULL, 'apt' TEXT NOT NULL, 'gps_address' INTEGER NOT NULL, 'empty_address' INTEGER NOT NULL, 'intercom' INTEGER NOT NULL, 'floor' TEXT NOT NULL, 'responsible_phone' TEXT NOT NULL, 'refinement' TEXT NOT NULL, 'label' TEXT NOT NULL, 'city' TEXT NOT NULL, 'street' TEXT NOT NULL, 'house' TEXT NOT NULL, 'housing' TEXT NOT NULL, 'porch' TEXT NOT NULL, 'lat' TEXT, 'lon' TEXT, 'comment' TEXT NOT NULL, 'is_checked' INTEGER NOT NULL)")
					n("DROP TABLE shop_provider_address")
					n("CREATE TABLE IF NOT EXISTS 'shop_provider_address' ('provider_id' TEXT NOT NULL, 'address_id' TEXT NOT NULL, 'is_working_now' INTEGER NOT NULL, 'period' TEXT NOT NULL, 'sort' INTEGER NOT NULL, 'label' TEXT NOT NULL, 'city' TEXT NOT NULL, 'street' TEXT NOT NULL, 'house' TEXT NOT NULL, 'housing' TEXT NOT NULL, 'porch' TEXT NOT NULL, 'lat' TEXT, 'lon' TEXT, 'comment' TEXT NOT NULL, 'is_checked' INTEGER NOT NULL, PRIMARY KEY('address_id'))")
				}
			}
		}

		val MIGRATION_10_11 = object : a_2(10, 11) {
			override fun a(db: d) {
				(db as b_2).apply {
					// allow_preorder defaults to 1, so every stored provider counts as allowing
					// preorder. The two discount columns that follow are nullable and start as
					// NULL.
					n("ALTER TABLE 'shop_provider' ADD COLUMN 'allow_preorder' INTEGER NOT NULL DEFAULT 1")
					n("ALTER TABLE 'product' ADD COLUMN 'type_cost_discount' TEXT")
					n("ALTER TABLE 'product_type' ADD COLUMN 'cost_discount' TEXT")
				}
			}
		}

		val MIGRATION_11_12 = object : a_2(11, 12) {
			override fun a(db: d) {
				(db as b_2).apply {
					// The default tags every news row already stored with type 'fake_news'.
					n("ALTER TABLE 'shop_news' ADD COLUMN 'type' TEXT NOT NULL DEFAULT 'fake_news'")
				}
			}
		}

		val MIGRATION_12_13 = object : a_2(12, 13) {
			override fun a(db: d) {
				(db as b_2).apply {
					// bonus_data and order_time_interval start empty, and orders.promo is
					// nullable, so existing orders get NULL.
					n("CREATE TABLE IF NOT EXISTS 'bonus_data' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'tariff_id' TEXT NOT NULL, 'payment_method' TEXT NOT NULL, 'max_payment_type' TEXT, 'max_payment' TEXT)")
					n("CREATE TABLE IF NOT EXISTS 'order_time_interval' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'order_id' INTEGER, 'interval_id' TEXT, 'date' TEXT NOT NULL, 'value' TEXT NOT NULL, 'type' TEXT NOT NULL)")
					n("ALTER TABLE 'orders' ADD COLUMN 'promo' TEXT")
				}
			}
		}

		val MIGRATION_13_14 = object : a_2(13, 14) {
			override fun a(db: d) {
				(db as b_2).apply {
					// order_time_interval is rebuilt one step after it was created, this time with
					// value and type nullable, and its rows are dropped.
					n("DROP TABLE order_time_interval")
					n("CREATE TABLE IF NOT EXISTS 'order_time_interval' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'order_id' INTEGER, 'interval_id' TEXT, 'date' TEXT NOT NULL, 'value' TEXT, 'type' TEXT)")
					n("ALTER TABLE 'orders' ADD COLUMN 'time_interval_id' TEXT")

					// The table is empty at this point, so building the unique index cannot meet
					// duplicates. SQLite lets several rows keep a NULL interval_id under a unique
					// index.
					n("CREATE UNIQUE INDEX 'index_order_time_interval_interval_id' ON 'order_time_interval' ('interval_id')")

					// With the default of 1, every item already in shop_cart counts as selected.
					n("ALTER TABLE 'shop_cart' ADD COLUMN 'selected_by_user' INTEGER NOT NULL DEFAULT 1")
				}
			}
		}

		val MIGRATION_14_15 = object : a_2(14, 15) {
			override fun a(db: d) {
				(db as b_2).apply {
					// Each stored tariff gets address_count 'one_required' from the default.
					n("ALTER TABLE 'tariff' ADD COLUMN 'address_count' TEXT NOT NULL DEFAULT 'one_required'")
				}
			}
		}

		val MIGRATION_15_16 = object : a_2(15, 16) {
			override fun a(db: d) {
				(db as b_2).apply {
					// price_discount starts as NULL. additive_cost is stored as text, and existing
					// cart rows get '0.0'.
					n("ALTER TABLE 'shop_cart' ADD COLUMN 'price_discount' TEXT")
					n("ALTER TABLE 'shop_cart' ADD COLUMN 'additive_cost' TEXT NOT NULL DEFAULT '0.0'")
				}
			}
		}

		val MIGRATION_16_17 = object : a_2(16, 17) {
			override fun a(db: d) {
				(db as b_2).apply {
					n("ALTER TABLE 'tariff' ADD COLUMN 'tariff_link' TEXT NOT NULL DEFAULT ''")
					n("ALTER TABLE 'tariff' ADD COLUMN 'tariff_link_url' TEXT NOT NULL DEFAULT ''")
					n("ALTER TABLE 'shop_provider' ADD COLUMN 'catalog_type' TEXT NOT NULL DEFAULT 'items'")
					n("ALTER TABLE 'shop_provider' ADD COLUMN 'image_format' TEXT NOT NULL DEFAULT 'rectangle'")
				}
				(db as b_2).apply {
                    // This second block works on the same db as the first, so promo_banner is
                    // added in the same step, right after the other shop_provider columns. Step
                    // 33→34 later reads promo_banner when it copies shop_provider.
                    n("ALTER TABLE 'shop_provider' ADD COLUMN 'promo_banner' TEXT NOT NULL DEFAULT ''")
                }
			}
		}

		val MIGRATION_17_18 = object : a_2(17, 18) {
			override fun a(db: d) {
				(db as b_2).apply {
                    // product_property and property reference product.product_id and
                    // property_type.type_id. The unique indexes on those parent columns are
                    // created after the tables. CREATE UNIQUE INDEX without IF NOT EXISTS fails if
                    // the index already exists, and on product it also fails if two stored
                    // products share a product_id.
                    n("CREATE TABLE IF NOT EXISTS 'product_property' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'property_id' TEXT NOT NULL, 'property_type_id' TEXT NOT NULL, 'product_id' TEXT NOT NULL, 'name' TEXT NOT NULL, FOREIGN KEY('product_id') REFERENCES 'product'('product_id') ON UPDATE NO ACTION ON DELETE CASCADE )")
                    n("CREATE TABLE IF NOT EXISTS 'property_type' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'type_id' TEXT NOT NULL, 'name' TEXT NOT NULL, 'property_list' TEXT NOT NULL)")
                    n("CREATE TABLE IF NOT EXISTS 'property' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'property_id' TEXT NOT NULL, 'property_type_id' TEXT NOT NULL, 'name' TEXT NOT NULL, FOREIGN KEY('property_type_id') REFERENCES 'property_type'('type_id') ON UPDATE NO ACTION ON DELETE CASCADE )")
                    n("CREATE UNIQUE INDEX 'index_property_type_type_id' ON 'property_type' ('type_id')")
                    n("CREATE UNIQUE INDEX 'index_product_product_id' ON 'product' ('product_id')")
                    n("CREATE INDEX 'index_product_property_product_id' ON 'product_property' ('product_id')")
                    n("CREATE INDEX 'index_trip_segment_trip' ON 'trip_segment' ('trip')")
                    n("CREATE INDEX 'index_trip_point_trip' ON 'trip_point' ('trip')")
				}
			}
		}

		val MIGRATION_18_19 = object : a_2(18, 19) {
			override fun a(db: d) {
                (db as b_2).apply {
                    // shop_promo_info rows cascade from shop_cart.id, and polygon rows cascade
                    // from shop_provider_address.address_id. polygon_id is both the primary key
                    // and covered by the unique index created below.
                    n("CREATE TABLE IF NOT EXISTS 'shop_promo_info' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'cart_id' INTEGER NOT NULL, 'promo_info_id' TEXT NOT NULL, 'code_id' TEXT NOT NULL, FOREIGN KEY('cart_id') REFERENCES 'shop_cart'('id') ON UPDATE NO ACTION ON DELETE CASCADE )")
                    n("CREATE TABLE IF NOT EXISTS 'shop_provider_address_polygon' ('polygon_id' TEXT NOT NULL, 'address_id' TEXT NOT NULL, 'provider_id' TEXT NOT NULL, 'polygon' TEXT NOT NULL, PRIMARY KEY('polygon_id'), FOREIGN KEY('address_id') REFERENCES 'shop_provider_address'('address_id') ON UPDATE NO ACTION ON DELETE CASCADE )")
                    n("CREATE TABLE IF NOT EXISTS 'shop_remainders' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'product_id' TEXT NOT NULL, 'type_id' TEXT NOT NULL, 'address_id' TEXT NOT NULL, 'count' INTEGER NOT NULL)")
                    n("CREATE UNIQUE INDEX 'index_shop_provider_address_polygon_polygon_id' ON 'shop_provider_address_polygon' ('polygon_id')")
                }
				(db as b_2).apply {
                    // Stored providers get pre_order_days 1, stored products get
                    // should_open_product 0, and type_id starts as NULL.
                    n("ALTER TABLE 'shop_provider' ADD COLUMN 'pre_order_days' INTEGER NOT NULL DEFAULT 1")
                    n("ALTER TABLE 'product' ADD COLUMN 'should_open_product' INTEGER NOT NULL DEFAULT 0")
                    n("ALTER TABLE 'product' ADD COLUMN 'type_id' TEXT")

                    // address is rebuilt a second time, which empties it again. intercom changes
                    // from INTEGER NOT NULL to nullable TEXT. city_id is not in this definition;
                    // it is added by step 31→32.
                    n("DROP TABLE address")
                    n("CREATE TABLE IF NOT EXISTS 'address' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'position' INTEGER NOT NULL, 'order_id' INTEGER NOT NULL, 'use_type' TEXT NOT NULL, 'type' TEXT NOT NULL, 'hash' TEXT NOT NULL, 'apt' TEXT NOT NULL, 'gps_address' INTEGER NOT NULL, 'empty_address' INTEGER NOT NULL, 'intercom' TEXT, 'floor' TEXT NOT NULL, 'responsible_phone' TEXT NOT NULL, 'refinement' TEXT NOT NULL, 'label' TEXT NOT NULL, 'city' TEXT NOT NULL, 'street' TEXT NOT NULL, 'house' TEXT NOT NULL, 'housing' TEXT NOT NULL, 'porch' TEXT NOT NULL, 'lat' TEXT, 'lon' TEXT, 'comment' TEXT NOT NULL, 'is_checked' INTEGER NOT NULL)")
                }
            }
		}

		val MIGRATION_19_20 = object : a_2(19, 20) {
			override fun a(db: d) {
				(db as b_2).apply {
                    // Existing provider addresses start enabled with no disabled_message, and
                    // existing products get both count_min and count_max of 1.
                    n("ALTER TABLE 'shop_provider_address' ADD COLUMN 'disabled_message' TEXT")
                    n("ALTER TABLE 'shop_provider_address' ADD COLUMN 'is_address_enabled' INTEGER NOT NULL DEFAULT 1")
                    n("ALTER TABLE 'product' ADD COLUMN 'count_min' INTEGER NOT NULL DEFAULT 1")
                    n("ALTER TABLE 'product' ADD COLUMN 'count_max' INTEGER NOT NULL DEFAULT 1")
                }
            }
		}

		val MIGRATION_20_21 = object : a_2(20, 21) {
			override fun a(db: d) {
				(db as b_2).apply {
                    // city_contact references city.city_id. The unique index on city.city_id
                    // follows, and it fails if two stored city rows share a city_id.
                    n("CREATE TABLE IF NOT EXISTS 'city_contact' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'city_id' TEXT NOT NULL, 'name' TEXT NOT NULL, 'type' TEXT NOT NULL, 'value' TEXT NOT NULL, FOREIGN KEY('city_id') REFERENCES 'city'('city_id') ON UPDATE NO ACTION ON DELETE CASCADE )")
                    n("ALTER TABLE 'shop_provider_address' ADD COLUMN 'text_period' TEXT")
                    n("CREATE UNIQUE INDEX 'index_city_city_id' ON 'city' ('city_id')")
                    n("CREATE UNIQUE INDEX 'index_shop_provider_address_address_id' ON 'shop_provider_address' ('address_id')")
                }
            }
		}

		val MIGRATION_21_22 = object : a_2(21, 22) {
			override fun a(db: d) {
				(db as b_2).apply {
                    // Every stored polygon gets delivery_time 0 from the default.
                    n("ALTER TABLE 'shop_provider_address_polygon' ADD COLUMN 'delivery_time' INTEGER NOT NULL DEFAULT 0")
                }
            }
		}

		val MIGRATION_22_23 = object : a_2(22, 23) {
			override fun a(db: d) {
				(db as b_2).apply {
                    // This runs before the unique index. For each payment_id held by more than one
                    // row, it removes the row with the smallest rowid. For example, two rows with
                    // the same payment_id at rowids 4 and 9 lose rowid 4 and keep 9. The index
                    // then requires each (payment_id, payment_type) pair to be unique.
                    n("DELETE FROM payment where rowid IN (SELECT min(rowid) FROM payment GROUP BY payment_id HAVING count(*) > 1)")
                    n("CREATE UNIQUE INDEX IF NOT EXISTS 'index_payment_payment_id_payment_type' ON 'payment' ('payment_id', 'payment_type')")
                }
            }
		}

		val MIGRATION_23_24 = object : a_2(23, 24) {
			override fun a(db: d) {
				(db as b_2).apply {
                    // All five profile columns are NOT NULL, so each takes a default for the
                    // profiles already stored.
                    n("ALTER TABLE 'profile' ADD COLUMN 'passport' TEXT NOT NULL DEFAULT ''")
                    n("ALTER TABLE 'profile' ADD COLUMN 'corp_id' TEXT NOT NULL DEFAULT ''")
                    n("ALTER TABLE 'profile' ADD COLUMN 'corp_inn' TEXT NOT NULL DEFAULT ''")
                    n("ALTER TABLE 'profile' ADD COLUMN 'corp_name' TEXT NOT NULL DEFAULT ''")
                    n("ALTER TABLE 'profile' ADD COLUMN 'corp_address' TEXT NOT NULL DEFAULT ''")
                }
            }
		}

		val MIGRATION_25_26 = object : a_2(25, 26) {
			override fun a(db: d) {
				(db as b_2).apply {
                    // Every stored provider address gets delivery_type 'delivery'.
                    n("ALTER TABLE 'shop_provider_address' ADD COLUMN 'delivery_type' TEXT NOT NULL DEFAULT 'delivery'")
                }
            }
		}

		val MIGRATION_26_27 = object : a_2(26, 27) {
			override fun a(db: d) {
				(db as b_2).apply {
                    // Both additions are nullable, so existing intervals and polygons get NULL.
                    n("ALTER TABLE 'order_time_interval' ADD COLUMN 'soon_time' TEXT")
                    n("ALTER TABLE 'shop_provider_address_polygon' ADD COLUMN 'min_delivery_sum' TEXT")
                }
            }
		}

		val MIGRATION_27_28 = object : a_2(27, 28) {
			override fun a(db: d) {
				(db as b_2).apply {
                    // The two offer columns are nullable TEXT and start as NULL on every stored
                    // tariff.
                    n("ALTER TABLE 'tariff' ADD COLUMN 'offer_price_step' TEXT")
                    n("ALTER TABLE 'tariff' ADD COLUMN 'offer_price_reduction' TEXT")
                }
            }
		}

		val MIGRATION_28_29 = object : a_2(28, 29) {
			override fun a(db: d) {
				(db as b_2).apply {
                    // step_by_step_creation starts at 0. The tariff_options columns added below
                    // are replaced by the rebuild in the next step.
                    n("ALTER TABLE 'tariff' ADD COLUMN 'step_by_step_creation' INTEGER NOT NULL DEFAULT 0")
                    n("ALTER TABLE 'tariff_options' ADD COLUMN 'nesting' INTEGER NOT NULL DEFAULT 0")
                    n("ALTER TABLE 'tariff_options' ADD COLUMN 'required' INTEGER NOT NULL DEFAULT 0")
                    n("ALTER TABLE 'tariff_options' ADD COLUMN 'option_parent_id' TEXT")
                }
            }
		}

		val MIGRATION_29_30 = object : a_2(29, 30) {
			override fun a(db: d) {
				(db as b_2).apply {
                    // tariff_options is dropped and rebuilt, so its rows and the columns added in
                    // 28→29 are lost. The new definition keeps nesting and required, but has
                    // parent_id in place of option_parent_id. The unique index on option_id is
                    // built on the empty table, and profile.gender defaults for stored profiles.
                    n("DROP TABLE 'tariff_options'")
                    n("CREATE TABLE IF NOT EXISTS 'tariff_options' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'option_id' TEXT NOT NULL, 'parent_id' TEXT, 'price' TEXT NOT NULL, 'max_quantity' INTEGER NOT NULL, 'logo' TEXT NOT NULL, 'name' TEXT NOT NULL, 'tariff_id' INTEGER NOT NULL, 'required' INTEGER NOT NULL, 'count' INTEGER NOT NULL, 'sort' INTEGER NOT NULL, 'nesting' INTEGER NOT NULL)")
                    n("CREATE UNIQUE INDEX IF NOT EXISTS 'index_tariff_options_option_id' ON 'tariff_options' ('option_id')")
                    n("ALTER TABLE 'profile' ADD COLUMN 'gender' TEXT NOT NULL DEFAULT ''")
                }
            }
		}

		val MIGRATION_30_31 = object : a_2(30, 31) {
			override fun a(db: d) {
				(db as b_2).apply {
                    // This removes the unique option_id index made one step earlier, so
                    // tariff_options may again hold repeated option_id values. IF EXISTS keeps the
                    // statement from failing when the index is already gone.
                    n("DROP INDEX IF EXISTS 'index_tariff_options_option_id'")
                }
            }
		}

		val MIGRATION_31_32 = object : a_2(31, 32) {
			override fun a(db: d) {
				(db as b_2).apply {
                    // Both address tables get a NOT NULL city_id, and their stored rows receive
                    // the default.
                    n("ALTER TABLE 'address' ADD COLUMN 'city_id' TEXT NOT NULL DEFAULT ''")
                    n("ALTER TABLE 'shop_provider_address' ADD COLUMN 'city_id' TEXT NOT NULL DEFAULT ''")
                }
            }
		}

		val MIGRATION_32_33 = object : a_2(32, 33) {
			override fun a(db: d) {
				(db as b_2).apply {
                    // The unique pair index allows one city_payment row per payment type in each
                    // city; a second row for the same city and type is rejected. The polygon index
                    // changes to (address_id, polygon_id), while polygon_id stays the primary key.
                    n("CREATE TABLE IF NOT EXISTS 'city_payment' ('city_id' TEXT NOT NULL, 'type' TEXT NOT NULL, 'sort' INTEGER NOT NULL, 'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY('city_id') REFERENCES 'city'('city_id') ON UPDATE NO ACTION ON DELETE CASCADE )")
                    n("CREATE UNIQUE INDEX IF NOT EXISTS 'index_city_payment_city_id_type' ON 'city_payment' ('city_id', 'type')")
                    n("CREATE INDEX IF NOT EXISTS 'index_city_contact_city_id' ON 'city_contact' ('city_id')")
                    n("DROP INDEX IF EXISTS 'index_shop_provider_address_polygon_polygon_id'")
                    n("CREATE UNIQUE INDEX IF NOT EXISTS 'index_shop_provider_address_polygon_address_id_polygon_id' ON 'shop_provider_address_polygon' ('address_id', 'polygon_id')")
                    n("ALTER TABLE 'shop_provider' ADD COLUMN 'product_row_size' INTEGER NOT NULL DEFAULT 2")
                    n("CREATE INDEX IF NOT EXISTS 'index_shop_promo_info_cart_id' ON 'shop_promo_info' ('cart_id')")
                    n("CREATE INDEX IF NOT EXISTS 'index_property_property_type_id' ON 'property' ('property_type_id')")
                    // shop_section is rebuilt by drop and create, so its stored sections,
                    // including the logo and is_fake values from 9→10, are lost.
                    n("DROP TABLE shop_section")
                    n("CREATE TABLE IF NOT EXISTS 'shop_section' ('section_id' TEXT NOT NULL, 'provider_id' TEXT, 'name' TEXT NOT NULL, 'logo' TEXT NOT NULL, 'parent_id' TEXT NOT NULL, 'type' TEXT NOT NULL, 'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'product_count' INTEGER NOT NULL, 'checked' INTEGER NOT NULL, 'span_ratio' REAL NOT NULL, 'sort' INTEGER NOT NULL)")
                }
            }
		}

		val MIGRATION_33_34 = object : a_2(33, 34) {
			override fun a(db: d) {
				(db as b_2).apply {
                    // show_section_title is added to the old table first so the INSERT … SELECT
                    // below can read it. Without this line the copy would fail with no such
                    // column. Every copied provider gets 1.
                    n("ALTER TABLE 'shop_provider' ADD COLUMN 'show_section_title' INTEGER NOT NULL DEFAULT 1")
                    // The rename frees the name shop_provider for the new definition, and the old
                    // rows stay readable as shop_provider_old until the copy is done.
                    n("ALTER TABLE shop_provider RENAME TO shop_provider_old")
                    n("CREATE TABLE IF NOT EXISTS 'shop_provider' ('provider_id' TEXT NOT NULL, 'name' TEXT NOT NULL, 'description' TEXT NOT NULL, 'logo' TEXT NOT NULL, 'promo' TEXT NOT NULL, 'preorder' INTEGER NOT NULL, 'cooking_time' INTEGER NOT NULL, 'catalog_type' TEXT NOT NULL, 'image_format' TEXT NOT NULL, 'product_row_size' INTEGER NOT NULL, 'show_section_title' INTEGER NOT NULL, 'add_cutlery' INTEGER NOT NULL, 'cutlery_cost' TEXT NOT NULL, 'pre_order_days' INTEGER NOT NULL, 'sort' INTEGER NOT NULL, 'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                    // Each provider is copied with promo_banner mapped to promo, allow_preorder to
                    // preorder and average_cooking_time to cooking_time. id is not copied, so
                    // SQLite assigns fresh autoincrement values. Old columns not named here are
                    // not carried over.
                    n("INSERT INTO shop_provider (provider_id, name, description, logo, promo, preorder, cooking_time, catalog_type, image_format, product_row_size, show_section_title, add_cutlery, cutlery_cost, pre_order_days, sort) SELECT provider_id, name, description, logo, promo_banner, allow_preorder, average_cooking_time, catalog_type, image_format, product_row_size, show_section_title, add_cutlery, cutlery_cost, pre_order_days, sort FROM shop_provider_old")
                    n("DROP TABLE shop_provider_old")
                    // The unique provider_id index is built after the copy, so it fails if two
                    // copied rows share a provider_id.
                    n("CREATE UNIQUE INDEX IF NOT EXISTS 'index_shop_provider_provider_id' ON 'shop_provider' ('provider_id')")
                }
            }
		}

		val MIGRATION_34_35 = object : a_2(34, 35) {
			override fun a(db: d) {
				(db as b_2).apply {
				    // Both schedule columns are nullable, so existing orders get NULL.
				    n("ALTER TABLE 'orders' ADD COLUMN 'schedule' TEXT")
				    n("ALTER TABLE 'orders' ADD COLUMN 'schedule_description' TEXT")
				}}}

        // Builds the database with its schema migrations; there is none from version 24 to 25.
        fun create(context: Context): AppDatabase {
            // The builder uses the application context, so it keeps no reference to a
            // shorter-lived context that is passed in. Each addMigrations call names one step and
            // the step after it, so most steps are passed twice. Room keys steps by their start
            // and end versions, so each repeat ends up as one entry.
            return Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "client.db").apply {
				addMigrations(MIGRATION_1_2, MIGRATION_2_3)
				addMigrations(MIGRATION_2_3, MIGRATION_3_4)
				addMigrations(MIGRATION_3_4, MIGRATION_4_5)
				addMigrations(MIGRATION_4_5, MIGRATION_5_6)
				addMigrations(MIGRATION_5_6, MIGRATION_6_7)
				addMigrations(MIGRATION_6_7, MIGRATION_7_8)
				addMigrations(MIGRATION_7_8, MIGRATION_8_9)
				addMigrations(MIGRATION_8_9, MIGRATION_9_10)
				addMigrations(MIGRATION_9_10, MIGRATION_10_11)
				addMigrations(MIGRATION_10_11, MIGRATION_11_12)
				addMigrations(MIGRATION_11_12, MIGRATION_12_13)
				addMigrations(MIGRATION_12_13, MIGRATION_13_14)
				addMigrations(MIGRATION_13_14, MIGRATION_14_15)
				addMigrations(MIGRATION_14_15, MIGRATION_15_16)
				addMigrations(MIGRATION_15_16, MIGRATION_16_17)
				addMigrations(MIGRATION_16_17, MIGRATION_17_18)
				addMigrations(MIGRATION_17_18, MIGRATION_18_19)
				addMigrations(MIGRATION_18_19, MIGRATION_19_20)
				addMigrations(MIGRATION_19_20, MIGRATION_20_21)
				addMigrations(MIGRATION_20_21, MIGRATION_21_22)
				addMigrations(MIGRATION_21_22, MIGRATION_22_23)
				addMigrations(MIGRATION_22_23, MIGRATION_23_24)
				addMigrations(MIGRATION_23_24, MIGRATION_25_26)
				addMigrations(MIGRATION_25_26, MIGRATION_26_27)
				addMigrations(MIGRATION_26_27, MIGRATION_27_28)
				addMigrations(MIGRATION_27_28, MIGRATION_28_29)
				addMigrations(MIGRATION_28_29, MIGRATION_29_30)
				addMigrations(MIGRATION_29_30, MIGRATION_30_31)
				addMigrations(MIGRATION_30_31, MIGRATION_31_32)
				addMigrations(MIGRATION_31_32, MIGRATION_32_33)
				addMigrations(MIGRATION_32_33, MIGRATION_33_34)
				addMigrations(MIGRATION_33_34, MIGRATION_34_35)
                // This turns off Room's check that throws when the database is queried on the main
                // thread.
                allowMainThreadQueries()
                // When Room finds no chain of steps from the stored version to the current one, it
                // drops and recreates every table instead of throwing, so the stored data is lost
                // on that path.
                fallbackToDestructiveMigration()
            }.build()
        }
    }
}
