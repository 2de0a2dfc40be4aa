/*
 * Runs the startup screen of a driver app: it installs the Play services security provider, loads
 * the stored profile, plays an intro animation and, 2750 ms later, asks the server whether the
 * service is enabled. A disabled service or a failed call shows a blocking dialog offering Retry
 * or exit. An enabled reply sets the global base URLs, syncs the device token and requests app
 * info. That reply updates the local profile, message flags and update state, may warn about
 * listed installed apps, and picks an update dialog. A non-forced outcome then reaches
 * continueStartup, which may offer a log upload, shows the changelog and wires the start button.
 * Steps share state through the AppPrefs globals and the userInfo field, and each network step is
 * started only from the listener of the one before.
 */
package driver.activities

import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import driver.dataobject.DataLog
import driver.hamgaman.R
import java.io.File
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.ApiRequest
import unnamed.AppPrefs
import unnamed.ChangelogAdapter
import unnamed.ChangelogItem
import unnamed.DeviceInfo
import unnamed.LogStore
import unnamed.PreferenceStore
import unnamed.StoreFactory
import unnamed.UserInfo
import unnamed.VolleyQueue

/**
 * The order is fixed by the callbacks: onCreate posts requestStatus, its success listener calls
 * requestAppInfo, and only a non-forced update result calls continueStartup, which is the only
 * place btnStart gets a click handler.
 */
class StartupActivity : AppCompatActivity() {
    /**
     * Pending log entries. continueStartup offers to upload them only when the list is non-empty,
     * and only a reply whose Status is 200 clears it.
     */
    val logStore = LogStore()

    /**
     * Values of the "Response" field in the app-info reply. Any other string matches no branch in
     * requestAppInfo, so no dialog opens and continueStartup is not called.
     */
    private val forceUpdateValue = "1"
    private val optionalUpdateValue = "0"
    private val noUpdateValue = "-1"

    /**
     * Assigned in onCreate before the status request is posted, so it is set by the time
     * requestAppInfo's listeners show and animate it.
     */
    lateinit var btnStart: Button

    /**
     * Backs both loadUserInfo and the insert and update calls, so the userInfo snapshot and the
     * stored row come from the same store.
     */
    private val userInfoRepository = StoreFactory()
    /**
     * Replaced in onCreate and again in updateUserInfo. requestAppInfo reads mobile and image from
     * it to choose between updating and inserting the profile row.
     */
    private var userInfo = UserInfo()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider must be installed before any network call. If either catch runs, onCreate
        // returns before setContentView, so no layout is set and no status request is posted.
        try {
            ProviderInstaller.installIfNeeded(this)
        } catch (e: GooglePlayServicesRepairableException) {
            // Repairable case: the current availability code decides whether Play services posts a
            // notification the user can act on or a toast shows only its error text.
            val googleAPI = GoogleApiAvailability.getInstance()
            val result = googleAPI.isGooglePlayServicesAvailable(this)
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.showErrorNotification(this, result)
            } else {
                Toast.makeText(this, googleAPI.getErrorString(result), Toast.LENGTH_LONG).show()
            }
            e.printStackTrace()
            return
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
            // Play services unavailable: a dialog that can be closed only by OK, which finishes
            // every activity in this task.
            val builder = AlertDialog.Builder(this)
            builder.setCancelable(false)
                .setMessage(R.string.googleplayservice_available)
                .setPositiveButton(R.string.OK) { _, _ ->
                    finishAffinity(); }
            val alertDialog = builder.create()
            alertDialog.show()
            // The message view is looked up after show(), once the dialog's views exist. The !!
            // assumes the dialog has a window.
            val textView = alertDialog.window!!.findViewById<View>(android.R.id.message) as TextView
            textView.setTextColor(Color.BLACK)
            e.printStackTrace()
            return
        }

        // Loaded before the network steps so requestAppInfo and updateUserInfo can tell whether a
        // profile row already exists.
        userInfo = userInfoRepository.loadUserInfo()

        setContentView(R.layout.activity_startup)

        btnStart = findViewById(R.id.btnStart)

        // Runs the intro animation.
        startIntroAnimation()

        // Posts to this thread's looper. 2750 ms is longer than the 1500 ms welcome animation.
        // Mode 1 and checkUpdate 1 mean the app-info check follows a successful status reply.
        val handler = Handler()
        handler.postDelayed({ requestStatus(1, 1) }, 2750)
    }

    // Initial animation.
    private fun startIntroAnimation() {
        // Slides the welcome label 20 px down over 1500 ms. View translation is in pixels, not dp.
        val lblWelcome = findViewById<TextView>(R.id.lblWelcome)
        lblWelcome.animate().setDuration(1500).translationY(20f)
    }

    // Shows the start button and gives it a short wiggle.
    private fun startButtonAnimation() {
        // Hides the update spinner, then fades the button in while lifting it 20 px. The three
        // posts tilt it to -2°, 2° and back to 0° at 1500, 1800 and 2100 ms.
        val handler = Handler()
        findViewById<ProgressBar>(R.id.pbUpdate).setAlpha(0f)
        btnStart.animate().setDuration(500).alpha(1f)
        btnStart.animate().setDuration(1500).translationY(-20f)
        handler.postDelayed({ btnStart.animate().setDuration(200).rotation(-2f) }, 1500)
        handler.postDelayed({ btnStart.animate().setDuration(200).rotation(2f) }, 1800)
        handler.postDelayed({ btnStart.animate().setDuration(200).rotation(0f) }, 2100)
    }

    /**
     * Queries the status endpoint. checkUpdate 1 chains into requestAppInfo after a successful
     * reply, and any other value stops after the token sync. Every Retry button calls this again
     * with (1, 1).
     */
    fun requestStatus(mode: Int, checkUpdate: Int) {
        // baseUrl points at the status address while the call runs. It is replaced by the reply's
        // "url" only when the service is enabled, so after a failure it keeps this value.
        AppPrefs.baseUrl = "https://app.freight-app.example/Status"
        // lateinit lets the success listener refer to the request it belongs to, so a parse
        // failure can be handed to the error listener below.
        lateinit var request: ApiRequest
        request = ApiRequest(Request.Method.GET, "https://app.freight-app.example/Status",
            Response.Listener<String> { response ->
                try {
                    val json = JSONObject(response)
                    // enabled false: the server's message is shown in a non-cancellable dialog.
                    // Retry re-runs the status check and the other button calls System.exit(0). A
                    // missing "enabled" or "message" field throws and takes the error path
                    // instead.
                    if (!json.getBoolean("enabled")) {
                        // A dialog can't be attached to a finishing activity, so nothing is shown
                        // then.
                        if (!this.isFinishing) {
                            val mDialog = AlertDialog.Builder(this)
                            mDialog.setTitle(getString(R.string.dlgNotice))
                                .setCancelable(false)
                                .setMessage(json.getString("message"))
                                .setPositiveButton(getString(R.string.Retry)) { _, _ ->
                                    requestStatus(1, 1)
                                }
                                .setNegativeButton(getString(R.string.understand)) { _, _ ->
                                    System.exit(0)
                                }
                            val alertDialog = mDialog.create()
                            alertDialog.show()
                            // Views are found after show() and restyled with the shared typeface.
                            // The !! and casts assume the dialog has a window and that these four
                            // ids exist in its layout.
                            val messageText =
                                alertDialog.window!!.findViewById<View>(android.R.id.message) as TextView
                            val titleText =
                                alertDialog.window!!.findViewById<View>(R.id.alertTitle) as TextView
                            val btnAccepted =
                                alertDialog.window!!.findViewById<View>(android.R.id.button1) as Button
                            val btnCancel =
                                alertDialog.window!!.findViewById<View>(android.R.id.button2) as Button
                            messageText.setTypeface(AppPrefs.typeface)
                            titleText.setTypeface(AppPrefs.typeface)
                            btnAccepted.setTypeface(AppPrefs.typeface)
                            btnCancel.setTypeface(AppPrefs.typeface)
                            btnAccepted.setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.colorPrimary
                                )
                            )
                            btnCancel.setTextColor(Color.RED)
                            messageText.setTextColor(Color.BLACK)
                            // The update spinner is hidden so only the dialog remains on screen.
                            val updateProgress = findViewById<ProgressBar>(R.id.pbUpdate)
                            updateProgress.setAlpha(0f)
                        }
                    } else {
                        // The reply's url becomes the base, and webservice calls use the base plus
                        // "/Webservice/". For example, "h" gives "h/Webservice/". A missing url
                        // throws and goes to the error listener.
                        AppPrefs.baseUrl = json.getString("url")
                        AppPrefs.webserviceUrl = AppPrefs.baseUrl + "/Webservice/"
                        // Runs on every enabled status reply, whatever checkUpdate is.
                        syncDeviceToken()
                        if (checkUpdate == 1) {
                            requestAppInfo()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A reply that can't be read is handled as no reply: the dialog below offers Retry.
                    request.deliverError(VolleyError(e))
                }
            },
            Response.ErrorListener {
                // Same dialog as the disabled case but with a fixed connection-error message. It
                // handles network failures and the unreadable replies forwarded from the success
                // listener.
                if (!this.isFinishing) {
                    val mDialog = AlertDialog.Builder(this)
                    mDialog.setTitle(getString(R.string.dlgNotice))
                        .setCancelable(false)
                        .setMessage(R.string.ConnectionError)
                        .setPositiveButton(getString(R.string.Retry)) { _, _ ->
                            requestStatus(1, 1)
                        }
                        .setNegativeButton(getString(R.string.understand)) { _, _ ->
                            System.exit(0)
                        }
                    val alertDialog = mDialog.create()
                    alertDialog.show()
                    val messageText =
                        alertDialog.window!!.findViewById<View>(android.R.id.message) as TextView
                    val titleText =
                        alertDialog.window!!.findViewById<View>(R.id.alertTitle) as TextView
                    val btnAccepted =
                        alertDialog.window!!.findViewById<View>(android.R.id.button1) as Button
                    val btnCancel =
                        alertDialog.window!!.findViewById<View>(android.R.id.button2) as Button
                    messageText.setTypeface(AppPrefs.typeface)
                    titleText.setTypeface(AppPrefs.typeface)
                    btnAccepted.setTypeface(AppPrefs.typeface)
                    btnCancel.setTypeface(AppPrefs.typeface)
                    btnAccepted.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    messageText.setTextColor(Color.BLACK)
                    btnCancel.setTextColor(Color.RED)
                    val updateProgress = findViewById<ProgressBar>(R.id.pbUpdate)
                    updateProgress.setAlpha(0f)
                }
            })

        // Sent through the shared queue obtained with this activity as context.
        VolleyQueue.getInstance(this).addToRequestQueue<String>(request)
    }

    /**
     * Sends the device token only when a login token is stored and FTOKEN is non-empty. A reply of
     * exactly "200" sets CANSENDTOSERVER to false. Any other reply, and every error, leaves the
     * flag unchanged.
     */
    private fun syncDeviceToken() {
        if (PreferenceStore.getInstance().contains("token") && AppPrefs.preferences.getString("FTOKEN", "") != "") {
            val request = TokenSyncRequest(
                Response.Listener<String> { response ->
                    if (response == "200") {
                        AppPrefs.preferences.edit().putBoolean("CANSENDTOSERVER", false).apply()
                    }
                },
                Response.ErrorListener {}
            )

            VolleyQueue.getInstance(this).addToRequestQueue<String>(request)
        }
    }

    /**
     * Optionally copies the legacy preference profile into the store, then asks for update and
     * profile info. On success the start button appears, the stored profile and message flags are
     * refreshed, and the Response value picks the next step. On failure the UPDATE value saved on
     * an earlier launch decides.
     */
    private fun requestAppInfo() {
        // UpdatedInfo still at -1 and a non-empty SMARTNUMBER trigger updateUserInfo. Once that
        // method inserts a row it sets UpdatedInfo to 1, so the insert is not repeated.
        if (AppPrefs.preferences != null && AppPrefs.preferences.getInt("UpdatedInfo", -1) == -1
            && AppPrefs.preferences.getString("SMARTNUMBER", "") != ""
        ) {
            updateUserInfo()
        }
        lateinit var request: UpdateCheckRequest
        request = UpdateCheckRequest(
            Response.Listener<String> { response ->
                btnStart.visibility = View.VISIBLE
                startButtonAnimation()
                try {
                    val appInfo = JSONObject(response)
                    // Read first. A missing Response or Link throws JSONException, and the catch
                    // below hands it to the error listener.
                    val forceUpdate = appInfo.getString("Response")
                    AppPrefs.downloadLink = appInfo.getString("Link")
                    // With Info present, Status "0" calls DeviceInfo.resetFcmToken(). Any other
                    // status writes the profile columns and stores the reply's Token in
                    // AppPrefs.token.
                    if (!appInfo.isNull("Info")) {
                        val info = appInfo.getJSONObject("Info")
                        if (info.getString("Status") == "0") {
                            DeviceInfo.resetFcmToken()
                        } else {
                            // Reply fields map to store columns, with StateName and CityName
                            // renamed to StateTitle and CityTitle. The image comes from the local
                            // profile, or is empty when there is none.
                            val cv = ContentValues()
                            cv.put("Name", info.getString("Name"))
                            cv.put("Family", info.getString("Family"))
                            cv.put("Mobile", info.getString("Mobile"))
                            cv.put("Phone", info.getString("Phone"))
                            cv.put("Address", info.getString("Address"))
                            cv.put("MelliCode", info.getString("MelliCode"))
                            cv.put("Mobile", info.getString("Mobile"))
                            cv.put("MobileORG", "")
                            cv.put("FatherName", info.getString("FatherName"))
                            cv.put("StateTitle", info.getString("StateName"))
                            cv.put("StateCode", info.getString("StateCode"))
                            cv.put("CityTitle", info.getString("CityName"))
                            cv.put("CityCode", info.getString("CityCode"))
                            AppPrefs.token = info.getString("Token")
                            if (userInfo.image != null) {
                                cv.put("Image", userInfo.image)
                            } else {
                                cv.put("Image", "")
                            }
                            // A non-null local mobile means a row exists, so it is updated under
                            // the reply's Mobile. Otherwise a new row is inserted and its callback
                            // result ignored.
                            if (userInfo.mobile != null) {
                                userInfoRepository.update(info.getString("Mobile"), cv)
                            } else {
                                userInfoRepository.insert(cv) { _ -> }
                            }
                        }
                    } else if (userInfo.mobile != null && appInfo.isNull("Info")) {
                        DeviceInfo.resetFcmToken()
                    }
                    // MAPP holds objects with a PackageName field. If any listed package is
                    // installed, a blocking warning showing MAPPM appears.
                    val specApp = appInfo.getJSONArray("MAPP")
                    val message = appInfo.getString("MAPPM")
                    showInstalledAppWarning(specApp, message)
                    // The raw Response is saved before branching, so a later launch's error path
                    // can see a pending forced update. The "0" and "-1" branches below then
                    // overwrite it with "0".
                    AppPrefs.preferences.edit().putString("UPDATE", forceUpdate).apply()

                    // A changed message id means new messages are waiting on the server.
                    val privateLastId = AppPrefs.preferences.getLong("PriLID", -2L)
                    val publicLastId = AppPrefs.preferences.getLong("PubLID", -2L)
                    // && binds tighter than ||, so no new messages are flagged when both stored
                    // ids are still the -2 default (first run) or both equal the reply's ids.
                    // Example: stored PriLID 5 and PubLID 7 with reply 5 and 8 give ShouldCheckMsg
                    // true. A reply without Msg throws here, after the fields above were already
                    // saved.
                    if (privateLastId == -2L && publicLastId == -2L
                        || appInfo.getJSONObject("Msg").getLong("PriLID") == privateLastId
                        && appInfo.getJSONObject("Msg").getLong("PubLID") == publicLastId
                    ) {
                        AppPrefs.preferences.edit().putBoolean("ShouldCheckMsg", false).apply()
                    } else {
                        AppPrefs.preferences.edit().putBoolean("ShouldCheckMsg", true).apply()
                    }
                    // The reply's ids are saved after the comparison so the next launch compares
                    // against them.
                    AppPrefs.preferences.edit()
                        .putLong("PubLID", appInfo.getJSONObject("Msg").getLong("PubLID")).apply()
                    AppPrefs.preferences.edit()
                        .putLong("PriLID", appInfo.getJSONObject("Msg").getLong("PriLID")).apply()

                    // "1" shows only the blocking dialog, and continueStartup is not called, so
                    // the start button stays without a click handler. "0" shows the optional
                    // dialog and continues. "-1" continues without a dialog.
                    when (forceUpdate) {
                        forceUpdateValue -> showForceUpdateDialog()
                        optionalUpdateValue -> {
                            showOptionalUpdateDialog()
                            AppPrefs.preferences.edit().putString("UPDATE", optionalUpdateValue).apply()
                            continueStartup()
                        }
                        noUpdateValue -> {
                            AppPrefs.preferences.edit().putString("UPDATE", optionalUpdateValue).apply()
                            continueStartup()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    // A reply that lacks a field is handled as no reply, so startup still goes on.
                    request.deliverError(VolleyError(e))
                }
            },
            Response.ErrorListener { error ->
                btnStart.visibility = View.VISIBLE
                startButtonAnimation()
                Log.e("TAG", "checkUpdate: " + error.message)
                // The error path keeps a forced update only if the last saved UPDATE was "1" and
                // APP_VERSION is at most 1135. For example, stored 1135 shows the force dialog and
                // 1136 continues. Every other case stores "0" and continues.
                if (AppPrefs.preferences.getString("UPDATE", optionalUpdateValue) == forceUpdateValue) {
                    if (AppPrefs.preferences.getInt("APP_VERSION", 0) <= 1135) {
                        showForceUpdateDialog()
                    } else {
                        AppPrefs.preferences.edit().putString("UPDATE", optionalUpdateValue).apply()
                        continueStartup()
                    }
                } else {
                    AppPrefs.preferences.edit().putString("UPDATE", optionalUpdateValue).apply()
                    continueStartup()
                }
            })

        VolleyQueue.getInstance(this).addToRequestQueue<String>(request)
    }

    /**
     * Last step of a non-forced startup. Both the log upload dialog and the changelog dialog can
     * open here, one over the other.
     */
    private fun continueStartup() {
        if (logStore.logs != null && logStore.logs.size > 0) {
            sendAppLog()
        }
        // APP_VERSION defaults to 0 on a fresh install, so the changelog appears until its OK
        // button stores 1135.
        if (AppPrefs.preferences.getInt("APP_VERSION", 0) != 1135) {
            val changelog = resources.getStringArray(R.array.changelog)
            if (changelog.isNotEmpty()) {
                showChangelogDialog()
            }
        }
        // Goes to MainActivity when a login token is stored, otherwise to LogInActivity. finish()
        // removes this screen from the back stack.
        btnStart.setOnClickListener {
            if (PreferenceStore.getInstance().contains("token")) {
                val intent = Intent(this, MainActivity::class.java)
                finish()
                startActivity(intent)
            } else {
                val intent = Intent(this, LogInActivity::class.java)
                finish()
                startActivity(intent)
            }
        }
    }

    /**
     * Cancellable. Download opens the link in an external viewer. The exit button has no listener,
     * so it only dismisses the dialog and startup goes on.
     */
    private fun showOptionalUpdateDialog() {
        if (!this.isFinishing) {
            val mDialog = AlertDialog.Builder(this)
            mDialog.setTitle(getString(R.string.dlgNotice))
                .setCancelable(true)
                .setMessage(getString(R.string.update_notforce))
                .setPositiveButton(getString(R.string.update_download)) { _, _ ->
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://freight-app.example"))
                    startActivity(intent)
                }
                .setNegativeButton(getString(R.string.update_exit), null)

            val alertDialog = mDialog.create()
            alertDialog.show()
            val messageText =
                alertDialog.window!!.findViewById<View>(android.R.id.message) as TextView
            val btnCancel =
                alertDialog.window!!.findViewById<View>(android.R.id.button2) as Button
            btnCancel.setTextColor(Color.RED)
            messageText.setTextColor(Color.BLACK)
        }
    }

    /**
     * Not cancellable. Download opens the link in an external viewer, and exit calls
     * System.exit(0). Neither button leads to continueStartup.
     */
    private fun showForceUpdateDialog() {
        if (!this.isFinishing) {
            val mDialog = AlertDialog.Builder(this)
            mDialog.setTitle(getString(R.string.dlgNotice))
                .setCancelable(false)
                .setMessage(getString(R.string.update_force))
                .setPositiveButton(getString(R.string.update_download)) { _, _ ->
                    val intent =
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://cargo-market.example/download"))
                    startActivity(intent)
                }
                .setNegativeButton(getString(R.string.btnExit)) { _, _ ->
                    System.exit(0)
                }

            val alertDialog = mDialog.create()
            alertDialog.show()
            val messageText =
                alertDialog.window!!.findViewById<View>(android.R.id.message) as TextView
            val titleText =
                alertDialog.window!!.findViewById<View>(R.id.alertTitle) as TextView
            val btnAccepted =
                alertDialog.window!!.findViewById<View>(android.R.id.button1) as Button
            val btnCancel =
                alertDialog.window!!.findViewById<View>(android.R.id.button2) as Button
            messageText.setTypeface(AppPrefs.typeface)
            titleText.setTypeface(AppPrefs.typeface)
            btnAccepted.setTypeface(AppPrefs.typeface)
            btnCancel.setTypeface(AppPrefs.typeface)
            btnCancel.setTextColor(Color.RED)
            messageText.setTextColor(Color.BLACK)
        }
    }

    /**
     * Full-screen, untitled dialog with a transparent background. It lists each changelog string
     * as a ChangelogItem with 0 as its first argument, under a version label built from a fixed
     * version string.
     */
    private fun showChangelogDialog() {
        if (!this.isFinishing) {
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_changelog)

            val logs = dialog.findViewById<RecyclerView>(R.id.lstChangeLog)
            val txtVersion = dialog.findViewById<TextView>(R.id.txt_app_version)
            txtVersion.typeface = AppPrefs.typeface
            txtVersion.text = String.format("نسخه: %s", "1.1.35-freight")
            val btnOkay = dialog.findViewById<Button>(R.id.btnOKlog)
            btnOkay.typeface = AppPrefs.typeface

            val mItems = ArrayList<ChangelogItem>()
            for (log in resources.getStringArray(R.array.changelog)) {
                mItems.add(ChangelogItem(0, log))
            }
            val adapter = ChangelogAdapter(this, mItems)
            logs.layoutManager =
                LinearLayoutManager(this, RecyclerView.VERTICAL, false) as RecyclerView.LayoutManager?
            logs.adapter = adapter

            dialog.window!!.setLayout(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.setCancelable(false)

            btnOkay.setOnClickListener {
                dialog.dismiss()
                // Storing 1135 stops continueStartup from showing the changelog again and lets the
                // update-error path keep a forced update.
                AppPrefs.preferences.edit().putInt("APP_VERSION", 1135).apply()
            }
            dialog.show()
            adapter.notifyDataSetChanged()
            // Any file at AppPrefs.apkDownloadPath is deleted as soon as the changelog is shown, without
            // waiting for OK.
            val file = File(AppPrefs.apkDownloadPath)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * Builds the upload request at once but queues it only when the user presses the dialog's
     * button. A reply with Status 200 clears logStore. Any other status, or a reply that can't be
     * parsed, keeps the logs for a later launch. A network error shows a toast.
     */
    fun sendAppLog() {
        try {
            val request = object : ApiRequest(Request.Method.POST,
                "https://app.freight-app.example/apiDriver/insertLogApp",
                Response.Listener<String> { response ->
                    try {
                        val json = JSONObject(response)
                        when (json.getInt("Status")) {
                            200 -> {
                                logStore.clear()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, Response.ErrorListener {
                    Toast.makeText(
                        this,
                        R.string.ConnectionError,
                        Toast.LENGTH_SHORT
                    ).show()
                }) {
                // Volley calls this when it builds the POST body, so logs are read at send time,
                // not when the request is created. Each DataLog becomes one object with four
                // fields, and all of them are sent as one JSON array string under Data.
                override fun getParams(): Map<String, String> {
                    val params = HashMap<String, String>()
                    params["username"] = "<API_USERNAME>"
                    params["token"] = "<API_TOKEN>"
                    params["DeviceToken"] = DeviceInfo.getDeviceToken()
                    params["Mobile"] = DeviceInfo.getMobile()
                    val logs = logStore.logs as ArrayList<DataLog>
                    val jsonArray = JSONArray()
                    for (log in logs) {
                        val jsonLog = JSONObject()
                        jsonLog.put("APIVersion", log.apiVersion)
                        jsonLog.put("ModelPhone", log.modelPhone)
                        jsonLog.put("Log", log.log)
                        jsonLog.put("AppCode", log.appCode)
                        jsonArray.put(jsonLog)
                    }
                    params["Data"] = jsonArray.toString()

                    return params
                }
            }

            // When the activity is finishing, no dialog appears and nothing is sent.
            if (!this.isFinishing) {
                val dialog = Dialog(this)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_showlog)
                dialog.setCancelable(false)
                dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.window!!.setLayout(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                val btnAppInfoSend = dialog.findViewById<Button>(R.id.btnLogin)
                val chDrivingTestResultSend = dialog.findViewById<View>(R.id.chSendLog) as CheckBox
                val lblDrivingTestResultSend =
                    dialog.findViewById<View>(R.id.lblSubmitSendLog) as TextView

                // Tapping the label flips the checkbox.
                lblDrivingTestResultSend.setOnClickListener { view ->
                    chDrivingTestResultSend.isChecked = !chDrivingTestResultSend.isChecked
                }

                // Dismisses the dialog before queueing the upload.
                btnAppInfoSend.setOnClickListener {
                    dialog.dismiss()
                    VolleyQueue.getInstance(this).addToRequestQueue<String>(request)
                }
                dialog.show()
            }
        } catch (e: Exception) {
            // Any exception while building or showing the dialog is printed and dropped, so
            // startup still goes on.
            e.printStackTrace()
        }
    }

    /**
     * Compares every PackageName in the server list with every installed package, and one match is
     * enough. Example: list [a, b] with b installed shows the warning. A malformed entry throws
     * and is caught below, so no warning appears.
     */
    fun showInstalledAppWarning(apps: JSONArray, message: String) {
        try {
            val pm: PackageManager = packageManager
            val installedApps = pm.getInstalledApplications(PackageManager.GET_META_DATA)
            var isUninstallApp = false
            for (i in 0 until apps.length()) {
                val app = apps.getJSONObject(i)
                for (packageInfo in installedApps) {
                    if (app.getString("PackageName") == packageInfo.packageName) {
                        isUninstallApp = true
                    }
                }
            }

            if (isUninstallApp && !this.isFinishing) {
                // Reuses the log dialog layout. It hides the checkbox and its label, centres the
                // server message and shows a cancel icon.
                val dialog = Dialog(this)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_showlog)
                dialog.setCancelable(false)
                dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.window!!.setLayout(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                val btnAppInfoSend = dialog.findViewById<Button>(R.id.btnLogin)
                val chDrivingTestResultSend = dialog.findViewById<View>(R.id.chSendLog) as CheckBox
                val lblDrivingTestResultSend =
                    dialog.findViewById<View>(R.id.lblSubmitSendLog) as TextView
                val lblMessage = dialog.findViewById<View>(R.id.lblMessage) as TextView
                val imgIcon = dialog.findViewById<ImageView>(R.id.imgIcon)
                val scale = resources.displayMetrics.density
                // dp to px, rounded to the nearest pixel: with density 2.0 the icon is 64·2+0.5 =
                // 128.5, so 128 px, and the top margin is 24·2+0.5 = 48.5, so 48 px.
                val size = (64 * scale + 0.5f).toInt()
                imgIcon.layoutParams.width = size
                imgIcon.layoutParams.height = size
                val params = imgIcon.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0, (24f * scale + 0.5f).toInt(), 0, 0)
                imgIcon.layoutParams = params
                lblDrivingTestResultSend.visibility = View.GONE
                chDrivingTestResultSend.visibility = View.GONE
                lblMessage.gravity = Gravity.CENTER
                lblMessage.text = message
                imgIcon.setImageResource(R.drawable.cancle)

                lblDrivingTestResultSend.setOnClickListener { view ->
                    chDrivingTestResultSend.isChecked = !chDrivingTestResultSend.isChecked
                }

                // The dialog offers no way to continue. Its only button finishes every activity in
                // this task.
                btnAppInfoSend.setOnClickListener {
                    dialog.dismiss()
                    ActivityCompat.finishAffinity(this)
                }
                dialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs only when the loaded profile has no mobile. It builds a row from the legacy name,
     * family and MelliCode preferences plus DeviceInfo's mobile, with every other column empty.
     */
    fun updateUserInfo() {
        if (userInfo.mobile == null || userInfo.mobile == "") {
            val cv = ContentValues()
            cv.put("Name", AppPrefs.preferences.getString("MAINDRIVERFNAME", ""))
            cv.put("Family", AppPrefs.preferences.getString("MAINDRIVERLNAME", ""))
            cv.put("Phone", "")
            cv.put("Address", "")
            cv.put("MelliCode", AppPrefs.preferences.getString("MELLICODE", ""))
            cv.put("Mobile", DeviceInfo.getMobile())
            cv.put("MobileORG", "")
            cv.put("FatherName", "")
            cv.put("StateTitle", "")
            cv.put("StateCode", "")
            cv.put("CityTitle", "")
            cv.put("CityCode", "")
            cv.put("Image", "")

            userInfoRepository.insert(cv) { _ -> }
            // Reloaded so the reply handler in requestAppInfo sees the new profile when choosing
            // between update and insert.
            userInfo = userInfoRepository.loadUserInfo()

            // UpdatedInfo set to 1 stops requestAppInfo from calling this again.
            AppPrefs.preferences.edit().putInt("UpdatedInfo", 1).apply()

            // Legacy keys are removed only after their values were copied into the row above. Each
            // removal is its own edit and apply.
            AppPrefs.preferences.edit().remove("MAINDRIVERLNAME").apply()
            AppPrefs.preferences.edit().remove("MAINDRIVERFNAME").apply()
            AppPrefs.preferences.edit().remove("VEHICLELOADERTYPE").apply()
            AppPrefs.preferences.edit().remove("VEHICLECAPACITY").apply()
            AppPrefs.preferences.edit().remove("PHONENUMBER_ORG").apply()
            AppPrefs.preferences.edit().remove("MELLICODE").apply()
            AppPrefs.preferences.edit().remove("CARTAG").apply()
            AppPrefs.preferences.edit().remove("CARTAGSERIES").apply()
            AppPrefs.preferences.edit().remove("PHONENUMBER").apply()
            AppPrefs.preferences.edit().remove("ENABLEDVEHICLESMARTNUMBER").apply()
            AppPrefs.preferences.edit().remove("USERNAME").apply()
            AppPrefs.preferences.edit().remove("PASSWORD").apply()

            AppPrefs.preferences.edit().remove("AUTH").apply()
        }
    }
}
