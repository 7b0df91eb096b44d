/*
 * Ties check boxes to values of type T. The constructor builds a reverse map from value to box and
 * registers one shared CheckedChangeListener on every box. getCheckedItems walks the box-to-value
 * map and returns the values of the boxes that are checked now, in the map's iteration order. The
 * callback's onChanged does nothing by default.
 */
package app.drawer;

import android.widget.CheckBox;

import app.review.dialog.CheckedChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class CheckBoxGroup<T> {

    public interface CheckedItemListener<T> {
        default void onChanged(ArrayList<T> values) {
        }
    }

    public final HashMap itemToCheckBox;
    public final Map<CheckBox, T> checkBoxes;
    public final CheckedItemListener<T> callback;
    public final CheckedChangeListener checkListener = new CheckedChangeListener(this, 3);

    public CheckBoxGroup(Map<CheckBox, T> map, CheckedItemListener<T> checkedItemListener) {
        this.checkBoxes = map;
        this.callback = checkedItemListener;

        this.itemToCheckBox = new HashMap();
        for (Map.Entry<CheckBox, T> entry : map.entrySet()) {
            // If two boxes map to the same value, the later box in iteration order replaces the
            // earlier one here.
            this.itemToCheckBox.put(entry.getValue(), entry.getKey());
            entry.getKey().setOnCheckedChangeListener(this.checkListener);

        }
    }

    public final ArrayList<T> getCheckedItems() {
        ArrayList<T> arrayList = new ArrayList<>();
        Map<CheckBox, T> map = this.checkBoxes;
        // An empty map yields an empty list.
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<CheckBox, T> entry : this.checkBoxes.entrySet()) {
                if (entry.getKey().isChecked()) {
                    arrayList.add(entry.getValue());
                }
            }
        }
        return arrayList;
    }
}
