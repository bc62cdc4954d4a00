package k8

/** How the member settings page is used: first registration, registration with must-fill fields, or editing. */
enum class MemberRegisterType { Register, RegisterMustFill, Edit }
