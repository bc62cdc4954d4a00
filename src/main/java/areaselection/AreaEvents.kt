/*
 * Event classes that each carry one city name, area id or area name.
 */
package areaselection

/** The area picker's choices. */
class CityNameEvent(val cityName: String)

class AreaIdEvent(val areaId: Int)

class AreaNameEvent(val areaName: String)
