package boats;

import app.address.CostInfo;

/**
 * One reservation period of a boat, shown as a timetable cell: the label is the period's interval,
 * enabled means the period is free, checked means the client picked it. The boat order screen
 * reads the same values as time, cost, isSelected and isInRange.
 */
public final class Service implements CostInfo {
    public final String date;
    public final String label;
    public boolean checked;
    public boolean enabled;

    public Service(String date, String label, boolean checked, boolean enabled) {
        this.date = date;
        this.label = label;
        this.checked = checked;
        this.enabled = enabled;
    }

    public String getTime() { return date; }
    public String getCost() { return label; }
    public boolean isSelected() { return checked; }
    public void setSelected(boolean selected) { checked = selected; }
    public boolean isInRange() { return enabled; }
    public void setInRange(boolean inRange) { enabled = inRange; }

    /** Two periods are equal when all four values are, as the timetable's click handling expects. */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Service)) return false;
        Service that = (Service) other;
        return checked == that.checked && enabled == that.enabled
                && java.util.Objects.equals(date, that.date) && java.util.Objects.equals(label, that.label);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(date, label, checked, enabled);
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
