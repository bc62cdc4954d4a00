/*
 * Backs the referee employee list with a plain one-line list adapter. It also holds the dialog
 * listeners that the employee list fragment attaches. Each listener keeps the fragment, and on
 * click acts on it in one of three ways: it rebuilds the adapter from the fragment's employeeList,
 * pops the back stack, or finishes the host activity.
 */
package employeelist

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.torlanix.data.model.referee.RefereeEmployeeListInfo
import com.torlanix.settings.referee.RefereeEmployeeListFragment
import util.TransitionUtils

/** A store's employees by name. */
class EmployeeListAdapter(private val activity: Activity, @JvmField val employees: List<RefereeEmployeeListInfo>) : BaseAdapter() {
    override fun getCount() = employees.size
    override fun getItem(position: Int) = employees[position]
    /**
     * The employee's Id is the row id, so rows are identified by employee rather than by position.
     */
    override fun getItemId(position: Int) = employees[position].Id

    /**
     * Reuses convertView when given. The cast holds because simple_list_item_1 inflates a single
     * TextView.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (convertView ?: activity.layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false)).apply {
            (this as TextView).text = employees[position].FullName
        }
}

/** OK on a failed binding: the list again, to choose anew. */
class BindingFailedDialogListener(private val fragment: RefereeEmployeeListFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // A fresh adapter over the fragment's current employeeList is built and set, so the list
        // shows those employees again.
        fragment.adapter = EmployeeListAdapter(fragment.requireActivity(), fragment.employeeList)
        fragment.setListAdapter(fragment.adapter)
    }
}

/** OK on a list that could not load: back to the store list. */
class EmployeeListErrorDialogListener(private val fragment: RefereeEmployeeListFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = fragment.parentFragmentManager.popBackStack()
}

/** OK on the server's referee notice: the referee screens close. */
class RefereeDialogListener(private val fragment: RefereeEmployeeListFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // When the fragment has no activity, finish is skipped and applyExitTransition receives
        // null.
        fragment.activity?.finish()
        TransitionUtils.applyExitTransition(fragment.activity)
    }
}
