/*
 * Passes the list of route points to the presenter's view, which draws them as a route line.
 */
package com.calrinor.client.ui.main.taxi.fragments

import app.taxi.main.MainView
import com.google.android.gms.maps.model.LatLng

internal fun ShowRouteCoordinates(
    presenter: MainPresenter,
    geoCoordinates: List<LatLng>
) = (presenter.viewState as MainView).showRouteLine(
    geoCoordinates
)
