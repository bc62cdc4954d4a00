/*
 * A city's name and its areas, empty by default.
 */
package storedata

/** A city and its areas, for the area picker. */
class CityWrapper {
    var cityName = ""
    var areas = listOf<AreaWrapper>()
}
