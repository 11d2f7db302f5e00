/*
 * Mutable holder for a single icon id, which defaults to 0 when omitted.
 */
package com.xt.camera.moment.ui.diary

class ImageCKBean(var iconId: Int = 0)
