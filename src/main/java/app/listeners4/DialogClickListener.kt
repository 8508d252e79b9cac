/*
 * Records a dialog choice in the activity's view model, where the listener's own kind decides the
 * value rather than the button pressed.
 */
package app.listeners4

import android.content.DialogInterface
import com.selrara.musikteori.MainActivity

class DialogClickListener(private val activity: MainActivity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Kind 0 stores 0 and every other kind stores 1; the which argument is ignored.
        when (kind) {
            0 -> {
                activity.viewModel.selectedOption = 0
            }
            else -> {
                activity.viewModel.selectedOption = 1
            }
        }
    }
}
