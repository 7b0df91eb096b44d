/*
 * Turns a network SegmentsItem into a SegmentModel: ids and labels are copied, cost is parsed to a
 * double, and each tariff becomes a TripTariff with its null fields filled in. segmentId, both
 * labels and the busy-seat count must be non-null or the mapping throws; startPointId and
 * endPointId are copied as they are. The Object argument is cast, so any other type fails with
 * ClassCastException.
 */
package app.mapper4;

import app.common.Mapper;
import app.model.trip.SegmentModel;
import app.model.trip.TripTariff;
import com.calrinor.client.data.network.response.trip.SegmentTariffItem;
import com.calrinor.client.data.network.response.trip.SegmentsItem;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class SegmentMapper implements Mapper {
    @Override
    public final Object map(Object o) {
        SegmentsItem segmentsItem = (SegmentsItem) o;
        List list;
        Intrinsics.checkNotNullParameter(segmentsItem, "item");
        SegmentModel segmentModel = new SegmentModel();
        String segmentId = segmentsItem.getSegmentId();
        // Each "<set-?>" check rejects a null value, which aborts the mapping of the whole
        // segment.
        Intrinsics.checkNotNullParameter(segmentId, "<set-?>");
        segmentModel.segmentId = segmentId;
        segmentModel.startPointId = segmentsItem.getStartPointId();
        segmentModel.endPointId = segmentsItem.getEndPointId();
        String endPointLabel = segmentsItem.getEndPointLabel();
        Intrinsics.checkNotNullParameter(endPointLabel, "<set-?>");
        segmentModel.endPointLabel = endPointLabel;
        String startPointLabel = segmentsItem.getStartPointLabel();
        Intrinsics.checkNotNullParameter(startPointLabel, "<set-?>");
        segmentModel.startPointLabel = startPointLabel;
        String numberOfBusySeats = segmentsItem.getNumberOfBusySeats();
        Intrinsics.checkNotNullParameter(numberOfBusySeats, "<set-?>");
        segmentModel.numberOfBusySeats = numberOfBusySeats;
        // Cost that can't be parsed falls back to 0.0: "12.5" gives 12.5, while "abc" or "" gives
        // 0.0.
        Double d2 = StringsKt.toDoubleOrNull(segmentsItem.getCost());
        segmentModel.price = d2 == null ? 0.0d : d2.doubleValue();
        List<SegmentTariffItem> tariffs = segmentsItem.getTariffs();
        if (tariffs == null) {
            list = null;
        } else {
            // Presizes the list to the tariff count, or to 10 if the source is not a Collection.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(tariffs, 10));
            for (SegmentTariffItem segmentTariffItem : tariffs) {
                String id2 = segmentTariffItem.getId();
                // str serves first as the "" fallback for name and then holds the description.
                String str = "";
                String cost = segmentTariffItem.getCost();
                if (cost == null) {
                    // A missing tariff cost becomes the string "0"; it stays text and is not
                    // parsed.
                    cost = "0";
                }
                String name = segmentTariffItem.getName();
                if (name == null) {
                    name = str;
                }
                String description = segmentTariffItem.getDescription();
                if (description != null) {
                    str = description;
                }
                // id is passed through even when null; tariffs keep their source order.
                arrayList.add(new TripTariff(id2, cost, name, str));
            }
            list = arrayList;
        }
        // A null tariff list ends up as EmptyList.INSTANCE, so tariffs is never null. An empty input list
        // yields an empty ArrayList.
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        segmentModel.tariffs = list;
        return segmentModel;
    }
}
