/*
 * Decides whether an update is available by comparing version strings.
 */
package com.xt.camera.moment.util

object CKAppSizeUtils {

    /**
     * Whether the remote version is newer than the local one, comparing dotted parts as numbers:
     * "1.0.9" < "1.0.10", and a missing part counts as 0.
     */
    fun isUpdata(localVersion: String, remoteVersion: String): Boolean {
        // A part that is not a number, or an empty one, counts as 0.
        val local = localVersion.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val remote = remoteVersion.split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(local.size, remote.size)) {
            val l = local.getOrElse(i) { 0 }
            val r = remote.getOrElse(i) { 0 }
            // The first part that differs decides the result. Equal versions give false.
            if (r != l) return r > l
        }
        return false
    }
}
