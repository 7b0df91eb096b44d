package tripinfo

/** The trip info screen's view under the name the screen and its presenter use. */
typealias TripInfoView = app.tripinfo.TripInfoView
