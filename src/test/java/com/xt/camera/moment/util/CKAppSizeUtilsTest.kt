/*
 * Checks that CKAppSizeUtils.isUpdata reports an update only when the remote dotted version is
 * numerically greater than 1.0.9.
 */
package com.xt.camera.moment.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CKAppSizeUtilsTest {

    @Test
    fun isUpdataComparesDottedPartsAsNumbers() {
        mapOf("1.0.10" to true, "1.1" to true, "2.0.0" to true, "1.0.9" to false,
            "1.0" to false, "1.0.9.0" to false, "0.9.99" to false).forEach { (remote, newer) ->
            assertEquals(remote, newer, CKAppSizeUtils.isUpdata("1.0.9", remote))
        }
    }
}
