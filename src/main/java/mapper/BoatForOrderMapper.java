/*
 * Turns a BoatForOrder network response into a BoatDetails and replaces missing values with fixed
 * defaults. Only the captain defaults, the rent cost and availableFrom can still be null.
 */
package mapper;

import boats.BoatDetails;
import com.calrinor.client.data.network.response.boats.BoatForOrder;
import com.calrinor.client.data.network.response.boats.BoatRent;
import com.calrinor.client.data.network.response.boats.CaptainForOrder;
import app.common.Mapper;
import kotlin.jvm.internal.Intrinsics;
import java.util.Collection;
import java.util.List;
import kotlin.collections.EmptyList;

public final class BoatForOrderMapper implements Mapper<BoatForOrder, BoatDetails> {
    @Override
    public BoatDetails map(BoatForOrder item) {
        BoatDetails.Defaults defaults;
        Intrinsics.checkNotNullParameter(item, "item");

        CaptainForOrder captain = item.getCaptain();
        if (captain == null) {
            defaults = null;
        } else {
            String name = captain.getName();
            if (name == null) {
                name = "";
            }

            String rating = captain.getRating();
            if (rating == null) {
                // A captain with no rating is shown as rated 5, and a missing rate count below
                // becomes 0.
                rating = "5";
            }

            Collection<String> photo = captain.getPhoto();
            boolean isEmpty = photo == null || photo.isEmpty();
            // Only the first captain photo is kept; a null or empty photo list gives an empty
            // string.
            String str = isEmpty
                    ? ""
                    : (String) captain.getPhoto().get(0);

            String rateCount = captain.getRateCount();
            if (rateCount == null) {
                rateCount = "0";
            }
            defaults = new BoatDetails.Defaults(name, rating, str, rateCount);
        }

        int id = item.getId();

        String name = item.getName();

        BoatRent rent = item.getRent();
        String rentCost;
        if (rent == null) {
            rentCost = null;
        } else {
            rentCost = rent.getRentCost();
        }

        Integer capacity = item.getCapacity();
        // A missing capacity maps to 0 and missing photos to Kotlin's shared EmptyList, so callers
        // can read both without null checks.
        int capacity1 = capacity == null ? 0 : capacity;

        List<String> photos = item.getPhoto();
        List<String> photos2;
        if (photos == null) {
            photos2 = EmptyList.INSTANCE;
        } else {
            photos2 = photos;
        }

        String availableFrom = item.getAvailableFrom();


        // Only the name gets a fallback here; availableFrom is passed on as is and may be null.
        return new BoatDetails(id, name == null ? "" : name, false, defaults, photos2, rentCost, capacity1,
                availableFrom);
    }
}
