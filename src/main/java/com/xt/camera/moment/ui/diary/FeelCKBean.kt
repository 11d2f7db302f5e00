/*
 * Mutable pair of an icon id and a nullable name, defaulting to 0 and "".
 */
package com.xt.camera.moment.ui.diary

class FeelCKBean(var iconId: Int = 0, var name: String? = "")
