/*
 * Serves two About-screen buttons. A click with kind 0 builds a list of third-party notices and
 * shows it in a licenses dialog fragment, and any other kind shows a plain alert with the app's
 * info text. The listener holds only the activity and the kind, and all work runs in a
 * file-private function when the click arrives on the main thread.
 */
package app.listeners4

import android.os.Bundle
import android.view.View
import com.selrara.musikteori.R
import com.selrara.musikteori.AboutActivity
import de.psdev.licensesdialog.model.Notice
import de.psdev.licensesdialog.model.Notices
import androidx.appcompat.app.AlertDialog
import de.psdev.licensesdialog.LicensesDialogFragment
import licenses.IndexedLicense

/**
 * Each click rebuilds its dialog from scratch; nothing is cached between clicks.
 */
class AboutClickListener(private val activity: AboutActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        which(activity, kind)
    }
}

private fun which(activity: AboutActivity, kind: Int) {
    when (kind) {
        0 -> {
            // Notices appear in the order they are added here, so adding or reordering entries in
            // this block changes the shown list.
            val notices = Notices()
            notices.addNotice(Notice("MidiDriver", "https://code.example/jreed/mididriver", "Copyright 2013 Jordan Reed", IndexedLicense(0)))
            notices.addNotice(Notice("Material Components for Android", "https://github.com/material-components/material-components-android", "", IndexedLicense(0)))
            notices.addNotice(Notice("SlidingTabsBasic", "https://github.com/googlearchive/android-SlidingTabsBasic", "Copyright 2013 The Android Open Source Project", IndexedLicense(0)))
            notices.addNotice(Notice("FM Score", "https://code.example/clane/FM_Score", "Copyright 2020 Casey Lane", IndexedLicense(11)))
            notices.addNotice(Notice("PianoChartView", "https://code.example/mdrake/PianoChartView", "Copyright (c) 2017 Morgan Drake", IndexedLicense(11)))
            notices.addNotice(Notice("piano-view", "https://code.example/sfield/piano-view", "Copyright (c) 2017 Sam Field", IndexedLicense(0)))
            val noticeStyle = activity.getString(R.string.license_notice_style)
            val fragment = LicensesDialogFragment()
            val bundle = Bundle()
            // These argument keys are the strings LicensesDialogFragment looks up, so they must
            // stay spelled exactly. A misspelled key leaves that setting at its default.
            bundle.putParcelable("ARGUMENT_NOTICES", notices)
            bundle.putBoolean("ARGUMENT_FULL_LICENSE_TEXT", false)
            bundle.putBoolean("ARGUMENT_INCLUDE_OWN_LICENSE", true)
            // The notice style comes from a string resource, so it can differ by locale or
            // configuration like any other resource.
            bundle.putString("ARGUMENT_NOTICE_STYLE", noticeStyle)
            bundle.putInt("ARGUMENT_THEME_XML_ID", 0)
            bundle.putInt("ARGUMENT_DIVIDER_COLOR", 0)
            fragment.arguments = bundle
            // A null tag means the fragment cannot later be found by tag, and repeated clicks each
            // show a new dialog instance.
            fragment.show(activity.supportFragmentManager, null)
        }
        else -> {
            // show() both creates and displays the dialog. The returned dialog is not kept, so
            // only the user or the activity going away dismisses it.
            val builder = AlertDialog.Builder(activity).setTitle(activity.getString(R.string.about_info_title))
            val message = activity.getString(R.string.about_info_message)
            builder.setMessage(message)
            builder.show()
        }
    }
}
