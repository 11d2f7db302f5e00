package com.xt.camera.moment.ui.diary

/**
 * One diary: its id, its day as [year, month, day], and what was written and picked.
 */
class WriteRecordCKBean(
    var id: Int = 0,
    var time: IntArray? = null,
    var title: String? = null,
    var content: String? = null,
    var weatherBean: WeatherCKBean? = null,
    var feelBean: FeelCKBean? = null,
    var imageBean: ImageCKBean? = null
)
