/*
 * A global slot for a classifier; null until some code sets it.
 */
package module

import classify.DefaultClassifier

object ModuleConfig {
    var classifier: DefaultClassifier? = null
}
