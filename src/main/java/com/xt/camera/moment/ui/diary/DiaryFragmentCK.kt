/*
 * Diary tab fragment showing a header for cDate and two actions. initFData writes the header
 * texts, and initFView wires the calendar and write buttons through CKRxUtils.doubleClick. Writing
 * first counts the saved entries whose time matches cDate and refuses at 5. Otherwise it opens
 * WriteDiaryActivityCK with a new record for that day.
 */
package com.xt.camera.moment.ui.diary

import android.content.Intent
import android.widget.TextView
import android.widget.Toast

import com.xt.camera.moment.R
import com.xt.camera.moment.ui.base.CKBaseFragment
import com.xt.camera.moment.ui.diary.calcore.utils.CalendarCKUtil
import com.xt.camera.moment.util.CKRxUtils
import com.xt.camera.moment.util.CKStatusBarUtil
import com.xt.camera.moment.util.DateCKUtils

//日记
class DiaryFragmentCK : CKBaseFragment() {

    /**
     * Set once when the fragment is created, as year, month and day. Nothing shown here changes
     * it, so it stays on the creation day.
     */
    var cDate = CalendarCKUtil.getCurrentDate() //当前选中的日期

    override fun initFData() {
        // Shows "month.day/", for example 3.5/ for month 3, day 5.
        requireView().findViewById<TextView>(R.id.tv_date).text =
            cDate[1].toString() + "." + cDate[2] + "/"
        // The weekday is computed from year, month and day.
        requireView().findViewById<TextView>(R.id.tv_week).text =
            DateCKUtils.getWeek(cDate[0], cDate[1], cDate[2])
        requireView().findViewById<TextView>(R.id.tv_nyr).text =
            cDate[0].toString() + "年" + cDate[1] + "月" + cDate[2] + "日"
    }

    override fun initFView() {
        CKStatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.rl_diary_top))

        //打开日历
        CKRxUtils.doubleClick(requireView().findViewById(R.id.iv_cal), object : CKRxUtils.OnEvent {
            override fun onEventClick() {
                startActivity(Intent(requireActivity(),DiaryCalendarActivityCK::class.java))
            }

        })

        //添加日记
        CKRxUtils.doubleClick(requireView().findViewById(R.id.tv_write_rj), object : CKRxUtils.OnEvent {
            override fun onEventClick() {

                // The count is recomputed from the stored list on each tap, so entries added
                // elsewhere are included.
                val allList = DiaryCKUtils.getDiaryList()
                val realList = ArrayList<WriteRecordCKBean>()

                for (c in allList) {
                    // contentEquals matches the arrays element by element, so only entries with
                    // the same year, month and day count.
                    if (c.time.contentEquals(cDate)) {
                        realList.add(c)
                    }
                }
                if (realList.size >= 5) {
                    Toast.makeText(requireContext(), "同一天内，最多可写5篇日记", Toast.LENGTH_SHORT).show()
                } else {
                    // Unlike the calendar screen, no EditDiaryInterface is passed here.
                    WriteDiaryActivityCK.actionStart(requireActivity(), WriteRecordCKBean(time = cDate))

                }
            }
        })

    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_diary_ck
    }
}
