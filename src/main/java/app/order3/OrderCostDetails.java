package app.order3;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field makes instances serialized earlier unreadable.
 */
public final class OrderCostDetails implements Serializable {

  /**
   * Fields typed Object hold whatever value type is stored, so callers must check the runtime type
   * before using them.
   */
  @hi.b_2("writeoff_bonus_id")
  private Object writeoffBonusId;
  @hi.b_2("refill_bonus_id")
  private Object refillBonusId;
  @hi.b_2("refill_bonus")
  private Object refillBonus;
  @hi.b_2("order_id")
  private Integer orderId;
  /**
   * Amounts, distances and times are held as strings, and nothing in this class parses or
   * validates them.
   */
  @hi.b_2("city_cost")
  private String cityCost;
  @hi.b_2("city_distance")
  private String cityDistance;
  @hi.b_2("out_city_time")
  private String outCityTime;
  @hi.b_2("city_time")
  private String cityTime;
  @hi.b_2("summary_time")
  private String summaryTime;
  @hi.b_2("summary_distance")
  private String summaryDistance;
  @hi.b_2("summary_cost")
  private String summaryCost;
  @hi.b_2("start_point_location")
  private String startPointLocation;
  @hi.b_2("out_city_distance")
  private String outCityDistance;
  @hi.b_2("out_city_cost")
  private String outCityCost;
  @hi.b_2("city_cost_time")
  private String cityCostTime;
  @hi.b_2("out_city_cost_time")
  private String outCityCostTime;
  @hi.b_2("planting_price")
  private String plantingPrice;
  @hi.b_2("additional_cost")
  private String additionalCost;
  @hi.b_2("is_fix")
  private String isFix;
  @hi.b_2("city_next_km_price")
  private String cityNextKmPrice;
  @hi.b_2("out_next_km_price")
  private String outNextKmPrice;
  @hi.b_2("supply_price")
  private String supplyPrice;
  @hi.b_2("city_wait_time")
  private String cityWaitTime;
  @hi.b_2("out_wait_time")
  private String outWaitTime;
  @hi.b_2("city_wait_driving")
  private String cityWaitDriving;
  @hi.b_2("out_wait_driving")
  private String outWaitDriving;
  @hi.b_2("city_wait_price")
  private String cityWaitPrice;
  @hi.b_2("out_wait_price")
  private String outWaitPrice;
  @hi.b_2("before_time_wait")
  private String beforeTimeWait;
  @hi.b_2("planting_include")
  private String plantingInclude;
  @hi.b_2("planting_include_time")
  private String plantingIncludeTime;
  @hi.b_2("city_time_wait")
  private String cityTimeWait;
  @hi.b_2("out_time_wait")
  private String outTimeWait;
  @hi.b_2("accrual_city")
  private String accrualCity;
  @hi.b_2("accrual_out")
  private String accrualOut;
  @hi.b_2("city_next_km_price_time")
  private String cityNextKmPriceTime;
  @hi.b_2("out_next_km_price_time")
  private String outNextKmPriceTime;
  @hi.b_2("city_wait_cost")
  private String cityWaitCost;
  @hi.b_2("out_wait_cost")
  private String outWaitCost;
  @hi.b_2("distance_for_plant")
  private String distanceForPlant;
  @hi.b_2("distance_for_plant_cost")
  private String distanceForPlantCost;
  @hi.b_2("city_next_cost_unit")
  private String cityNextCostUnit;
  @hi.b_2("out_next_cost_unit")
  private String outNextCostUnit;
  @hi.b_2("before_time_wait_cost")
  private String beforeTimeWaitCost;
  @hi.b_2("promo_discount_value")
  private Object promoDiscountValue;
  @hi.b_2("promo_discount_percent")
  private Object promoDiscountPercent;
  @hi.b_2("worker_tariff_id")
  private Object workerTariffId;
  @hi.b_2("partner_commission")
  private Object partnerCommission;
  @hi.b_2("intervals_data")
  private String intervalsData;
  @hi.b_2("detail_id")
  private Integer detailId;
  @hi.b_2("tenant_reward")
  private Object tenantReward;
  @hi.b_2("agent_commission")
  private Object agentCommission;
  @hi.b_2("is_fix_by_dispatcher")
  private Integer isFixByDispatcher;

  /**
   * This is the class's only accessor. It returns null until summaryCost is set, and no code in
   * this class sets it.
   */
  public final String getSummaryCost() {
    return summaryCost;
  }
}
