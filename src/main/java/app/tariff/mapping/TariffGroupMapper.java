/*
 * Converts a tariff group list result into a TariffGroup, turning the group id into text,
 * replacing null name, logo, description and parent id with empty strings, and always passing an
 * empty string as the last field.
 */
package app.tariff.mapping;

import com.calrinor.client.data.network.response.tenant.tariff.TariffGroupListResult;

import app.common.Mapper;
import app.tariff.TariffGroup;

import kotlin.jvm.internal.Intrinsics;

public final class TariffGroupMapper implements Mapper<TariffGroupListResult, TariffGroup> {
    @Override
    public TariffGroup map(TariffGroupListResult item) {
        Intrinsics.checkNotNullParameter(item, "item");
        String name = item.getName();
        String logo = item.getLogo();
        String description = item.getDescription();
        String parentId = item.getParentId();
        // Concatenation with "" turns the group id into a String whatever its declared type.
        return new TariffGroup(item.getTariffGroupId() + "", name == null ? "" : name, logo == null ? "" : logo,
                description == null ? "" : description, parentId == null ? "" : parentId, "");
    }
}
