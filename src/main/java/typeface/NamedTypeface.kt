/*
 * An immutable pair of a name and a typeface.
 */
package typeface

import android.graphics.Typeface

class NamedTypeface(val name: String, val typeface: Typeface)
