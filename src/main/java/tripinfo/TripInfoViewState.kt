package tripinfo

/** The trip info view state under the name the presenter's ViewStateProvider uses. */
typealias TripInfoViewState = app.tripinfo.TripInfoViewState
