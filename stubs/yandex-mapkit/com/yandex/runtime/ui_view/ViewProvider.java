// Stand-in for Yandex MapKit (not served by any registry): com.yandex.runtime.ui_view.ViewProvider: a view shown as a placemark; snapshot() re-reads it (nothing is drawn).
package com.yandex.runtime.ui_view;

import android.view.View;

public class ViewProvider {
    private final View view;

    public ViewProvider(View view) {
        this(view, true);
    }

    public ViewProvider(View view, boolean cacheBitmap) {
        this.view = view;
    }

    public View getView() { return view; }

    public void snapshot() {
        view.invalidate();
    }
}
