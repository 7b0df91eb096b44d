package com.calrinor.client.ui.dialog.wishes

import app.tariff.TariffOption

/** Checks the chosen wishes before they are saved. */
class OrderWishesInteractor {

    /**
     * Ids of the required options left unchosen: a plain option with no count, or a group none of
     * whose options has a count.
     */
    fun getInvalidOptionIds(wishes: List<TariffOption>): List<Long> = wishes
        .filter { it.isRequired }
        .filter { option ->
            if (option.isGroup) wishes.none { it.parentCode == option.code && it.count > 0 } else option.count <= 0
        }
        .map { it.id }
}
