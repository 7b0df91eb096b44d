/*
 * Writes a Tariff into the tariff table with one INSERT OR REPLACE. e() walks the fields in column
 * order. Nullable strings go to b0 when null and to o otherwise. Booleans become 1 or 0 longs
 * passed to F, key, order and priority also go to F, and price and priceDiscount go to v. Because
 * every value is placed only by its index, the index sequence in e() and the column list in c()
 * must change together.
 */
package app.shop.dao;

import app.tariff.Tariff;
import t1.a0_2;
import t1.m_2;
import x1.h_2;

public final class InsertTariff
  extends m_2
{
  @Override
  public final void e(h_2 statement, Object entity)
  {
    // Any entity that is not a Tariff throws ClassCastException here.
    Tariff tariff = (Tariff) entity;
    // key fills id at index 1, and the SQL's nullif turns a key of 0 into NULL.
    statement.F(1, tariff.key);
    if (tariff.tariffId == null) {
      statement.b0(2);
    } else {
      statement.o(2, tariff.tariffId);
    }
    if (tariff.name == null) {
      statement.b0(3);
    } else {
      statement.o(3, tariff.name);
    }
    if (tariff.tariffIcon == null) {
      statement.b0(4);
    } else {
      statement.o(4, tariff.tariffIcon);
    }
    if (tariff.tariffIconMini == null) {
      statement.b0(5);
    } else {
      statement.o(5, tariff.tariffIconMini);
    }
    if (tariff.tariffType == null) {
      statement.b0(6);
    } else {
      statement.o(6, tariff.tariffType);
    }
    if (tariff.description == null) {
      statement.b0(7);
    } else {
      statement.o(7, tariff.description);
    }
    if (tariff.addressCount == null) {
      statement.b0(8);
    } else {
      statement.o(8, tariff.addressCount);
    }
    if (tariff.cityId == null) {
      statement.b0(9);
    } else {
      statement.o(9, tariff.cityId);
    }
    if (tariff.tariffLink == null) {
      statement.b0(10);
    } else {
      statement.o(10, tariff.tariffLink);
    }
    if (tariff.tariffLinkUrl == null) {
      statement.b0(11);
    } else {
      statement.o(11, tariff.tariffLinkUrl);
    }
    // Booleans are converted in Java, e.g. visible true gives 1L and false gives 0L. The same
    // pattern applies at 15, 25, 26, 28, 33 and 34.
    statement.F(12, (long) (tariff.visible ? 1 : 0));
    if (tariff.clientTypes == null) {
      statement.b0(13);
    } else {
      statement.o(13, tariff.clientTypes);
    }
    if (tariff.clientCompanies == null) {
      statement.b0(14);
    } else {
      statement.o(14, tariff.clientCompanies);
    }
    statement.F(15, (long) (tariff.isDefault ? 1 : 0));
    if (tariff.deliveryNote == null) {
      statement.b0(16);
    } else {
      statement.o(16, tariff.deliveryNote);
    }
    if (tariff.extraNote == null) {
      statement.b0(17);
    } else {
      statement.o(17, tariff.extraNote);
    }
    // order sits at index 18, between extraNote at 17 and tariffGroupId at 19. Inserting a field
    // earlier shifts every later index by one.
    statement.F(18, tariff.order);
    if (tariff.tariffGroupId == null) {
      statement.b0(19);
    } else {
      statement.o(19, tariff.tariffGroupId);
    }
    if (tariff.positionId == null) {
      statement.b0(20);
    } else {
      statement.o(20, tariff.positionId);
    }
    // price here and priceDiscount at index 29 are the only fields passed to v rather than F or o.
    statement.v(21, tariff.price);
    if (tariff.providerId == null) {
      statement.b0(22);
    } else {
      statement.o(22, tariff.providerId);
    }
    if (tariff.predvPrice == null) {
      statement.b0(23);
    } else {
      statement.o(23, tariff.predvPrice);
    }
    if (tariff.summaryCostNoDiscount == null) {
      statement.b0(24);
    } else {
      statement.o(24, tariff.summaryCostNoDiscount);
    }
    statement.F(25, (long) (tariff.isPromo ? 1 : 0));
    statement.F(26, (long) (tariff.isExpress ? 1 : 0));
    if (tariff.deliveryCalcType == null) {
      statement.b0(27);
    } else {
      statement.o(27, tariff.deliveryCalcType);
    }
    statement.F(28, (long) (tariff.isPickup ? 1 : 0));
    statement.v(29, tariff.priceDiscount);
    if (tariff.unitTitle == null) {
      statement.b0(30);
    } else {
      statement.o(30, tariff.unitTitle);
    }
    if (tariff.unitName == null) {
      statement.b0(31);
    } else {
      statement.o(31, tariff.unitName);
    }
    statement.F(32, tariff.priority);
    statement.F(33, (long) (tariff.isActive ? 1 : 0));
    // isSelected at index 34 fills the last column. Adding a column needs both a new column and
    // placeholder in c() and a new call here.
    statement.F(34, (long) (tariff.isSelected ? 1 : 0));
  }
  
  public InsertTariff(a0_2 database)
  {
    super(database);
  }
  
  @Override
  public final String c()
  {
    // e() fills indexes 1 through 34, one for each column listed here in order. OR REPLACE
    // replaces a conflicting row with this one instead of failing the insert.
    return "INSERT OR REPLACE INTO `tariff` (`id`,`tariff_id`,`name`,`icon`,`icon_mini`,`type`,`description`,`address_count`,`city_id`,`tariff_link`,`tariff_link_url`,`is_bonus`,`client_types`,`client_companies`,`client_can_offer_price`,`offer_price_step`,`offer_price_reduction`,`car_class_id`,`tariff_group_id`,`position_id`,`min_pre_order_time`,`provider_id`,`predv_price`,`summary_cost_no_discount`,`is_fix`,`for_shop`,`delivery_calculation_type`,`require_prepayment`,`unit_price`,`unit_title`,`unit_name`,`sort`,`step_by_step_creation`,`is_selected`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }
}
