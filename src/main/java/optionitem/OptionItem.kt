package optionitem

/** An option of a choice dialog: its title and what choosing it does. */
class OptionItem(val title: String, val action: () -> Unit)
