package app.car

/**
 * Anything the map draws as a moving object or a point of its own: cars, boats and docks. The map
 * sorts the items it is handed by their runtime type.
 */
interface CarInfo
