/*
 * Caches downloaded update files in the app's internal files directory and finds or clears them.
 * writeOTAResponseBodyToDisk names the file after the request URL, while the lookup and delete
 * methods only see files with an ebl extension in any letter case. A download is therefore found
 * later only if its URL name ends in that extension. I/O failures become a null result or a log
 * line.
 */
package com.ixravan.modius.utils

import android.content.Context
import android.util.Log
import java.io.File
import java.io.IOException
import java.util.Locale
import okhttp3.ResponseBody
import org.apache.commons.io.FilenameUtils
import retrofit2.Response

object OTAFileCache {
    private const val TAG = "OTAFileCache"

    fun writeOTAResponseBodyToDisk(context: Context, response: Response<ResponseBody>): File? {
        try {
            // Takes the text after the last slash of the URL and strips the query, so a path
            // ending /fw/app.ebl with ?v=2 is saved as app.ebl.
            val urlPath: String = FilenameUtils.getName(response.raw().request.url.toString())
            val fileName = urlPath.substringBefore("?")
            val body = response.body() ?: return null
            val file = File(context.filesDir, fileName)
            // Reads the whole body into memory and overwrites any existing file with the same
            // name.
            file.writeBytes(body.bytes())
            return file
        } catch (e: IOException) {
        }
        return null
    }

    // Returns the most recently modified .ebl file, if any
    fun getOTAFileFromDisk(context: Context): File? {
        try {
            // listFiles returns null when the directory cannot be read, which ends the search with
            // null.
            val files: Array<out File> = context.filesDir.listFiles { file: File ->
                file.extension.lowercase(Locale.ROOT) == "ebl"
            } ?: return null
            if (files.isNullOrEmpty()) {
                return null
            }
            var latestFile = files[0]
            var latestModifyDate = latestFile.lastModified()

            for (i in 1..files.lastIndex) {
                val file = files[i]
                val lastModifyDate = file.lastModified()
                // The comparison is strict, so among equal timestamps the earliest-listed file
                // wins.
                if (latestModifyDate < lastModifyDate) {
                    latestFile = file
                    latestModifyDate = lastModifyDate
                }
            }
            return latestFile
        } catch (e: IOException) {

        }
        return null
    }

    fun deleteOTAFiles(context: Context): Unit {
        try {
            val files = context.filesDir.listFiles { file: File ->
                file.extension.lowercase(Locale.ROOT) == "ebl"
            } ?: return
            for (file in files) {
                // The Boolean result is ignored, so a file that cannot be removed is skipped
                // without notice.
                file.delete()
            }
        } catch (e: IOException) {
            Log.d(TAG, "Could not delete EBL files.")
        }
    }
}
