// Stand-in for Yandex MapKit (not served by any registry): com.yandex.mapkit.logo.Logo, the map's logo placement (nothing is drawn).
package com.yandex.mapkit.logo;

public class Logo {
    private Padding padding = new Padding(0, 0);
    private Alignment alignment = new Alignment(HorizontalAlignment.RIGHT, VerticalAlignment.BOTTOM);

    public void setPadding(Padding padding) { this.padding = padding; }

    public Padding getPadding() { return padding; }

    public void setAlignment(Alignment alignment) { this.alignment = alignment; }

    public Alignment getAlignment() { return alignment; }
}
