package model

/** A staff board filter option: its name and the value it filters by. */
class StaffBoardFilter(val name: String, val value: String)
