/*
 * Ends a finished task by logging a "clean_result" event with the page, source and module, then
 * opening the shared result page. The two entry points differ only in that report also logs a time
 * key and a route. Both build the same bundle through openResult.
 */
package ad.polling

import android.os.Bundle
import com.daldedex.cleaner.pub.ui.CommonCleanActivity

/**
 * A finished task's end: logs it and opens the common result page of its module with the given
 * string ids.
 */
object EventTracker {
    fun trackEvent(pageName: String, source: String, navTitleId: Int, titleId: Int, summaryId: Int?, moduleType: Int) {
        log(hashMapOf("page" to pageName, "source" to source, "module" to moduleType))
        openResult(pageName, source, navTitleId, titleId, summaryId, moduleType)
    }

    fun report(pageName: String, source: String, timeKey: String, route: String, navTitleId: Int, titleId: Int,
               summaryId: Int?, moduleType: Int) {
        log(hashMapOf("page" to pageName, "source" to source, "module" to moduleType, "time_key" to timeKey, "route" to route))
        openResult(pageName, source, navTitleId, titleId, summaryId, moduleType)
    }

    private fun log(values: HashMap<String, Any>) {
        EventLogger.logEvent("clean_result", values)
    }

    private fun openResult(pageName: String, source: String, navTitleId: Int, titleId: Int, summaryId: Int?, moduleType: Int) {
        val context = AppUtils.getContext()
        val bundle = Bundle()
        // Strings are resolved here through the app context, so callers pass resource ids. The
        // summary key is left out of the bundle when summaryId is null.
        bundle.putString("common_clean_arg_nav_title", context.getString(navTitleId))
        bundle.putString("common_clean_arg_title", context.getString(titleId))
        if (summaryId != null) {
            bundle.putString("common_clean_arg_summary", context.getString(summaryId))
        }
        bundle.putInt("key_module_type", moduleType)
        CommonCleanActivity.start(bundle, pageName, source)
    }
}
