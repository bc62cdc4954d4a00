package app.feature

/** The member features a shop may have (res/values/area4_config.xml). */
enum class FeatureType { LocationMember, MemberModule }
