/*
 * Lets the user search stations by name and returns the chosen one to the caller. On first load
 * and on every keyboard search action, a form query is posted to a remote station service and the
 * JSON reply is parsed into City objects. Each City is tagged with the first letter of its name's
 * pinyin. The sorted list then fills the list view and the side letter bar. Tapping a row returns
 * that City under "selectCity" with RESULT_OK and closes the screen.
 */
package com.dramevik.rider.com.citySelect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.github.promeg.pinyinhelper.Pinyin
import com.github.promeg.pinyinhelper.PinyinMapDict
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.BasePresenter
import com.peltenor.baseutil.common.RequestBean
import com.peltenor.baseutil.view.BaseActivity
import com.dramevik.rider.R
import com.dramevik.rider.com.http.http
import com.dramevik.rider.widgets.FastIndex.City
import com.dramevik.rider.widgets.FastIndex.CitySelectorAdapter

import kotlinx.android.synthetic.main.activity_city_selector.*

import okhttp3.FormBody

class CitySelectorActivity : BaseActivity<BasePresenter>() {

    companion object {
        const val KEY_SELECTED_CITY = ""
    }

    /**
     * Used only for the label in initWidgets; null hides the label.
     */
    private var selectedCity: City? = null

    override fun bindLayout(): Int = R.layout.activity_city_selector

    override fun useTitleBar(): Boolean = false

    override fun initData() {
        super.initData()
        if (intent.hasExtra(KEY_SELECTED_CITY)) {
            // If the extra is present but is not a City, the cast throws.
            selectedCity = intent.getSerializableExtra(KEY_SELECTED_CITY) as City
        }
    }

    override fun initWidgets() {
        if (selectedCity != null) {
            selected_city_tv.text = "当前选择站点：${selectedCity?.stationName}"
        } else {
            // INVISIBLE keeps the label's space in the layout, unlike GONE.
            selected_city_tv.visibility = View.INVISIBLE
        }
    }

    override fun setListeners() {
        search_et.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Other editor actions return false, so the keyboard's default handling still
                // applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    requestCity()
                    //收起软键盘
                    (v?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    return true
                }
                return false
            }
        })
    }

    override fun onWidgetsClick(v: View) {

    }

    override fun loadData() {
        super.loadData()
        // The first query sends whatever search_et already holds, normally empty text.
        requestCity()
    }

    private fun requestCity(){
        val city = search_et.text.toString()
        http {
            val builder = FormBody.Builder()
            builder.add("CityCode", "")
            builder.add("StationName", city)
            // Page size 9999 with page 0 asks for all matches at once, so the letter bar covers
            // the whole result.
            builder.add("PageSize", "9999")
            builder.add("PageCurrent", "0")
            url = "https://203.0.113.1:803/AKFCityInfoWS.asmx/StationQuery"
            parameterBody = builder
            // A reply whose data is null leaves the current list unchanged.
            success = { result: String ->
                val data = Gson().fromJson<RequestBean<List<City>>>(
                    result,
                    object : TypeToken<RequestBean<List<City>>>() {}.type
                ).data
                data?.let {
                    showDatas(it)
                }
            }
        }
    }

    fun onBackClick(view: View) {
        onBackPressed()
    }



    /**
     * Runs on each instance creation, so every new activity reinstalls the global Pinyin
     * configuration with the custom mapping for "重庆".
     */
    init{
        Pinyin.init(Pinyin.newConfig().with(object : PinyinMapDict() {
            override fun mapping(): MutableMap<String, Array<String>> {
                return hashMapOf("重庆" to arrayOf("CHONG", "QING"))
            }
        }))
    }

    private fun showDatas(citys: List<City>) {
        citys.map {
            // Takes the pinyin of the name's first character and keeps its first letter; a first
            // character whose pinyin is "BEI" gets index "B". An empty stationName makes the array
            // access throw.
            val first = Pinyin.toPinyin(it.stationName.toCharArray()[0]).toCharArray()[0]
            it.index = first.toString()
            first
        }
            .toSortedSet()
            .toMutableList()
            .toCharArray()
            .let {
                // The sorted set removes duplicates and orders the letters, so first letters S, B,
                // S give the bar B, S.
                sbCity.setChars(it)
            }
        // sortedBy is stable, so cities that share a letter keep the server's order.
        val citySortedList = citys.sortedBy { city -> city.index }
        val adapter = CitySelectorAdapter(this, citySortedList)
        lvCity.adapter = adapter
        sbCity.setListView(lvCity)

        lvCity.setOnItemClickListener { _, view, position, id ->
            setResult(Activity.RESULT_OK, Intent().apply {
                // Position indexes citySortedList, the same list the adapter shows, so the two
                // must stay the same list.
                putExtra("selectCity", citySortedList[position])
            })
            finish()
        }
    }
}
