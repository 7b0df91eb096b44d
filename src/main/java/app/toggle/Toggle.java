package app.toggle;

/**
 * Something that can be switched on and off.
 */
public interface Toggle {
    void setEnabled(boolean enabled);

    /** Holds the toggle that a deferred action switches. */
    class Holder {
        public Toggle toggle;

        public Holder(Toggle toggle) {
            this.toggle = toggle;
        }
    }
}
