/*
 * Converts tenant city list items to City values through one shared AddressShopSelectionView,
 * casting each result; mapList applies the same conversion to a whole list.
 */
package app.store

import app.common.Mapper
import app.mapping.AddressShopSelectionView
import app.model3.City
import com.calrinor.client.data.network.response.tenant.CityListItem

/** Maps the tenant's city list items to cities (see app.mapping.AddressShopSelectionView). */
class DefaultCarrier : Mapper<CityListItem, City> {
    private val itemMapper = AddressShopSelectionView()

    /**
     * A result that is not a City makes the cast throw.
     */
    override fun map(from: CityListItem): City = itemMapper.map(from) as City

    fun mapList(list: List<CityListItem>): List<City> = Mapper.MapperDefaults.mapList(this, list)
}
