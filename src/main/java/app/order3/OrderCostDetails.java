/*
 * Carries an order's cost breakdown as read from JSON by Gson, with each field bound to the
 * snake_case key in its SerializedName annotation. The fields are private and have no setters, so
 * only reflection fills them during deserialization, and any key absent from the input leaves its
 * field null. Only summaryCost is read back out, through its getter. The class is Serializable, so
 * an instance can be passed whole wherever Java serialization is used.
 */
package app.order3;

import java.io.Serializable;

public final class OrderCostDetails implements Serializable {

  /**
   * Object fields take whatever Gson builds for the JSON value: by Gson's default handling a
   * number becomes a Double, a string a String, an object a map, and null stays null, so readers
   * must check the runtime type before use.
   */
  @com.google.gson.annotations.SerializedName("writeoff_bonus_id")
  private Object writeoffBonusId;
  @com.google.gson.annotations.SerializedName("refill_bonus_id")
  private Object refillBonusId;
  @com.google.gson.annotations.SerializedName("refill_bonus")
  private Object refillBonus;
  /**
   * Integer rather than int lets a missing or null order_id stay null instead of becoming 0.
   */
  @com.google.gson.annotations.SerializedName("order_id")
  private Integer orderId;
  /**
   * Amounts, distances and times are kept as String; Gson's string adapter also accepts a JSON
   * number here and stores its text, so nothing is rounded on reading.
   */
  @com.google.gson.annotations.SerializedName("city_cost")
  private String cityCost;
  @com.google.gson.annotations.SerializedName("city_distance")
  private String cityDistance;
  @com.google.gson.annotations.SerializedName("out_city_time")
  private String outCityTime;
  @com.google.gson.annotations.SerializedName("city_time")
  private String cityTime;
  @com.google.gson.annotations.SerializedName("summary_time")
  private String summaryTime;
  @com.google.gson.annotations.SerializedName("summary_distance")
  private String summaryDistance;
  @com.google.gson.annotations.SerializedName("summary_cost")
  private String summaryCost;
  @com.google.gson.annotations.SerializedName("start_point_location")
  private String startPointLocation;
  @com.google.gson.annotations.SerializedName("out_city_distance")
  private String outCityDistance;
  @com.google.gson.annotations.SerializedName("out_city_cost")
  private String outCityCost;
  @com.google.gson.annotations.SerializedName("city_cost_time")
  private String cityCostTime;
  @com.google.gson.annotations.SerializedName("out_city_cost_time")
  private String outCityCostTime;
  @com.google.gson.annotations.SerializedName("planting_price")
  private String plantingPrice;
  @com.google.gson.annotations.SerializedName("additional_cost")
  private String additionalCost;
  /**
   * is_fix is a String, not a boolean, so whatever text or number the JSON carries is kept as is
   * and must be compared as text.
   */
  @com.google.gson.annotations.SerializedName("is_fix")
  private String isFix;
  /**
   * The city_ and out_ keys come in pairs that share a suffix, such as city_next_km_price and
   * out_next_km_price, and each key of a pair maps to its own field.
   */
  @com.google.gson.annotations.SerializedName("city_next_km_price")
  private String cityNextKmPrice;
  @com.google.gson.annotations.SerializedName("out_next_km_price")
  private String outNextKmPrice;
  @com.google.gson.annotations.SerializedName("supply_price")
  private String supplyPrice;
  @com.google.gson.annotations.SerializedName("city_wait_time")
  private String cityWaitTime;
  @com.google.gson.annotations.SerializedName("out_wait_time")
  private String outWaitTime;
  @com.google.gson.annotations.SerializedName("city_wait_driving")
  private String cityWaitDriving;
  @com.google.gson.annotations.SerializedName("out_wait_driving")
  private String outWaitDriving;
  @com.google.gson.annotations.SerializedName("city_wait_price")
  private String cityWaitPrice;
  @com.google.gson.annotations.SerializedName("out_wait_price")
  private String outWaitPrice;
  @com.google.gson.annotations.SerializedName("before_time_wait")
  private String beforeTimeWait;
  @com.google.gson.annotations.SerializedName("planting_include")
  private String plantingInclude;
  @com.google.gson.annotations.SerializedName("planting_include_time")
  private String plantingIncludeTime;
  @com.google.gson.annotations.SerializedName("city_time_wait")
  private String cityTimeWait;
  @com.google.gson.annotations.SerializedName("out_time_wait")
  private String outTimeWait;
  @com.google.gson.annotations.SerializedName("accrual_city")
  private String accrualCity;
  @com.google.gson.annotations.SerializedName("accrual_out")
  private String accrualOut;
  @com.google.gson.annotations.SerializedName("city_next_km_price_time")
  private String cityNextKmPriceTime;
  @com.google.gson.annotations.SerializedName("out_next_km_price_time")
  private String outNextKmPriceTime;
  @com.google.gson.annotations.SerializedName("city_wait_cost")
  private String cityWaitCost;
  @com.google.gson.annotations.SerializedName("out_wait_cost")
  private String outWaitCost;
  @com.google.gson.annotations.SerializedName("distance_for_plant")
  private String distanceForPlant;
  @com.google.gson.annotations.SerializedName("distance_for_plant_cost")
  private String distanceForPlantCost;
  @com.google.gson.annotations.SerializedName("city_next_cost_unit")
  private String cityNextCostUnit;
  @com.google.gson.annotations.SerializedName("out_next_cost_unit")
  private String outNextCostUnit;
  @com.google.gson.annotations.SerializedName("before_time_wait_cost")
  private String beforeTimeWaitCost;
  @com.google.gson.annotations.SerializedName("promo_discount_value")
  private Object promoDiscountValue;
  @com.google.gson.annotations.SerializedName("promo_discount_percent")
  private Object promoDiscountPercent;
  @com.google.gson.annotations.SerializedName("worker_tariff_id")
  private Object workerTariffId;
  @com.google.gson.annotations.SerializedName("partner_commission")
  private Object partnerCommission;
  /**
   * intervals_data is held as one string; if the JSON value is an object or array, Gson's string
   * adapter fails rather than turning it into text.
   */
  @com.google.gson.annotations.SerializedName("intervals_data")
  private String intervalsData;
  @com.google.gson.annotations.SerializedName("detail_id")
  private Integer detailId;
  @com.google.gson.annotations.SerializedName("tenant_reward")
  private Object tenantReward;
  @com.google.gson.annotations.SerializedName("agent_commission")
  private Object agentCommission;
  /**
   * Unlike is_fix this key is numeric, so a JSON string that is not a whole number fails to parse
   * here.
   */
  @com.google.gson.annotations.SerializedName("is_fix_by_dispatcher")
  private Integer isFixByDispatcher;

  /**
   * Returns the raw summary_cost text, or null when the key was absent from the JSON.
   */
  public final String getSummaryCost() {
    return summaryCost;
  }
}
