package com.daldedex.cleaner.pub.ui

import android.content.Intent
import android.os.Bundle
import ad.polling.AppUtils
import com.daldedex.cleaner.pub.ui.result.CoolDownResultActivity

/**
 * The common result page. start opens it (the cool-down result page for module type 3) with the
 * caller's bundle, the caller's page as FROM_SOURCE and its source as ROOT_FROM_SOURCE.
 */
class CommonCleanActivity : CommonCleanResultActivity() {

    companion object {
        fun start(bundle: Bundle, pageName: String?, source: String?) {
            val context = AppUtils.getContext()
            val page = if (bundle.getInt("key_module_type") == 3) CoolDownResultActivity::class.java
            else CommonCleanActivity::class.java
            val intent = Intent(context, page).putExtras(bundle)
                .putExtra("FROM_SOURCE", pageName)
                .putExtra("ROOT_FROM_SOURCE", source)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
