/*
 * Builds a Tariff model from a TariffResponse. It replaces missing values with defaults, derives a
 * type constant, and fills further fields through setters after construction. Additional options
 * go through the injected TariffOptionMapper. Bonus data goes through the BonusDataMapper, which
 * gets the new tariff's id in a Bundle because it rejects a Bundle without one. mapList delegates
 * to the BundleMapper default, and the "arg_sort_argument" value it carries becomes the tariff's
 * priority.
 */
package app.tariff.mapping;

import android.os.Bundle;

import com.calrinor.client.data.network.response.tenant.tariff.BonusDataResponse;
import com.calrinor.client.data.network.response.tenant.tariff.ClientCanOfferPrice;
import com.calrinor.client.data.network.response.tenant.tariff.TariffQuantitativeInfo;
import com.calrinor.client.data.network.response.tenant.tariff.TariffResponse;

import app.common.BundleMapper;
import app.tariff.Tariff;
import app.tariff.TariffOption;

import androidx.core.os.BundleKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.text.StringsKt;

import kotlin.Pair;

public final class TariffMapper implements BundleMapper<TariffResponse, Tariff> {
    /**
     * Both collaborating mappers are injected and non-null; map uses them for bonus data and
     * additional options.
     */
    public final BonusDataMapper bonusDataResponseToBonusDataMapper;
    public final TariffOptionMapper tariffOptionToOptionMapper;

    @Override
    public List<Tariff> mapList(List<? extends TariffResponse> list, Bundle bundle) {
        return BundleMapper.Defaults.mapWithSortArgument(this, list, bundle);
    }

    public TariffMapper(BonusDataMapper bonusDataResponseToBonusDataMapper, TariffOptionMapper tariffOptionToOptionMapper) {
        Intrinsics.checkNotNullParameter(bonusDataResponseToBonusDataMapper, "bonusDataResponseToBonusDataMapper");
        Intrinsics.checkNotNullParameter(tariffOptionToOptionMapper, "tariffOptionToOptionMapper");
        this.bonusDataResponseToBonusDataMapper = bonusDataResponseToBonusDataMapper;
        this.tariffOptionToOptionMapper = tariffOptionToOptionMapper;
    }

    @Override
    public Tariff map(TariffResponse item, Bundle arg) {
        String type;
        String position;
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(arg, "arg");
        String cityId = item.getCityId();
        String tariffId = item.getTariffId();
        String tariffLink = item.getTariffLink();
        if (tariffLink == null) {
            tariffLink = "";
        }
        String tariffLinkUrl = item.getTariffLinkUrl();
        if (tariffLinkUrl == null) {
            tariffLinkUrl = "";
        }
        String tariffType = item.getTariffType();
        // Price-offer options override any tariffType, but only when tariffType is non-null;
        // unknown and null types fall back to TYPE_TAXI. For example, "SHOP" with price options
        // gives TYPE_PRICE_OFFERING, while a null type with price options gives TYPE_TAXI.
        if (tariffType != null) {
            if (item.getCanOfferPriceOptions() != null) {
                type = "TYPE_PRICE_OFFERING";
            } else if (Intrinsics.areEqual(tariffType, "SHOP")) {
                type = "TYPE_SHOP";
            } else if (Intrinsics.areEqual(tariffType, "LINK")) {
                type = "TYPE_LINK";
            } else if (Intrinsics.areEqual(tariffType, "QUANTITATIVE")) {
                type = "TYPE_QUANTITATIVE";
            } else if (Intrinsics.areEqual(tariffType, "BOAT")) {
                type = "TYPE_BOAT";
            } else {
                type = "TYPE_TAXI";
            }
        } else {
            type = "TYPE_TAXI";
        }
        String tariffName = item.getTariffName();
        if (tariffName == null) {
            tariffName = "";
        }
        String logo = item.getLogo();
        if (logo == null) {
            logo = "";
        }
        String logoThumb = item.getLogoThumb();
        if (logoThumb == null) {
            logoThumb = "";
        }
        String description = item.getDescription();
        if (description == null) {
            description = "";
        }
        // Only the exact value 1 marks a bonus tariff; 0, 2 or any other value do not.
        boolean isBonus = item.isBonus() == 1;
        Integer positionId = item.getPositionId();
        // A positionId of 5 becomes "5"; a missing one becomes "0".
        if (positionId == null || (position = positionId.toString()) == null) {
            position = "0";
        }
        String tariffGroupId = item.getTariffGroupId();
        if (tariffGroupId == null) {
            tariffGroupId = "";
        }
        // The text is parsed and multiplied by 60, so "15" gives 900.0. Double.parseDouble throws
        // on null or non-numeric text, which makes the whole map call fail.
        double minPreOrderTime = Double.parseDouble(item.getMinPreOrderTime()) * 60;
        String providerId = item.getProviderId();
        if (providerId == null) {
            providerId = "0";
        }
        // The match is case-sensitive and exact, so only "1" sets forShop; null or "true" leave it
        // false.
        boolean forShop = StringsKt.equals(item.getForShop(), "1", false);
        // This uses the same presence test that picks TYPE_PRICE_OFFERING above, so the flag can
        // be true while the type is TYPE_TAXI when tariffType is null.
        boolean canOfferPrice = item.getCanOfferPriceOptions() != null;
        String addressCount = item.getAddressCount();
        if (addressCount == null) {
            addressCount = "one_required";
        }
        String deliveryCalculationType = item.getDeliveryCalculationType();
        if (deliveryCalculationType == null) {
            deliveryCalculationType = "";
        }
        Integer isPrepaymentRequired = item.isPrepaymentRequired();
        // A null prepayment flag counts as 0, so only an explicit 1 requires prepayment.
        boolean prepaymentRequired = (isPrepaymentRequired != null ? isPrepaymentRequired.intValue() : 0) == 1;
        boolean stepByStepOrder = item.getStepByStepOrder() == 1;
        // mask 2: the bundle argument takes its default value
        List<TariffOption> options = BundleMapper.Defaults.mapListDefault(this.tariffOptionToOptionMapper, item.getAdditionalOptions(), null, 2, null);
        Tariff tariff = new Tariff(cityId, tariffId, tariffLink, tariffLinkUrl, type, tariffName, logo, logoThumb, description, isBonus, position, tariffGroupId, minPreOrderTime, providerId, forShop, canOfferPrice, addressCount, deliveryCalculationType, prepaymentRequired, stepByStepOrder, options);
        ClientCanOfferPrice canOfferPriceOptions = item.getCanOfferPriceOptions();
        // Both notes come from the price-offer options, the bid step and the minimum price
        // reduction, and both are null when those options are absent.
        tariff.setDeliveryNote(canOfferPriceOptions != null ? canOfferPriceOptions.getBidStep() : null);
        ClientCanOfferPrice canOfferPriceOptions2 = item.getCanOfferPriceOptions();
        tariff.setExtraNote(canOfferPriceOptions2 != null ? canOfferPriceOptions2.getMinPriceReduction() : null);
        Integer carClassId = item.getCarClassId();
        // A missing car class id gives order 0.
        tariff.setOrder(carClassId != null ? carClassId.intValue() : 0);
        // client types joined with commas
        List<String> clientType = item.getClientType();
        StringBuilder builder = new StringBuilder();
        // For ["a","b","c"] the loop appends a comma after every element except the last and
        // builds "a,b,c"; an empty list gives "". getClientType must not return null, because
        // size() is called on it.
        int size = clientType.size();
        for (int i = 0; i < size; i++) {
            builder.append(clientType.get(i));
            builder.append(i == clientType.size() - 1 ? "" : ",");
        }
        tariff.setClientTypes(builder.toString());
        BonusDataResponse bonusData = item.getBonusData();
        if (bonusData != null) {
            // The Bundle carries the tariff's own id under "arg_tariff_id", the key
            // BonusDataMapper requires; otherwise that mapper would throw.
            tariff.setBonusData(this.bonusDataResponseToBonusDataMapper.map(bonusData, BundleKt.bundleOf(new Pair<>("arg_tariff_id", tariff.getTariffId()))));
        }
        TariffQuantitativeInfo quantitativeInfo = item.getQuantitativeInfo();
        if (quantitativeInfo != null) {
            String title = quantitativeInfo.getTitle();
            tariff.setUnitTitle(title == null ? "" : title);
            String unitName = quantitativeInfo.getUnitName();
            tariff.setUnitName(unitName == null ? "" : unitName);
            String unitPrice = quantitativeInfo.getUnitPrice();
            // The unit price stays 0.0 when the text is missing or not numeric; "12.5" gives 12.5
            // and "abc" gives 0.0.
            double price = 0.0;
            if (unitPrice != null) {
                Double parsed = StringsKt.toDoubleOrNull(unitPrice);
                if (parsed != null) {
                    price = parsed;
                }
            }
            tariff.setUnitPrice(price);
        }
        // The sort argument placed in the Bundle by mapList becomes the priority; a Bundle without
        // that key gives 0.
        tariff.setPriority(arg.getInt("arg_sort_argument", 0));
        return tariff;
    }
}
