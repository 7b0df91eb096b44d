/*
 * Car list, which is empty by default when constructed without arguments.
 */
package com.calrinor.client.data.network.response

data class GetCarsResult(var cars:List<CarsItem> = listOf())
