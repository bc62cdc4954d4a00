package flags

/** A feature switch of the shop and its value. */
class FeatureFlag(val value: Any)
