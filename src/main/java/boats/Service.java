package boats;

import app.address.CostInfo;

/**
 * One reservation period of a boat, shown as a timetable cell: the label is the period's interval,
 * enabled means the period is free, checked means the client picked it.
 */
public final class Service implements CostInfo {
    public final String date;
    public final String label;
    public final boolean checked;
    public final boolean enabled;

    public Service(String date, String label, boolean checked, boolean enabled) {
        this.date = date;
        this.label = label;
        this.checked = checked;
        this.enabled = enabled;
    }

    @Override
    public String getPrice() {
        return date + " " + label;
    }

    @Override
    public int getPriceType() {
        return (date + label + checked + enabled).hashCode();
    }
}
