// The app's start, not a test (README: `mvn -B test -Pstart`, which runs nothing else): starts the
// stand-in backend (stubs/backend) on loopback, points the app's stored settings at it, opens the
// app in Robolectric from the launcher activity that the manifest names and prints what each screen
// shows, up to the login page (with the guide over it on a first run). With
// -Dsignin=account:password it signs in there and prints MainActivity with its stock-selection lists.
package standin.start

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.module.sharepreference.AppInfoSharedPreference
import com.privovio.androidflowbii.view.guidepage.GuideActivity
import com.privovio.androidflowbii.view.main.MainActivity
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.privovio.loginlibrary.R as LoginR

@RunWith(RobolectricTestRunner::class)
class StartApp {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun start() {
        // It serves until the run ends.
        val server = standin.backend.start(File(System.getProperty("backend.data")))
        println("\nstand-in backend at ${server.url("/")}")
        // The manifest's content providers (Firebase, WorkManager), which Robolectric does not start.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach { Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java), it.authority) }
        // The backend and websocket domains that the app keeps, as its remote config stores them.
        GlobalContext.get().get<Setting>(BACKEND2_SETTING).domainUrl = server.url("/").toString()
        GlobalContext.get().get<AppInfoSharedPreference>().websocketDomain = server.url("/ws").toString().replaceFirst("http", "ws")

        val launch = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        idleUntil { launch.isFinishing }
        show(launch)
        // Started together: the login page and, on a first run, the guide over it.
        val opened = startedActivities().map(::open)
        opened.filterIsInstance<GuideActivity>().forEach {
            show(it)
            it.requireViewById<View>(R.id.skip_textView).performClick()
            println("\n(guide skipped)")
        }
        val login = opened.filterIsInstance<LoginLibraryMainActivity>().single()
        show(login)
        login.findViewById<View>(LoginR.id.touch_view)?.takeIf { it.isShown }?.let {
            it.performClick()
            idleUntil { login.findViewById<View>(LoginR.id.login_button)?.isShown == true }
            println("\n(login chosen on the first-use page)")
            show(login)
        }
        System.getProperty("signin")?.takeIf { it.isNotEmpty() }?.let { signIn(login, it) }
    }

    private fun signIn(login: Activity, accountAndPassword: String) {
        login.requireViewById<EditText>(LoginR.id.account_editText).setText(accountAndPassword.substringBefore(':'))
        login.requireViewById<EditText>(LoginR.id.password_editText).setText(accountAndPassword.substringAfter(':'))
        login.requireViewById<View>(LoginR.id.login_button).performClick()
        println("\n(signing in as ${accountAndPassword.substringBefore(':')})")
        var started = emptyList<Intent>()
        idleUntil { started = startedActivities(); started.isNotEmpty() || dialogs(login).isNotEmpty() }
        val main = started.firstOrNull { it.component?.className == MainActivity::class.java.name }
        if (main == null) return show(login)
        val activity = open(main)
        val tabs = activity.requireViewById<TabLayout>(R.id.filter_tabLayout)
        idleUntil { tabs.isShown && strategyList(activity)?.let { count(it).isNotEmpty() } == true }
        show(activity)
        // The page's other strategies, without the last tab (a new strategy).
        for (index in 1 until tabs.tabCount - 1) {
            tabs.getTabAt(index)!!.select()
            idleUntil { strategyList(activity)?.let { count(it).isNotEmpty() } == true }
            val list = strategyList(activity) ?: continue
            println("\n-- strategy \"${tabs.getTabAt(index)!!.text}\": ${count(list)}")
            rows(list).forEach { println("   $it") }
        }
    }

    private fun open(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun startedActivities(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    /** Runs the main looper until [condition] holds, while the backend calls run on their threads. */
    private fun idleUntil(seconds: Int = 30, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun show(activity: Activity) {
        println("\n== ${activity.javaClass.name}${if (activity.isFinishing) " (finished)" else ""}")
        (activity as? FragmentActivity)?.supportFragmentManager?.let { printFragments(it, "   fragment ") }
        screen(activity.window.decorView, "   ")
        (activity as? FragmentActivity)?.let { dialogs(it) }?.forEach { dialog ->
            println("   dialog ${dialog.javaClass.simpleName}")
            dialog.dialog?.window?.decorView?.let { screen(it, "      ") }
        }
    }

    private fun printFragments(fragments: FragmentManager, prefix: String) {
        fragments.fragments.filter { it.isVisible }.forEach {
            println("$prefix${it.javaClass.simpleName}")
            printFragments(it.childFragmentManager, "$prefix${it.javaClass.simpleName} > ")
        }
    }

    private fun dialogs(activity: Activity): List<DialogFragment> =
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().filter { it.isAdded }

    /** The visible texts of [root], on one line, and the rows of its visible lists, a line each. */
    private fun screen(root: View, indent: String) {
        val lists = mutableListOf<RecyclerView>()
        val texts = texts(root, lists)
        println("${indent}texts: ${texts.joinToString(" | ").ifEmpty { "(none)" }}")
        lists.forEach { list -> rows(list).forEach { println("${indent}row: $it") } }
    }

    private fun texts(view: View, lists: MutableList<RecyclerView> = mutableListOf()): List<String> = when {
        !view.isShown -> emptyList()
        view is RecyclerView && view.id == R.id.monitor_list_recyclerView -> emptyList<String>().also { lists += view }
        view is TextView -> listOf(shown(view)).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), lists) }
        else -> emptyList()
    }

    /** A text as the screen shows it: a password as dots, an empty field as its hint. */
    private fun shown(view: TextView): String = if (view.text.isEmpty()) view.hint?.toString().orEmpty()
        else (view.transformationMethod?.getTransformation(view.text, view) ?: view.text).toString().trim()

    /** Every row of [list], laid out at a height that holds them all. */
    private fun rows(list: RecyclerView): List<String> {
        list.measure(
            View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.AT_MOST)
        )
        list.layout(list.left, list.top, list.right, list.top + list.measuredHeight)
        return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" | ") }
    }

    private fun count(list: RecyclerView): String = (list.parent as View).requireViewById<TextView>(R.id.filter_count_textView).text.toString()

    /** The list of the strategy page shown on the shown long/short page. */
    private fun strategyList(activity: Activity): RecyclerView? {
        val pages = activity.requireViewById<ViewPager2>(R.id.list_viewPager2)
        val page = (pages.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pages.currentItem)
        return page?.itemView?.findViewById(R.id.monitor_list_recyclerView)
    }
}
