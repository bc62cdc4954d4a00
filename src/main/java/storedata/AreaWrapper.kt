/*
 * An area's id and name, 0 and empty until filled.
 */
package storedata

class AreaWrapper {
    var areaId = 0
    var areaName = ""
}
