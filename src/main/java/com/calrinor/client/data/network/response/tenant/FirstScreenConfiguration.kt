/*
 * Reads the screen type from "type_screen" with its FirstScreenBlock and FirstScreenCity lists,
 * and blocks defaults to empty while city stays null.
 */
package com.calrinor.client.data.network.response.tenant

import com.google.gson.annotations.SerializedName as b_2

data class FirstScreenConfiguration(
    @b_2("type_screen")
    val screenType: String,
    val blocks: List<FirstScreenBlock> = emptyList(),
    val city: List<FirstScreenCity>? = null
)
