// Stand-in for the map service's map view: it lists its markers (title and place) as text instead of drawing a map.
package maps

import android.content.Context
import android.widget.TextView

class MapView(context: Context) : TextView(context) {
    fun addMarker(title: String?, latitude: Double, longitude: Double) = append("$title ($latitude, $longitude)\n")
}
