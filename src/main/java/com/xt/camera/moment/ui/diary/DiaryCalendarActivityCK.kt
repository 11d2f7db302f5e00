/*
 * Shows a month calendar with the diary entries saved for the selected day listed below it. The
 * selected day lives in cDate: initD sets up the calendar and title from it and fills the list,
 * and choosing a day replaces cDate and rebuilds the list. showAdapter keeps realList aligned with
 * what the adapter shows, and the add button and item clicks read realList. The activity passes
 * itself as the EditDiaryInterface to WriteDiaryActivityCK, so saving there calls edit, which
 * reloads the list and redraws the calendar days.
 */
package com.xt.camera.moment.ui.diary

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xt.camera.moment.R
import com.xt.camera.moment.ui.base.CKBaseActivity
import com.xt.camera.moment.ui.diary.calcore.utils.CalendarCKUtil
import com.xt.camera.moment.ui.diary.calcore.weiget.CalendarCKView
import com.xt.camera.moment.util.CKMmkvUtil
import com.xt.camera.moment.util.CKRxUtils
import com.xt.camera.moment.util.CKStatusBarUtil

/**
 * 日历
 */
class DiaryCalendarActivityCK : CKBaseActivity(), EditDiaryInterface {

    /**
     * Entries for cDate. It is null until showAdapter first runs, and is rebuilt from scratch on
     * each reload.
     */
    var realList: MutableList<WriteRecordCKBean>? = null
    /**
     * Holds year, month and day at indices 0, 1 and 2, as the title and calendar strings below
     * read them.
     */
    var cDate = CalendarCKUtil.getCurrentDate() //当前选中的日期

    var diaryListAdapter: DiaryListCKAdapter? = null

    //加载数据
    private fun showAdapter(){
        // contentEquals compares the date arrays element by element (year, month, day), not by
        // reference.
        val dateList = DiaryCKUtils.getDiaryList()
        // A new list each time, so the previous day's entries never remain. The adapter is handed
        // this same instance, so an item's position indexes realList directly.
        realList = ArrayList()

        for (c in dateList) {
            if (c.time.contentEquals(cDate)) {
                realList!!.add(c)
            }
        }

        // With no entries the RecyclerView is hidden instead of showing an empty list. The adapter
        // call is skipped by the safe call if initV has not created the adapter yet.
        if (realList != null && realList!!.isNotEmpty()){
            findViewById<RecyclerView>(R.id.rcv_diary).visibility  = View.VISIBLE
            diaryListAdapter?.setNewInstance(realList)
        }else{
            findViewById<RecyclerView>(R.id.rcv_diary).visibility  = View.GONE
        }
    }

    /**
     * The status argument is ignored. The list is rebuilt and refreshDay redraws the days so the
     * calendar reflects the changed entries.
     */
    override fun edit(status: String) {
        showAdapter()
        findViewById<CalendarCKView>(R.id.calendarView).refreshDay()
    }

    override fun initD() {

        // Title reads year年month月, taken from cDate.
        findViewById<TextView>(R.id.tv_solar).text = cDate[0].toString() + "年" + cDate[1] + "月"
        // setInitDate takes "year.month" and setSingleDate "year.month.day" as dot-joined strings.
        // init() is chained last so it runs after both are set.
        findViewById<CalendarCKView>(R.id.calendarView).setInitDate(cDate[0].toString() + "." + cDate[1])
            .setSingleDate(cDate[0].toString() + "." + cDate[1] + "." + cDate[2]).init()

        //加载数据
        showAdapter()

        //选择回调
        findViewById<CalendarCKView>(R.id.calendarView).setOnSingleChooseListener { _, date ->
            cDate = date.solar
            showAdapter()
        }

        // Paging only changes the title to the shown month. cDate and the list stay on the last
        // chosen day until another day is tapped.
        findViewById<CalendarCKView>(R.id.calendarView).setOnPagerChangeListener { position, date1 ->
            Log.e("position", position.toString())
            findViewById<TextView>(R.id.tv_solar).text = date1[0].toString() + "年" + date1[1] + "月"
        }


    }


    override fun initV(savedInstanceState: Bundle?) {
        CKStatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_calendar_top))
        CKStatusBarUtil.darkMode(this, true)

        // Both flags are written as true every time this screen is set up.
        CKMmkvUtil.set("isFirst",true)
        CKMmkvUtil.set("isFirst4",true)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        //左
        CKRxUtils.doubleClick(findViewById(R.id.iv_left), object : CKRxUtils.OnEvent {
            override fun onEventClick() {
                findViewById<CalendarCKView>(R.id.calendarView).lastMonth()
            }
        })

        //右
        CKRxUtils.doubleClick(findViewById(R.id.iv_right), object : CKRxUtils.OnEvent {
            override fun onEventClick() {
                findViewById<CalendarCKView>(R.id.calendarView).nextMonth()
            }
        })

        //添加日记
        CKRxUtils.doubleClick(findViewById(R.id.iv_add), object : CKRxUtils.OnEvent {
            override fun onEventClick() {

                // At most 5 entries per day, counted from realList for cDate. If realList is still
                // null the check is skipped and writing is allowed.
                if (realList != null && realList!!.size >= 5) {
                    Toast.makeText(
                        this@DiaryCalendarActivityCK,
                        "同一天内，最多可写5篇日记",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // The new record starts with time = cDate, and this activity is passed so edit
                    // runs back here.
                    WriteDiaryActivityCK.actionStart(
                        this@DiaryCalendarActivityCK,
                        WriteRecordCKBean(time = cDate),this@DiaryCalendarActivityCK
                    )
                }
            }
        })

        // Vertical scrolling is turned off for the list's own layout manager.
        val linearLayoutManager =
            object : LinearLayoutManager(this@DiaryCalendarActivityCK, VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

        findViewById<RecyclerView>(R.id.rcv_diary).layoutManager = linearLayoutManager
        diaryListAdapter = DiaryListCKAdapter()
        findViewById<RecyclerView>(R.id.rcv_diary).adapter = diaryListAdapter

        //查看
        diaryListAdapter?.setOnItemClickListener { adapter, view, position ->
            WriteDiaryActivityCK.actionStart(
                this@DiaryCalendarActivityCK,
                realList!![position],this@DiaryCalendarActivityCK
            )
        }

    }

    override fun setLayoutId(): Int {
        return R.layout.activity_diary_calendar_ck
    }

    /**
     * Only calls super. The list is refreshed through edit, not on resume.
     */
    override fun onResume() {
        super.onResume()
    }
}
