/*
 * Paging metadata with string-typed counts that fall back to one page of ten items, plus nullable
 * last and next page values.
 */
package com.calrinor.client.data.network.response.base

import com.google.gson.annotations.SerializedName as b_2

open class BaseMeta {

    @b_2("per_page")
    val perPage: String = "10"

    @b_2("total_count")
    val totalCount: String = "1"

    @b_2("current_page")
    val currentPage: String = "1"

    @b_2("last_page")
    var lastPage: String? = null
        private set

    @b_2("next_page")
    var nextPage: String? = null
        private set

    /**
     * Prints only the three defaulted fields, leaving out lastPage and nextPage.
     */
    override fun toString(): String {
        return "BaseMeta(perPage='$perPage', totalCount='$totalCount', currentPage='$currentPage')"
    }

}
