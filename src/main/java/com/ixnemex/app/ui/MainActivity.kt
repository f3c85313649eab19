/*
 * Runs the flight search home screen. On create it restores the saved route, dates, travellers,
 * country and currency from PreferencesManager into the views, publishes currency and airline
 * lookup maps on the Application, sends analytics events and wires the click listeners. Two
 * AsyncTasks read airlines and recent searches from the local database and apply the results on
 * the main thread. The calendar callback and setOneway/setRoundtrip keep journeyType, the selected
 * dates and the stored preferences in step. mPreferencesManager must be set before any of these
 * helpers run, and returnDatesDisplaying reads the departure day that onWardDatesDisplaying
 * stores.
 */
package com.ixnemex.app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixnemex.app.Application
import com.ixnemex.app.DatabaseClient
import com.ixnemex.app.R
import com.ixnemex.app.adapters.RecentSearchesAdapter
import com.ixnemex.app.daos.AirlineDao
import com.ixnemex.app.daos.RecentSearchesDao
import com.ixnemex.app.dto.Airlines
import com.ixnemex.app.dto.CurrencyBean
import com.ixnemex.app.dto.FlightPartners
import com.ixnemex.app.dto.RecentSearches
import com.ixnemex.app.interfaces.CountryInterface
import com.ixnemex.app.interfaces.SelectTravellerInterface
import com.ixnemex.app.utils.AppUtils
import com.ixnemex.app.utils.AppUtils.getDisplayDateHome
import com.ixnemex.app.utils.CallBackUtils.CalendarSelectedDate
import com.ixnemex.app.utils.Constants
import com.ixnemex.app.utils.Constants.getFireBaseDate
import com.ixnemex.app.utils.Constants.getParseFormattoDate
import com.ixnemex.app.utils.FireBaseAnalyticsTracker
import com.ixnemex.app.utils.KochavaAnalyticsTracker
import com.ixnemex.app.utils.LocaleHelper
import com.ixnemex.app.utils.PreferencesManager
import com.ixnemex.app.viewmodels.HomeViewModel
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.kochava.tracker.events.Event

import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Implements the traveller and country selection callbacks. Its state lives partly in these fields
 * and partly in PreferencesManager: most view updates read the preferences again, not the fields.
 * onResume refreshes the views each time the screen returns.
 */
class MainActivity : AppCompatActivity(), SelectTravellerInterface, CountryInterface {
    /**
     * Both this and mActivity are set to this activity at the start of onCreate, so reading either
     * one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    lateinit var mActivity: Activity
    var mLastClickTime: Long = 0
    /**
     * Cleared by calendarDismiss and by onBackPressed.
     */
    var isCalendarOpen: Boolean = false
    /**
     * Departure and return dates for the search. onWardDatesDisplaying and returnDatesDisplaying
     * replace the values passed to them with adjusted dates: a past departure becomes now, and a
     * return on or before the departure day moves to the day after it.
     */
    var selectedOnWardDate: Date? = null
    var selectedReturnDate: Date? = null
    /**
     * Set by onCurrencySelected and onCountrySelected, which store the bean and nothing else.
     */
    var currencyBean: CurrencyBean? = null
    var countryBean: CurrencyBean? = null
    /**
     * setOneway writes "ONWARD" here and setRoundtrip writes "RETURN". The calendar callback first
     * stores the string it is given and then calls one of them.
     */
    var journeyType: String = "ONWARD"
    lateinit var homeViewModel: HomeViewModel
    lateinit var mPreferencesManager: PreferencesManager
    /**
     * Starts as an empty ArrayList. onRecentSearches sends it whole as the "Partners" extra.
     */
    var partnersList: List<FlightPartners> = ArrayList()
    /**
     * setCurrencies rebuilds currencyList in onCreate and again on every resume. countryList is
     * built once in onCreate, with the "Others"/USD entry at index 0, which is the fallback for
     * both the country and currency lookups.
     */
    var currencyList: ArrayList<CurrencyBean> = ArrayList()
    var countryList: ArrayList<CurrencyBean> = ArrayList()
    lateinit var firebaseProperty: FirebaseAnalytics
    lateinit var firebaseAnalytics: FireBaseAnalyticsTracker
    lateinit var kochavaAnalytics: KochavaAnalyticsTracker
    /**
     * Loads the recent searches on a background thread and shows them in a horizontal list. Being
     * an inner class, it reaches the activity's views and mPreferencesManager from onPostExecute,
     * which runs on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    inner class GetRecentSearches(private val mContext: Context) :
        AsyncTask<Unit, Void, List<RecentSearches>?>() {
        override fun doInBackground(vararg params: Unit): List<RecentSearches>? {
            // Builds today's midnight as the cutoff passed to the DAO. MILLISECOND is not cleared,
            // so the value keeps the current milliseconds, for example 00:00:00.537.
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0

            val currentDate = calendar.timeInMillis
            // The database is reached through the DatabaseClient singleton, not through the
            // activity.
            val db = DatabaseClient.getInstance(mContext).appDatabase
            val recentSearchesDao: RecentSearchesDao = db.recentSearchesDao()
            return recentSearchesDao.getAllRecentSearches(currentDate)
        }

        override fun onPostExecute(recentSearchesList: List<RecentSearches>?) {
            super.onPostExecute(recentSearchesList)
            // A null or empty result only hides the heading. The list view is left as it was.
            if ((recentSearchesList != null) && !recentSearchesList.isEmpty()) {
                findViewById<AppCompatTextView>(R.id.tv_recent_searches).visibility = View.VISIBLE
                // A new layout manager and adapter are set on each run, and onResume starts a run
                // every time the screen returns.
                findViewById<RecyclerView>(R.id.rv_recent_home_searches).layoutManager =
                    LinearLayoutManager(
                        mContext, RecyclerView.HORIZONTAL, false
                    )
                // The activity is passed to the adapter together with the list and the
                // preferences.
                val adapter = RecentSearchesAdapter(
                    mContext,
                    recentSearchesList,
                    this@MainActivity,
                    mPreferencesManager
                )
                findViewById<RecyclerView>(R.id.rv_recent_home_searches).adapter =
                    adapter
            } else {
                findViewById<AppCompatTextView>(R.id.tv_recent_searches).visibility = View.GONE
            }
        }

    }

    /**
     * Reads every airline from the local database. If there are none, it asks the repository for
     * them and lets ActivityDataObserver handle the result. If there are some, it builds the code
     * map straight away.
     */
    @SuppressLint("StaticFieldLeak")
    inner class GetLocalAirlines(private val mContext: Context) :
        AsyncTask<Unit, Void?, List<Airlines>?>() {
        override fun doInBackground(vararg params: Unit): List<Airlines>? {
            val db = DatabaseClient.getInstance(mContext).appDatabase
            val airlineDao: AirlineDao = db.airlineDao()
            return airlineDao.all
        }

        override fun onPostExecute(airlineList: List<Airlines>?) {
            super.onPostExecute(airlineList)
            // Null and an empty list are treated the same: both lead to the repository request.
            if ((airlineList == null) || (airlineList.size == 0)) {
                homeViewModel.homeRepository.getAirlines(this@MainActivity.mContext).observe(
                    this@MainActivity, ActivityDataObserver(this@MainActivity, ActivityDataObserver.MAINACTIVITY))
            } else {
                // Runs on the main thread, so the Application map is replaced there.
                convertToHashMap(airlineList)
            }
        }
    }

    /**
     * Receives the calendar picker's results. Each date callback takes the journey type the picker
     * reports and switches the one-way/round-trip toggle to match before it updates the dates.
     */
    var getCalendarSelectedDateCallback: CalendarSelectedDate = object : CalendarSelectedDate {
        override fun calendarDismiss() {
            // The only place here, besides onBackPressed, that changes the calendar flag.
            isCalendarOpen = false
        }

        // onWardDatesDisplaying stores the clamped date in selectedOnWardDate, writes depDate and
        // updates both labels. The next line then stores the picked date as given.
        override fun onWardDate(onward: Date, selectedJourneyType: String) {
            // After the setOneway or setRoundtrip call below, journeyType holds "ONWARD" or
            // "RETURN", not this string.
            journeyType = selectedJourneyType
            if (selectedJourneyType.equals(mContext.getString(R.string.onward), ignoreCase = true)) {
                setOneway()
            } else {
                setRoundtrip()
            }
            onWardDatesDisplaying(onward)
            selectedOnWardDate = onward
            // These lines show the single-date block even after setRoundtrip has shown the
            // two-date block. Only the defaulting branch below switches back to the two-date
            // block.
            findViewById<LinearLayout>(R.id.ll_dep).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_dep_oneway).visibility = View.VISIBLE
            // For a return journey, a missing return date or one before the new onward date is
            // defaulted to onward + 1 day, for example day 10 to day 11, and returnDatesDisplaying
            // may move it again. Other journeys clear the return date.
            if (journeyType.equals(mContext.getString(R.string.return_date), ignoreCase = true)) {
                // tv_arrival's tag is set only by returnDatesDisplaying, so a null tag means no
                // return date has been shown yet.
                if (((findViewById<AppCompatTextView>(R.id.tv_arrival).tag == null) || (selectedReturnDate?.before(selectedOnWardDate) == true))) {
                    val returnCalendar = Calendar.getInstance()
                    // selectedOnWardDate was assigned just above, so it is not null here.
                    returnCalendar.time = selectedOnWardDate!!
                    returnCalendar.add(Calendar.DAY_OF_MONTH, 1)
                    findViewById<RelativeLayout>(R.id.rl_dep_oneway).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_dep).visibility = View.VISIBLE
                    returnDatesDisplaying(returnCalendar.time)
                    selectedReturnDate = returnCalendar.time
                }
            } else selectedReturnDate = null
        }

        // Keeps the picked return date. On the round-trip path it is shown through
        // returnDatesDisplaying, which may move it after the stored departure day.
        override fun returnDate(returnDate: Date, selectedJourneyType: String) {
            journeyType = selectedJourneyType
            // The picked date is stored as given; returnDatesDisplaying below replaces it with the
            // date it shows when it moves it.
            selectedReturnDate = returnDate
            if (selectedJourneyType.equals(mContext.getString(R.string.onward), ignoreCase = true)) {
                setOneway()
            } else {
                setRoundtrip()
            }
            if (journeyType.equals(mContext.resources.getString(R.string.onward), ignoreCase = true)) {
                setOneway()
            } else {
                setRoundtrip()
                // Relies on depDate already being in the preferences, written by an earlier
                // onWardDatesDisplaying.
                returnDatesDisplaying(returnDate)
            }
        }
    }

    /**
     * Builds an airline-code lookup and replaces the Application's map with it. Entries that share
     * a code keep only the later one, so a list of 3 airlines with 2 codes yields 2 keys.
     */
    fun convertToHashMap(airlineList: List<Airlines>) {
        val airlinesHashMap: MutableMap<String, Airlines> =
            HashMap()
        for (airlines in airlineList) {
            airlinesHashMap[airlines.airlineCode] = airlines
        }
        (mContext.applicationContext as Application).airlinesHashMap = airlinesHashMap
    }

    /**
     * Saves the notification choice, moves the switch to match and updates the analytics property,
     * so the three stay in step.
     */
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    fun methodForEnableDisableSwitchNotifications(isEnabled: Boolean) {
        // commit writes synchronously, so the value is on disk before the switch and the analytics
        // property change.
        mPreferencesManager.mEditor.putBoolean("notification_status", isEnabled).commit()
        findViewById<Switch>(R.id.set_subscription_switch).isChecked = isEnabled
        // Sends "TRUE" or "FALSE", the same form that onCreate sends.
        firebaseProperty.setUserProperty("notifications_select", isEnabled.toString().uppercase(Locale.ROOT))
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == 100) && (resultCode == RESULT_OK)) {
            if (LocaleHelper.getLanguage(mContext)
                    .equals("ar", ignoreCase = true)
            ) {
                findViewById<AppCompatTextView>(R.id.tv_from).text =
                    mPreferencesManager.depCityNameAR +
                            "-" + mPreferencesManager.depAirportCode
            } else {
                findViewById<AppCompatTextView>(R.id.tv_from).text =
                    mPreferencesManager.depCityName +
                            "-" + mPreferencesManager.depAirportCode
            }
            if (mPreferencesManager.arrAirportCode != null) {
                if (LocaleHelper.getLanguage(mContext)
                        .equals("ar", ignoreCase = true)
                ) {
                    findViewById<AppCompatTextView>(R.id.tv_to).text =
                        mPreferencesManager.arrCityNameAR +
                                "-" + mPreferencesManager.arrAirportCode
                } else {
                    findViewById<AppCompatTextView>(R.id.tv_to).text =
                        mPreferencesManager.arrCityName +
                                "-" + mPreferencesManager.arrAirportCode
                }
            }
        } else if ((requestCode == 200) && (resultCode == RESULT_OK)) {
            if (mPreferencesManager.depAirportCode != null) {
                if (LocaleHelper.getLanguage(mContext)
                        .equals("ar", ignoreCase = true)
                ) {
                    findViewById<AppCompatTextView>(R.id.tv_from).text =
                        mPreferencesManager.depCityNameAR +
                                "-" + mPreferencesManager.depAirportCode
                } else {
                    findViewById<AppCompatTextView>(R.id.tv_from).text =
                        mPreferencesManager.depCityName +
                                "-" + mPreferencesManager.depAirportCode
                }
            }
            if (mPreferencesManager.arrAirportCode != null) {
                if (LocaleHelper.getLanguage(mContext)
                        .equals("ar", ignoreCase = true)
                ) {
                    findViewById<AppCompatTextView>(R.id.tv_to).text =
                        mPreferencesManager.arrCityNameAR +
                                "-" + mPreferencesManager.arrAirportCode
                } else {
                    findViewById<AppCompatTextView>(R.id.tv_to).text =
                        mPreferencesManager.arrCityName +
                                "-" + mPreferencesManager.arrAirportCode
                }
            }
        }
    }

    /**
     * Closing an open drawer uses up the back press. Otherwise the press goes to the dispatcher,
     * which runs any registered callbacks or the default behaviour. The calendar flag is cleared
     * in both cases.
     */
    override fun onBackPressed() {
        if (isCalendarOpen) {
            isCalendarOpen = false
        }
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerVisible(findViewById<NavigationView>(R.id.nav_view))) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(
                findViewById<NavigationView>(R.id.nav_view))
        } else {
            this.onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Only the bean is kept. The views are not refreshed here.
     */
    override fun onCountrySelected(position: Int, currencyBean: CurrencyBean) {
        this.countryBean = currencyBean
    }

    @SuppressLint("SetTextI18n", "RtlHardcoded", "UseSwitchCompatOrMaterialCode")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this@MainActivity
        mActivity = this@MainActivity
        firebaseAnalytics = FireBaseAnalyticsTracker(mContext)
        firebaseProperty = FirebaseAnalytics.getInstance(mContext)
        kochavaAnalytics = KochavaAnalyticsTracker(mContext)
        // The locale is applied before setContentView inflates the layout.
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext).uppercase(Locale.ROOT))
        setContentView(R.layout.activity_main)
        // The view model is scoped to this activity, so the repository it exposes is shared by the
        // observers registered below.
        homeViewModel = ViewModelProvider(this@MainActivity).get(HomeViewModel::class.java)
        mPreferencesManager = PreferencesManager.instance(mContext)
        // This local value hides the journeyType field. The field itself is changed only by
        // setOneway or setRoundtrip.
        val journeyType = mPreferencesManager.journeyType
        if (journeyType.equals("ONWARD", ignoreCase = true)) {
            setOneway()
        } else {
            setRoundtrip()
        }
        // Four fixed country entries. "Others" is first and has USD as its currency and "Others"
        // as its domain.
        countryList = ArrayList()
        val countryBean = CurrencyBean()
        countryBean.currency = "USD"
        countryBean.currency_ar = "د.أ"
        countryBean.domain = "Others"
        countryBean.country = "Others"
        countryBean.country_ar = "الآخرين"
        countryBean.currency_name = "US Dollar"
        countryBean.currency_name_ar = "دولار أمريكي"
        // This entry gets no drawable id, unlike the three flag entries.
        countryBean.image = 0
        countryList.add(countryBean)
        val countrybean1 = CurrencyBean()
        countrybean1.currency = "KWD"
        countrybean1.currency_ar = "د.ك"
        countrybean1.country = "Kuwait"
        countrybean1.country_ar = "الكويت"
        countrybean1.domain = "KW"
        countrybean1.currency_name = "Kuwaiti Dinar"
        countrybean1.currency_name_ar = "دينار كويتي"
        countrybean1.image = R.drawable.kuwait
        countryList.add(countrybean1)
        val countrybean2 = CurrencyBean()
        countrybean2.currency = "SAR"
        countrybean2.currency_ar = "ر.س"
        countrybean2.country = "Saudi Arabia"
        countrybean2.domain = "SA"
        countrybean2.country_ar = "المملكة العربية السعودية"
        countrybean2.currency_name = "Saudi Arabian Riyal"
        countrybean2.currency_name_ar = "ريال سعودي"
        countrybean2.image = R.drawable.saudi
        countryList.add(countrybean2)
        val countrybean = CurrencyBean()
        countrybean.currency = "AED"
        countrybean.currency_ar = "د.إ"
        countrybean.domain = "AE"
        countrybean.country = "United Arab Emirates"
        countrybean.country_ar = "الإمارات العربية المتحدة"
        countrybean.currency_name = "Emirati Dirham"
        countrybean.currency_name_ar = "درهم إماراتي"
        countrybean.image = R.drawable.uae
        countryList.add(countrybean)
        // Fills currencyList, which the map loop below reads, and sets the language toggle label.
        setCurrencies()
        val countryBeanHashMap: HashMap<String, CurrencyBean?> =
            HashMap<String, CurrencyBean?>()
        // The map is keyed by currency code and published on the Application for other screens. It
        // holds every currency of both lists, a country entry winning over a currency entry of the
        // same code, and a bean with a null currency is skipped.
        for (countryBean in currencyList + countryList) {
            countryBean.currency?.let { countryBeanHashMap.put(it, countryBean) }
        }
        (mContext.applicationContext as Application).currencyBeanHashMap =
            countryBeanHashMap
        // The match is exact and case-sensitive on the English country name, and the first match
        // is used. For example, "Kuwait" gives domain "KW", while an unknown name or null falls
        // back to "Others".
        val matchingCountries = countryList.filter { x -> x.country.equals(mPreferencesManager.countrySelected) }
        if (matchingCountries.isNotEmpty()) {
            if (LocaleHelper.getLanguage(mContext)
                    .equals("ar", ignoreCase = true)
            ) {
                findViewById<AppCompatTextView>(R.id.country_name).text = matchingCountries[0].country_ar
            } else {
                findViewById<AppCompatTextView>(R.id.country_name).text = matchingCountries[0].country
            }
            // The domain is saved so that the Kochava event below and other screens can read it.
            mPreferencesManager.domain = matchingCountries[0].domain
        } else {
            if (LocaleHelper.getLanguage(mContext)
                    .equals("ar", ignoreCase = true)
            ) {
                findViewById<AppCompatTextView>(R.id.country_name).text = countryList[0].country_ar
            } else {
                findViewById<AppCompatTextView>(R.id.country_name).text = countryList[0].country
            }
            mPreferencesManager.domain = countryList[0].domain
        }
        // The stored currency is looked up among the country entries, then the currency list. A code
        // found in neither falls back to the first entry, USD.
        val matchingCurrencies = (countryList + currencyList).filter { x -> x.currency.equals(mPreferencesManager.currencyType) }
        val selectedCurrencyBean: CurrencyBean
        if (matchingCurrencies.isNotEmpty()) {
            // countryList is searched first, so a stored "USD" resolves to the "Others" entry.
            // That gives country "Others" and domain "Others" for the analytics properties below.
            selectedCurrencyBean = matchingCurrencies[0]
        } else {
            selectedCurrencyBean = countryList[0]
        }
        var FirebaseCurrencyType: String? = mPreferencesManager.currencyType
        // The currency property sends the stored code as it is, even when the lookup fell back to
        // USD. The country and domain properties come from the selected entry.
        firebaseProperty.setUserProperty("currency", FirebaseCurrencyType)
        var firebaseCountry: String? = selectedCurrencyBean.country
        firebaseProperty.setUserProperty("country", firebaseCountry)
        var firebaseDomain: String? = selectedCurrencyBean.domain
        firebaseProperty.setUserProperty("domain", firebaseDomain)
        // This sends "TRUE" or "FALSE", as the toggle does, and the notification setting defaults
        // to true when it was never saved.
        var firebasenotificationStatus: String =
            mPreferencesManager.mPreferences.getBoolean("notification_status", true).toString().uppercase(Locale.ROOT)
        firebaseProperty.setUserProperty("notifications_select", firebasenotificationStatus)
        var firebaseLang: String = LocaleHelper.getLanguage(mContext).uppercase(Locale.ROOT)
        firebaseProperty.setUserProperty("language", firebaseLang)
        // For the Arabic UI the shown currency is the bean's Arabic symbol; otherwise it is the
        // currency code, such as "KWD". It is saved as displayCurrency before the label reads it.
        if (LocaleHelper.getLanguage(mContext)
                .equals("ar", ignoreCase = true)
        ) {
            mPreferencesManager.displayCurrency = selectedCurrencyBean.currency_ar
        } else {
            mPreferencesManager.displayCurrency = selectedCurrencyBean.currency
        }
        findViewById<AppCompatTextView>(R.id.selectedCurrency).text =
            mPreferencesManager.displayCurrency
        // PartnersObserver receives the flight partners list from the repository.
        homeViewModel.homeRepository.getFlightsPartners(mContext).observe(
            this@MainActivity, PartnersObserver(this@MainActivity))
        val bundle = Event.buildWithEventName("View")

        // Seting Common Event Keys
        val eventDomain = if (mPreferencesManager.domain == "Others") "COM" else mPreferencesManager.domain
        // "Others" is reported as "COM". Other domains pass through unchanged, so "KW" stays "KW".
        bundle.setCustomStringValue("Domain",eventDomain)
        // The language is lowercased with the default locale and read through the tracker's
        // context.
        val eventlang = LocaleHelper.getLanguage(kochavaAnalytics.context).lowercase(Locale.getDefault())
        bundle.setCustomStringValue("Lang",eventlang)
        // The same device ID is sent under both the UUID and DeviceID keys.
        bundle.setCustomStringValue("UUID", mPreferencesManager.androidDeviceID)
        bundle.setCustomStringValue("DeviceID", mPreferencesManager.androidDeviceID)
        // Sending event
        bundle.send()
        // The switch starts from the saved notification choice, which defaults to on.
        val subscription =
            findViewById<View>(R.id.set_subscription_switch) as Switch
        subscription.isChecked =
            mPreferencesManager.mPreferences.getBoolean("notification_status", true)
        // Messaging auto-init is enabled whatever the switch shows.
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
        // The listener gets the switch and the activity, so it can call
        // methodForEnableDisableSwitchNotifications.
        subscription.setOnClickListener(NotificationSwitchClickListener(subscription, this@MainActivity))
        //Firebase Analytics
        val analyticsBundle = Bundle()
        // Only two values are possible: Arabic gives "ar" and any other language gives "en", sent
        // uppercased as "AR" or "EN".
        val firebaseLanguage = if (LocaleHelper.getLanguage(firebaseAnalytics.mContext as Context)
                .equals("ar", ignoreCase = true)
        ) {
            "ar"
        } else {
            "en"
        }
        analyticsBundle.putString(
            "language",
            firebaseLanguage.uppercase(Locale.ENGLISH)
        )
        // Country and currency are sent as stored, before any fallback, and may be null.
        analyticsBundle.putString("country", mPreferencesManager.countrySelected)
        analyticsBundle.putString("currency", mPreferencesManager.currencyType)
        (firebaseAnalytics.mFirebaseAnalytics as FirebaseAnalytics?)!!.logEvent("u_home_screen", analyticsBundle)
        analyticsBundle.toString()
        var pInfo: PackageInfo? = null
        // Reads this app's own package info to show its version name in the drawer.
        pInfo = packageManager.getPackageInfo(packageName, 0)
        val version: String = pInfo.versionName
        findViewById<AppCompatTextView>(R.id.tv_version).text =
            mContext.getString(R.string.version) + " " + version
        // The locale is applied again after the layout and preferences are set up, with the
        // language in the case LocaleHelper returns it.
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))
        findViewById<RelativeLayout>(R.id.rl_traveller).setOnClickListener(MainActivityClickListener18(this@MainActivity))
        findViewById<AppCompatImageView>(R.id.iv_close_navView).setOnClickListener {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(
                findViewById<NavigationView>(R.id.nav_view))
        }
        // Closes any open drawer so the screen always starts with the drawer shut.
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()
        findViewById<AppCompatImageView>(R.id.iv_menu).setOnClickListener(MainActivityLambda8(this@MainActivity, 0))
        // A placeholder until the date restore below sets the departure date.
        if (selectedOnWardDate == null) {
            selectedOnWardDate = Date()
        }
        findViewById<AppCompatImageView>(R.id.iv_change_from_to).setOnClickListener(ActionClickListener(this@MainActivity, 0))
        // Both tasks run in the background and report back on the main thread after onCreate
        // returns.
        GetLocalAirlines(mContext).execute()
        GetRecentSearches(mContext).execute()
        findViewById<AppCompatTextView>(R.id.tv_oneway).setOnClickListener(MainActivityClickListener1(this@MainActivity, 0))
        findViewById<LinearLayout>(R.id.country_llyt).setOnClickListener(MainActivityClickListener2(this@MainActivity))
        findViewById<LinearLayout>(R.id.currency_llyt).setOnClickListener(MainActivityClickListener3(this@MainActivity, 0))
        findViewById<AppCompatTextView>(R.id.tv_roundtrip).setOnClickListener(MainActivityClickListener11(this@MainActivity, 0))

        // Remembers whether the departure city was restored from the preferences
        var flag = false
        // A departure is restored only when both the code and the English city name are stored.
        // The Arabic name is not checked before it is shown.
        if ((mPreferencesManager.depAirportCode != null) && (mPreferencesManager.depCityName != null)) {
            if (LocaleHelper.getLanguage(mContext)
                    .equals("ar", ignoreCase = true)
            ) {
                findViewById<AppCompatTextView>(R.id.tv_from).text =
                    mPreferencesManager.depCityNameAR +
                            "-" + mPreferencesManager.depAirportCode
            } else {
                findViewById<AppCompatTextView>(R.id.tv_from).text =
                    mPreferencesManager.depCityName +
                            "-" + mPreferencesManager.depAirportCode
            }
            flag = true
        }
        // The arrival is restored on its own terms and does not change flag, so only the departure
        // decides whether the device location is looked up.
        if ((mPreferencesManager.arrAirportCode != null) && (mPreferencesManager.arrCityName != null)) {
            if (flag) {
                flag = true
            }
            if (LocaleHelper.getLanguage(mContext)
                    .equals("ar", ignoreCase = true)
            ) {
                findViewById<AppCompatTextView>(R.id.tv_to).text =
                    mPreferencesManager.arrCityNameAR +
                            "-" + mPreferencesManager.arrAirportCode
            } else {
                findViewById<AppCompatTextView>(R.id.tv_to).text =
                    mPreferencesManager.arrCityName +
                            "-" + mPreferencesManager.arrAirportCode
            }
        }
        // Only when no departure was restored is the device location used to suggest one.
        if (!flag) {
            homeViewModel.homeRepository.getCurrentLocation(mContext).observe(
                this@MainActivity
            ) { location ->
                // The located city is searched among the airports, and DepartureCitiesObserver
                // sets the default departure and country from the result.
                if (location?.city != null) {
                    // The city search always asks for English results, whatever language the app
                    // uses.
                    homeViewModel.getFlightsAutoSearchResults(mContext, location.city, "en")
                        .observe(this@MainActivity, DepartureCitiesObserver(this@MainActivity, location))
                }
            }
        }
        // depDate is stored as "yyyyMMdd". onWardDatesDisplaying replaces a day that has passed
        // with the current time and writes the result back to depDate.
        if ((mPreferencesManager.depDate != null) && (mPreferencesManager.depDate.length > 0)) {
            selectedOnWardDate = getParseFormattoDate(
                mPreferencesManager.depDate,
                "yyyyMMdd"
            )
            if (selectedOnWardDate != null) {
                onWardDatesDisplaying(selectedOnWardDate)
            }
            onWardDatesDisplaying(selectedOnWardDate)
        } else {
            // With no stored date, the departure becomes now and is shown and saved the same way.
            selectedOnWardDate = Calendar.getInstance().time
            onWardDatesDisplaying(selectedOnWardDate)
        }
        // A stored return date is shown whatever the journey type. returnDatesDisplaying moves it
        // to the day after departure when it falls on or before that day, for example from day 10
        // to day 11 when departure is day 10.
        if ((mPreferencesManager.returnDate != null) && (mPreferencesManager.returnDate.length > 0)) {
            selectedReturnDate = getParseFormattoDate(
                mPreferencesManager.returnDate,
                "yyyyMMdd"
            )
            if (selectedReturnDate != null) {
                returnDatesDisplaying(selectedReturnDate!!)
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_search_flights).setOnClickListener(MainActivityClickListener(this@MainActivity, 0))
        var classLabel = ""
        // Class codes c, f and y map to their labels. Any other code leaves the label empty, so
        // the text ends in ", ".
        when (mPreferencesManager.classType.lowercase(Locale.ENGLISH)) {
            "c" -> classLabel = mContext.getString(R.string.business)
            "f" -> classLabel = mContext.getString(R.string.first_class)
            "y" -> classLabel = mContext.getString(R.string.economy)
        }
        // The plural word is used only when the total is above 1. For example, 2 adults, 1 child
        // and 0 infants make 3 and show "3" with "travellers". A total of 1 or 0 uses the
        // singular.
        if ((mPreferencesManager.finalAdultCount + mPreferencesManager.finalChildCount + mPreferencesManager.finalInfantCount) > 1) {
            findViewById<AppCompatTextView>(R.id.tv_traveller).text =
                AppUtils.formatNumber(
                    (mPreferencesManager.finalAdultCount + mPreferencesManager.finalChildCount + mPreferencesManager.finalInfantCount)
                ) + " " + mContext.getString(R.string.travellers) + ", " + classLabel
        } else {
            findViewById<AppCompatTextView>(R.id.tv_traveller).text =
                AppUtils.formatNumber(
                    (mPreferencesManager.finalAdultCount + mPreferencesManager.finalChildCount + mPreferencesManager.finalInfantCount)
                ) + " " + mContext.getString(R.string.traveller) + ", " + classLabel
        }
        // Restores the return date a second time, but only when the saved journey type equals the
        // return_date string resource.
        if (mPreferencesManager.journeyType.equals(mContext.getString(R.string.return_date), ignoreCase = true)) {
            if ((mPreferencesManager.returnDate != null) && (mPreferencesManager.returnDate.isNotEmpty())) {
                selectedReturnDate = getParseFormattoDate(
                    mPreferencesManager.returnDate,
                    "yyyyMMdd"
                )
                if (selectedReturnDate != null) {
                    returnDatesDisplaying(selectedReturnDate!!)
                }
            }
        }
        findViewById<RelativeLayout>(R.id.rl_departure).setOnClickListener(MainActivityClickListener4(this@MainActivity, 0))
        findViewById<RelativeLayout>(R.id.rl_arrival).setOnClickListener(MainActivityClickListener10(this@MainActivity, 0))
        findViewById<RelativeLayout>(R.id.rl_dep_oneway).setOnClickListener(MainActivityClickListener16(this@MainActivity))
        findViewById<RelativeLayout>(R.id.rl_from).setOnClickListener(MainActivityClickListener5(this@MainActivity, 0))
        findViewById<RelativeLayout>(R.id.rl_to).setOnClickListener(MainActivityClickListener6(this@MainActivity, 0))
        findViewById<LinearLayout>(R.id.ll_language).setOnClickListener(MainActivityLambda7(this@MainActivity, 0))
    }

    /**
     * Only the bean is kept. The currency label is not updated here.
     */
    override fun onCurrencySelected(position: Int, currencyBean: CurrencyBean) {
        this.currencyBean = currencyBean
    }

    /**
     * Nothing extra is released. AsyncTasks that are still running keep the activity until they
     * finish.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    override fun onDoneClicked(classType: String, pax: String) {
        if ((mPreferencesManager.finalAdultCount + mPreferencesManager.finalChildCount + mPreferencesManager.finalInfantCount) > 1) {
            findViewById<AppCompatTextView>(R.id.tv_traveller).text =
                AppUtils.formatNumber(
                    (mPreferencesManager.finalAdultCount + mPreferencesManager.finalChildCount + mPreferencesManager.finalInfantCount)
                ) + " " + mContext.getString(R.string.travellers) + ", " + classType
        } else {
            findViewById<AppCompatTextView>(R.id.tv_traveller).text =
                AppUtils.formatNumber(
                    (mPreferencesManager.finalAdultCount + mPreferencesManager.finalChildCount + mPreferencesManager.finalInfantCount)
                ) + " " + mContext.getString(R.string.traveller) + ", " + classType
        }
    }

    /**
     * Opens the results screen for a tapped recent search, but only when online. It first logs the
     * search's trip type, sector, dates, passengers, class and 1-based card rank. Offline, it
     * shows a message and starts nothing.
     */
    override fun onRecentSearches(recentSearches: RecentSearches, position: Int) {
        if (AppUtils.isOnline(mContext)) {
            val bundle = Bundle()
            // The results screen gets the partner list, the search itself and a flag that marks it
            // as a recent search.
            bundle.putSerializable("Partners", partnersList as Serializable)
            bundle.putSerializable("RecentSearch", recentSearches)
            bundle.putBoolean("isRecentSearch", true)
            val firebaseSRP = Bundle()
            // The trip type and the return date below are both taken from the recent search.
            if (recentSearches.journeyType.equals("ONWARD")) {
                firebaseSRP.putString("trip_type", "OneWay");
            } else {
                firebaseSRP.putString("trip_type", "RoundTrip");
            }
            // The sector joins the two airport codes with an underscore, such as "AAA_BBB".
            firebaseSRP.putString("sector", recentSearches.fromAirport + "_" + recentSearches.toAirport)

            var depDate: Int? = null
            if ((recentSearches.depdate != null) && (recentSearches.depdate.length > 0)) {
                // The departure is parsed as "yyyyMMdd", formatted back the same way and sent as
                // an Int, an eight-digit number in the order year, month, day.
                depDate = getFireBaseDate("yyyyMMdd",
                    getParseFormattoDate(recentSearches.depdate, "yyyyMMdd")).toInt()
                firebaseSRP.putInt("o_date", depDate)
            }
            var retDate: Int? = null
            if ((recentSearches.retDate != null) && (recentSearches.retDate.length > 0)) {
                // A return date is logged only for searches that are not "ONWARD". Otherwise
                // r_date is written as null, and the same happens when no return date is stored.
                if (!recentSearches.journeyType.equals("ONWARD")) {
                    retDate = getFireBaseDate("yyyyMMdd",
                        getParseFormattoDate(recentSearches.retDate, "yyyyMMdd")).toInt()

                    firebaseSRP.putInt("r_date", retDate)
                } else {
                    firebaseSRP.putString("r_date", null)
                }
            } else {
                firebaseSRP.putString("r_date", null)
            }
            // Adults, children and infants are summed. For example, 2 + 1 + 1 logs pax_count 4.
            val paxCount =
                (recentSearches.adultNumber + recentSearches.childNumber + recentSearches.infantNumber)
            firebaseSRP.putInt("pax_count", paxCount)
            var travelClass = ""
            // Logged class names are always English, whatever the UI language. An unknown code
            // logs an empty string.
            when (recentSearches.classType.lowercase(Locale.ENGLISH)) {
                "c" -> travelClass = "Business";
                "f" -> travelClass = "First";
                "y" -> travelClass = "Economy";
            }
            firebaseSRP.putString("class", travelClass);
            // The adapter position is 0-based, so the first card logs rank 1.
            firebaseSRP.putInt("card_rank", position + 1)
            (firebaseAnalytics.mFirebaseAnalytics as FirebaseAnalytics?)!!.logEvent("u_f_rec_search", firebaseSRP);
            firebaseSRP.toString()
            // A Handler built with no arguments posts to the current thread's looper, here the
            // main thread. The results screen starts 50 ms later.
            Handler().postDelayed({
                val intent = Intent(mActivity, FlightsSrpActivity::class.java)
                intent.putExtras(bundle)
                mActivity.startActivity(intent)
            }, 50)
        } else {
            AppUtils.displayDialog(mContext, mContext.getString(R.string.network_msg))
        }
    }

    /**
     * Brings the toggle, route labels, currency list and recent searches back in line with the
     * preferences, which other screens may have changed. The first start runs this after onCreate,
     * so recent searches load twice then.
     */
    override fun onResume() {
        super.onResume()
        val journeyType = mPreferencesManager.journeyType
        if (journeyType.equals("ONWARD", ignoreCase = true)) {
            setOneway()
        } else {
            setRoundtrip()
        }
        // Only the departure code is checked here, unlike onCreate, which also needs the English
        // city name.
        if ((mPreferencesManager.depAirportCode != null)) {
            if (LocaleHelper.getLanguage(mContext)
                    .equals("ar", ignoreCase = true)
            ) {
                findViewById<AppCompatTextView>(R.id.tv_from).text =
                    mPreferencesManager.depCityNameAR +
                            "-" + mPreferencesManager.depAirportCode
            } else {
                findViewById<AppCompatTextView>(R.id.tv_from).text =
                    mPreferencesManager.depCityName +
                            "-" + mPreferencesManager.depAirportCode
            }
        }
        if ((mPreferencesManager.arrAirportCode != null)) {

            if (LocaleHelper.getLanguage(mContext)
                    .equals("ar", ignoreCase = true)
            ) {
                findViewById<AppCompatTextView>(R.id.tv_to).text =
                    mPreferencesManager.arrCityNameAR +
                            "-" + mPreferencesManager.arrAirportCode
            } else {
                findViewById<AppCompatTextView>(R.id.tv_to).text =
                    mPreferencesManager.arrCityName +
                            "-" + mPreferencesManager.arrAirportCode
            }
        }
        setCurrencies()
        GetRecentSearches(mContext).execute()
    }

    /**
     * Compares the date with the current instant, not with midnight. Any earlier moment, even
     * earlier today, is replaced with now, so passing today's midnight yields the current time.
     * The chosen value is stored in selectedOnWardDate, saved as depDate in "yyyyMMdd" form and
     * shown in both departure labels.
     */
    fun onWardDatesDisplaying(onWardDate: Date?) {
        val onWardCalendar = Calendar.getInstance()
        val myDate = onWardCalendar.time
        if ((onWardDate != null) && (onWardDate.compareTo(myDate) < 0)) {
            selectedOnWardDate = myDate
        } else {
            selectedOnWardDate = onWardDate
        }
        findViewById<AppCompatTextView>(R.id.tv_departure_oneway)
            .tag = Constants.getDatetoString("yyyyMMdd", selectedOnWardDate)
        findViewById<AppCompatTextView>(R.id.tv_departure)
            .tag = Constants.getDatetoString("yyyyMMdd", selectedOnWardDate)
        // The saved depDate is what returnDatesDisplaying reads back as the departure day.
        mPreferencesManager.depDate = findViewById<AppCompatTextView>(R.id.tv_departure).tag.toString()
        val displayDate = AppUtils.getDisplayDateHome(
            mContext,
            selectedOnWardDate
        )
        findViewById<AppCompatTextView>(R.id.tv_departure)
            .text = displayDate
        findViewById<AppCompatTextView>(R.id.tv_departure_oneway)
            .text = displayDate
    }

    /**
     * Works in whole days. A date before today becomes tomorrow, counted from the current time.
     * Then, if the picked day is on or before the saved departure day, it becomes departure + 1.
     * For example, departure day 10 and pick day 10 give day 11, and a pick of day 12 stays day
     * 12.
     */
    fun returnDatesDisplaying(returnCalendarDate: Date) {
        var returnDate = returnCalendarDate
        val date = Date()
        val calendarDate = Calendar.getInstance()
        calendarDate.time = returnCalendarDate
        calendarDate[Calendar.HOUR_OF_DAY] = 0
        calendarDate[Calendar.MINUTE] = 0
        calendarDate[Calendar.SECOND] = 0
        calendarDate[Calendar.MILLISECOND] = 0
        val mydate = Calendar.getInstance()
        mydate.time = date
        mydate[Calendar.HOUR_OF_DAY] = 0
        mydate[Calendar.MINUTE] = 0
        mydate[Calendar.SECOND] = 0
        mydate[Calendar.MILLISECOND] = 0
        // Both sides have their time cleared, so a pick of today at any hour counts as today, not
        // as the past.
        if (calendarDate.time.compareTo(mydate.time) < 0) {
            val calendar2 = Calendar.getInstance()
            calendar2.time = date
            calendar2.add(Calendar.DAY_OF_MONTH, 1)
            returnDate = calendar2.time
        }
        var depDate: Date? = null
        // depDate must have been saved by onWardDatesDisplaying before this method runs. The next
        // lines need a parsed date.
        if ((mPreferencesManager.depDate != null) && (mPreferencesManager.depDate.length > 0)) {
            depDate =
                getParseFormattoDate(mPreferencesManager.depDate, "yyyyMMdd")
        }
        val depcalendar = Calendar.getInstance()
        depcalendar.time = depDate!!
        // The test uses the picked day with its time cleared, not a value adjusted above, and the
        // departure parsed from "yyyyMMdd" is midnight. The same day therefore counts as "on or
        // before" and moves to the next day.
        if (calendarDate.time.compareTo(depcalendar.time) <= 0) {
            depcalendar.add(Calendar.DAY_OF_MONTH, 1)
            returnDate = depcalendar.time
        }
        selectedReturnDate = returnDate
        // This tag is what the onward-date callback checks to know a return date is shown.
        findViewById<AppCompatTextView>(R.id.tv_arrival)
            .tag = Constants.getDatetoString("yyyyMMdd", selectedReturnDate)
        val displayDate = getDisplayDateHome(
            mContext,
            selectedReturnDate
        )
        findViewById<AppCompatTextView>(R.id.tv_arrival).text = displayDate
    }

    /**
     * Replaces currencyList with 13 fixed entries each time it runs, then sets the language toggle
     * label.
     */
    fun setCurrencies() {
        currencyList = ArrayList()
        val currencyBean = CurrencyBean()
        currencyBean.currency = "KWD"
        currencyBean.currency_ar = "د.ك"
        currencyBean.country = "Kuwait"
        currencyBean.country_ar = "الكويت"
        currencyBean.domain = "KW"
        currencyBean.currency_name = "Kuwaiti Dinar"
        currencyBean.currency_name_ar = "دينار كويتي"
        currencyBean.image = R.drawable.kuwait
        currencyList.add(currencyBean)
        val currencyBean1 = CurrencyBean()
        currencyBean1.currency = "SAR"
        currencyBean1.currency_ar = "ر.س"
        currencyBean1.country = "Saudi Arabia"
        currencyBean1.domain = "SA"
        currencyBean1.country_ar = "المملكة العربية السعودية"
        currencyBean1.currency_name = "Saudi Arabian Riyal"
        currencyBean1.currency_name_ar = "ريال سعودي"
        currencyBean1.image = R.drawable.saudi
        currencyList.add(currencyBean1)
        val currencyBean2 = CurrencyBean()
        currencyBean2.currency = "AED"
        currencyBean2.currency_ar = "د.إ"
        currencyBean2.domain = "AE"
        currencyBean2.country = "United Arab Emirates"
        currencyBean2.country_ar = "الإمارات العربية المتحدة"
        currencyBean2.currency_name = "Emirati Dirham"
        currencyBean2.currency_name_ar = "درهم إماراتي"
        currencyBean2.image = R.drawable.uae
        currencyList.add(currencyBean2)
        // USD is in this list with country "United States" and in countryList with country
        // "Others". Which of the two a lookup finds depends on the order the lists are searched.
        val currencyBean3 = CurrencyBean()
        currencyBean3.currency = "USD"
        currencyBean3.currency_ar = "د.أ"
        currencyBean3.domain = "Others"
        currencyBean3.country = "United States"
        currencyBean3.country_ar = "الولايات المتحدة الأمريكية"
        currencyBean3.currency_name = "US Dollar"
        currencyBean3.currency_name_ar = "دولار أمريكي"
        currencyBean3.image = R.drawable.usa
        currencyList.add(currencyBean3)
        val currencyBean4 = CurrencyBean()
        currencyBean4.currency = "QAR"
        currencyBean4.country = "Qatar"
        currencyBean4.domain = "Others"
        currencyBean4.currency_ar = "ر.ق"
        currencyBean4.country_ar = "قطر"
        currencyBean4.currency_name = "Qatari Riyal"
        currencyBean4.currency_name_ar = "ريال قطري"
        currencyBean4.image = R.drawable.qatar
        currencyList.add(currencyBean4)
        val currencyBean5 = CurrencyBean()
        currencyBean5.currency = "INR"
        currencyBean5.country = "India"
        currencyBean5.domain = "Others"
        currencyBean5.currency_ar = "ر.هـ"
        currencyBean5.country_ar = "الهند"
        currencyBean5.currency_name = "Indian Rupee"
        currencyBean5.currency_name_ar = "روبية هندية"
        currencyBean5.image = R.drawable.india
        currencyList.add(currencyBean5)
        val currencyBean6 = CurrencyBean()
        currencyBean6.currency = "EGP"
        currencyBean6.country = "Egypt"
        currencyBean6.domain = "Others"
        currencyBean6.currency_ar = "ج.م"
        currencyBean6.country_ar = "مصر"
        currencyBean6.currency_name = "Egyptian Pound"
        currencyBean6.currency_name_ar = "جنيه مصري"
        currencyBean6.image = R.drawable.egypt
        currencyList.add(currencyBean6)
        val currencyBean7 = CurrencyBean()
        currencyBean7.currency = "BHD"
        currencyBean7.country = "Bahrain"
        currencyBean7.domain = "Others"
        currencyBean7.country_ar = "البحرين"
        currencyBean7.currency_ar = "د.ب"
        currencyBean7.currency_name = "Bahraini Dinar"
        currencyBean7.currency_name_ar = "دينار\u00a0بحريني"
        currencyBean7.image = R.drawable.bahrain
        currencyList.add(currencyBean7)
        val currencyBean8 = CurrencyBean()
        currencyBean8.currency = "OMR"
        currencyBean8.country = "Oman"
        currencyBean8.domain = "Others"
        currencyBean8.currency_ar = "ر.ع"
        currencyBean8.country_ar = "سلطنة عمان"
        currencyBean8.currency_name = "Omani Rial"
        currencyBean8.currency_name_ar = "ريال عماني"
        currencyBean8.image = R.drawable.oman
        currencyList.add(currencyBean8)
        val currencyBean9 = CurrencyBean()
        currencyBean9.currency = "JOD"
        currencyBean9.country = "Jordan"
        currencyBean9.country_ar = "الأردن"
        currencyBean9.domain = "Others"
        currencyBean9.currency_ar = "د.ا"
        currencyBean9.currency_name = "Jordanian Dinar"
        currencyBean9.currency_name_ar = "دينار اردني"
        currencyBean9.image = R.drawable.jordan
        currencyList.add(currencyBean9)
        val currencyBean11 = CurrencyBean()
        currencyBean11.currency = "DZD"
        currencyBean11.country = "Algeria"
        currencyBean11.country_ar = "الجزائر"
        currencyBean11.domain = "Others"
        currencyBean11.currency_ar = "د.ج"
        currencyBean11.currency_name = "Algerian dinar"
        currencyBean11.currency_name_ar = "دينار جزائري"
        currencyBean11.image = R.drawable.algeria
        currencyList.add(currencyBean11)
        val currencyBean12 = CurrencyBean()
        currencyBean12.currency = "TND"
        currencyBean12.country = "Tunisia"
        currencyBean12.country_ar = "تونس"
        currencyBean12.currency_ar = "د.ت"
        currencyBean12.domain = "Others"
        currencyBean12.currency_name = "Tunisian dinar"
        currencyBean12.currency_name_ar = "دينار تونسي"
        currencyBean12.image = R.drawable.tunisia
        currencyList.add(currencyBean12)
        val currencyBean13 = CurrencyBean()
        currencyBean13.currency = "MAD"
        currencyBean13.country = "Morocco"
        currencyBean13.country_ar = "المغرب"
        currencyBean13.domain = "Others"
        currencyBean13.currency_ar = "د.م"
        currencyBean13.currency_name = "Moroccan dirham"
        currencyBean13.currency_name_ar = "درهم مغربي"
        currencyBean13.image = R.drawable.morocco
        currencyList.add(currencyBean13)


        // The toggle names the other language: English when the UI is Arabic, Arabic otherwise.
        if (LocaleHelper.getLanguage(mContext)
                .equals("ar", ignoreCase = true)
        ) {
            findViewById<AppCompatTextView>(R.id.tv_language).text =
                mContext.getString(R.string.english)
        } else {
            findViewById<AppCompatTextView>(R.id.tv_language).text =
                mContext.getString(R.string.arabic)
        }
    }

    /**
     * Makes one-way the active choice: it sets the field, shows the single-date block, highlights
     * the one-way tab and saves "ONWARD". setRoundtrip below does the reverse.
     */
    fun setOneway() {
        journeyType = "ONWARD"
        findViewById<RelativeLayout>(R.id.rl_dep_oneway).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_dep).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.tv_oneway).setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.white
            )
        )
        findViewById<AppCompatTextView>(R.id.tv_roundtrip).setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.black_2
            )
        )
        findViewById<AppCompatTextView>(R.id.tv_oneway)
            .setBackgroundDrawable(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.rounded_rectangle_green_one
                )
            )
        findViewById<AppCompatTextView>(R.id.tv_roundtrip)
            .setBackgroundDrawable(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.rounded_rectangle_grey
                )
            )
        // The choice is saved under "journey_type" with a synchronous commit.
        mPreferencesManager.mEditor.putString("journey_type", "ONWARD").commit()
    }

    /**
     * The round-trip counterpart of setOneway: it shows the two-date block, highlights the
     * round-trip tab and saves "RETURN" under the same key.
     */
    fun setRoundtrip() {
        journeyType = "RETURN"
        findViewById<RelativeLayout>(R.id.rl_dep_oneway).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_dep).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.tv_oneway).setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.black_2
            )
        )
        findViewById<AppCompatTextView>(R.id.tv_roundtrip).setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.white
            )
        )
        findViewById<AppCompatTextView>(R.id.tv_oneway)
            .setBackgroundDrawable(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.rounded_rectangle_grey
                )
            )
        findViewById<AppCompatTextView>(R.id.tv_roundtrip)
            .setBackgroundDrawable(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.rounded_rectangle_green_one
                )
            )
        mPreferencesManager.mEditor.putString("journey_type", "RETURN").commit()
    }
}
