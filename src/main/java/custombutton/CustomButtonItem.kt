package custombutton

/** A custom button and what it does. */
class CustomButtonItem(val button: Any?)
