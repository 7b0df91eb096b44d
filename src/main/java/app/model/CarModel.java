/*
 * Mutable car brand and model record with a checked flag and an optional tariff id; it has no
 * equals or hashCode, so instances compare by identity.
 */
package app.model;

public final class CarModel {
    public String brand;
    public String brandId;
    public boolean checked;
    public long id;
    public String model;
    public String modelId;
    public String tariffId;
    /**
     * Marked transient, so Java serialization skips it, and toString leaves it out.
     */
    public transient int transientCount;

    @Override
    public String toString() {
        return "CarModel(id=" + this.id + ", brand=" + this.brand + ", model=" + this.model + ", brandId=" + this.brandId + ", modelId=" + this.modelId + ", checked=" + this.checked + ", tariffId=" + this.tariffId + ')';
    }

    public CarModel() {
    }

    /**
     * Fields that are not passed in stay null, id stays 0 and checked stays false.
     */
    public CarModel(String brand, String model, String brandId, String modelId) {
        this();
        this.brand = brand;
        this.model = model;
        this.brandId = brandId;
        this.modelId = modelId;
    }

    public CarModel(String brand, String model, String brandId, String modelId, String tariffId) {
        this();
        this.brand = brand;
        this.model = model;
        this.brandId = brandId;
        this.modelId = modelId;
        this.tariffId = tariffId;
    }
}
