/*
 * Carries the code and message of a failed reply; CommonResultCK.apiData() throws it.
 */
package com.xt.camera.moment.net

class ExceptionCK(var code: Int, override var message: String) : RuntimeException()
