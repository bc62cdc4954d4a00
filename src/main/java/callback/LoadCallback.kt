/*
 * Picasso's image load Callback under this package's name, adding no members.
 */
package callback

import com.squareup.picasso.Callback

interface LoadCallback : Callback
