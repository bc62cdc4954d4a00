/*
 * Lets any Context get a LayoutInflater, fetched anew on each access.
 */
package extensions

import android.content.Context
import android.view.LayoutInflater

val Context.layoutInflater: LayoutInflater get() = LayoutInflater.from(this)
