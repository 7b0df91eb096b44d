/*
 * Supplies Gson with the full generic type List<ScheduledOrderItem>, which a plain class reference
 * cannot express.
 */
package com.calrinor.client.ui.main.taxi.step_creation

import com.google.gson.reflect.TypeToken
import app.order3.ScheduledOrderItem

class ScheduleTableType : TypeToken<List<ScheduledOrderItem>>()
