/*
 * Opens an app-store screen for a package, choosing the store intent from the lowercased device
 * brand. Most brand branches aim an ACTION_VIEW intent at one store package, check with
 * IntentUtils that something resolves it, and then start it. The comment-screen branch first reads
 * the installed store's version code and uses that store only if the code reaches the minimum.
 * openMarketForBrand discards the outcome, while jumpToMarket returns it so callers can fall back.
 * The class keeps no mutable state, so any instance behaves the same.
 */
package appmarket

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import com.blankj.utilcode.util.IntentUtils

class MarketLauncher {

    // OPPO / OnePlus / Realme 商店包名、评论 URL 前缀及最低版本号
    private val heytapPackage = "com.heytap.market"
    private val oppoPackage = "com.oppo.market"
    private val commentUrlPrefix = "oaps://mk/developer/comment?pkg="
    /**
     * getVersionCode yields -1 for a missing store, and -1 is below 84000, so a missing store is
     * skipped just like an outdated one.
     */
    private val minVersionCode = 84000

    /**
     * The result of each brand branch is dropped. Only the default branch catches
     * ActivityNotFoundException, because openDetailsInMarket starts its intent without an
     * availability check.
     */
    fun openMarketForBrand(context: Activity, pkgName: String, appId: String) {
        // Lowercasing lets a brand reported as "Xiaomi" or "OnePlus" match the lowercase cases
        // below.
        val brand = Build.BRAND.lowercase()

        when (brand) {
            "vivo",
            "iqoo" -> launchBbkStore(context, pkgName)

            "xiaomi",
            "redmi" -> launchXiaomiMarket(context, pkgName)

            "oppo",
            "oneplus",
            "realme" -> openCommentInMarket(context, pkgName)

            else -> try {
                openDetailsInMarket(context, pkgName)
            } catch (e: ActivityNotFoundException) {
                // No app on the device handles market links.
            }
        }
    }

    /** 华为市场 */
    private fun launchHuaweiMarket(context: Context, appId: String): Boolean {
        val uri = Uri.parse("market://com.huawei.appmarket.applink?appId=$appId")
        val intent = Intent(Intent.ACTION_VIEW, uri)
            .let { if (IntentUtils.isIntentAvailable(it)) it else return false }
        context.startActivity(intent)
        return true
    }

    /** vivo / iQOO 商店 */
    private fun launchBbkStore(context: Context, pkgName: String): Boolean {
        val uri = Uri.parse("market://details?id=$pkgName&th_name=need_comment")
        // setPackage limits resolution to that one store, so isIntentAvailable is false when the
        // store is absent rather than matching some other market.
        val intent = Intent(Intent.ACTION_VIEW, uri).apply { setPackage("com.bbk.appstore") }
        if(!IntentUtils.isIntentAvailable(intent)) return false
        context.startActivity(intent)
        return true
    }

    /** 小米 / 红米 商店 */
    fun launchXiaomiMarket(context: Context, pkgName: String): Boolean {
        val uri = Uri.parse("market://details?id=$pkgName")
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            setPackage("com.xiaomi.market")
            addCategory(Intent.CATEGORY_BROWSABLE)
        }
        if (!IntentUtils.isIntentAvailable(intent)) return false
        context.startActivity(intent)
        return true
    }

    /** OPPO / OnePlus / Realme： 打开评论界面 */
    private fun openCommentInMarket(activity: Activity, pkgName: String): Boolean {
        // The URL is built from the calling activity's own package name, not from pkgName.
        val commentUrl = commentUrlPrefix + activity.packageName

        // The first store package is tried first. For example, if it has 83000 and the second has
        // 85000, the second one is used; if neither is installed, the result is false.
        return when {
            getVersionCode(activity, heytapPackage) >= minVersionCode ->
                startMarketIntent(activity, Uri.parse(commentUrl), heytapPackage)
            getVersionCode(activity, oppoPackage) >= minVersionCode ->
                startMarketIntent(activity, Uri.parse(commentUrl), oppoPackage)
            else ->false
        }
    }

    /** 获取应用版本号（Android 9+ 返回 longVersionCode） */
    private fun getVersionCode(activity: Activity, pkgName: String): Long {
        return try {
            // NameNotFoundException for an uninstalled package is turned into -1, the same value
            // as a null info.
            val info: PackageInfo? = activity.packageManager.getPackageInfo(pkgName, PackageManager.GET_META_DATA)
            info?.let {
                // On Android 9 (P) and later the long code is read; older releases widen the int
                // versionCode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode else it.versionCode.toLong()
            } ?: -1
        } catch (e: PackageManager.NameNotFoundException) {
            -1
        }
    }

    /** 启动 Intent 的 helper */
    private fun startMarketIntent(activity: Activity, uri: Uri, pkg: String): Boolean {
        return try {
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                addCategory(Intent.CATEGORY_DEFAULT)
                setPackage(pkg)
                data = uri
            }
            // Request code 100 sends any result to this activity's onActivityResult. The broad
            // catch also turns ActivityNotFoundException into false.
            activity.startActivityForResult(intent, 100)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /** 打开详情页 */
    private fun openDetailsInMarket(activity: Activity, pkgName: String) {
        // With no target package, the system picks any handler of market URIs; if none exists,
        // startActivity throws.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("market://details?id=$pkgName")
        activity.startActivity(intent)
    }

    /**
     * Opens the app's page in the market of the device brand, like openMarketForBrand, and tells
     * whether a market screen was opened. Callers download the update themselves on false.
     */
    fun jumpToMarket(context: Activity, pkgName: String): Boolean {
        // This is the same dispatch as openMarketForBrand, but each branch's success is returned.
        return when (Build.BRAND.lowercase()) {
            "vivo",
            "iqoo" -> launchBbkStore(context, pkgName)

            "xiaomi",
            "redmi" -> launchXiaomiMarket(context, pkgName)

            "oppo",
            "oneplus",
            "realme" -> openCommentInMarket(context, pkgName)

            else -> try {
                openDetailsInMarket(context, pkgName)
                // True means only that startActivity did not throw.
                true
            } catch (e: ActivityNotFoundException) {
                false
            }
        }
    }

    companion object{
        /**
         * Each call builds a new launcher, so nothing is shared between callers.
         */
        fun create(): MarketLauncher = MarketLauncher()

        /** A new launcher, as create() gives; the update dialogs get theirs here. */
        @JvmStatic
        fun getInstance(): MarketLauncher = create()
    }

}
