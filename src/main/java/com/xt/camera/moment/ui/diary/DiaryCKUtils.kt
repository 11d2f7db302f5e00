/*
 * Keeps every diary record as one JSON array string under the "diary" key in CKMmkvUtil. Each
 * change reads the whole list, edits it and writes all of it back. Records match by id.
 */
package com.xt.camera.moment.ui.diary

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xt.camera.moment.util.CKMmkvUtil

object DiaryCKUtils {

    @JvmStatic
    fun getDiaryList(): ArrayList<WriteRecordCKBean> {
        var str = CKMmkvUtil.getString("diary")
        // A missing or empty stored string gives a new empty list instead of being parsed.
        if (TextUtils.isEmpty(str)) {
            return ArrayList()
        }

        var type = object : TypeToken<List<WriteRecordCKBean>>() {}.type
        return Gson().fromJson<ArrayList<WriteRecordCKBean>>(str, type)
    }

    private fun setDiaryList(list: List<WriteRecordCKBean>) {
        if (list.isEmpty()) {
            // An empty list is stored as "", which getDiaryList reads back as empty.
            CKMmkvUtil.set("diary", "")
        } else {
            CKMmkvUtil.set("diary", Gson().toJson(list))
        }
    }

    /**
     * Removes every record, so the stored value becomes "".
     */
    fun clearDiary() {
        var list = getDiaryList()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            iterator.next()
            iterator.remove()
        }
        setDiaryList(list)
    }

    /**
     * Removes every record whose id matches, not just the first one.
     */
    fun deleteDiaryList(item: WriteRecordCKBean) {
        var list = getDiaryList()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == item.id) {
                iterator.remove()
            }
        }
        setDiaryList(list)
    }

    /**
     * Returns a freshly decoded copy. Changing it has no effect on storage until insertDiary or
     * updateDiary saves it.
     */
    fun getDiaryWithId(id: Int): WriteRecordCKBean? {
        var list = getDiaryList()
        for (item in list) {
            if (item.id == id) {
                return item
            }
        }
        return null
    }

    /**
     * Works as an upsert. Any record with the same id is dropped and the new one is appended, so a
     * replaced record moves to the end.
     */
    fun insertDiary(item: WriteRecordCKBean) {
        var list = getDiaryList()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == item.id) {
                iterator.remove()
            }
        }
        list.add(item)
        setDiaryList(list)
    }

    /**
     * Copies five fields onto each record with a matching id. If no id matches, nothing is added
     * and the list is saved unchanged.
     */
    fun updateDiary(item: WriteRecordCKBean) {
        var list = getDiaryList()
        for (item1 in list) {
            if (item1.id == item.id) {
                item1.title = item.title
                item1.content = item.content
                item1.weatherBean = item.weatherBean
                item1.feelBean = item.feelBean
                item1.imageBean = item.imageBean
            }
        }
        setDiaryList(list)
    }


}
