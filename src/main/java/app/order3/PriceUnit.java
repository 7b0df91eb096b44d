/*
 * Names two price units, MONEY and PERCENT, with no extra data.
 */
package app.order3;

public enum PriceUnit {
  MONEY, PERCENT
}
