/*
 * Holds an update image as bytes and splits it into fixed-size chunks for transfer. The stream
 * constructor copies the input to a temp file in tempFileDir, reads it back, and deletes the file
 * whether or not reading succeeded.
 */
package com.ixravan.nibs.ota

import com.ixravan.nibs.utils.TAG
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import org.apache.commons.io.FileUtils
import timber.log.Timber

class OTAPayload {
    private var bytes: ByteArray = ByteArray(0)

    /**
     * If copying or reading fails, the error is logged and thrown on to the caller.
     */
    constructor(inputStream: InputStream, tempFileDir: File) {
        var tempFile: File? = null
        try {
            tempFile = File.createTempFile("temp", ".ebl", tempFileDir)
            FileUtils.copyInputStreamToFile(inputStream, tempFile)
            this.bytes = FileUtils.readFileToByteArray(tempFile)
        } catch (e: FileNotFoundException) {
            Timber.tag(TAG).e("Could not locate ebl file")
            e.printStackTrace()
            throw e
        } catch (e: IOException) {
            Timber.tag(TAG).e("Error creating or chunking temp ebl file")
            e.printStackTrace()
            throw e
        } finally {
            // Null when createTempFile itself threw, so there is nothing to delete.
            tempFile?.delete()
        }
    }

    constructor(bytes: ByteArray) {
        this.bytes = bytes
    }

    /**
     * Chunks are copies, and the last one may be shorter: 10 bytes with chunkSize 4 gives sizes 4,
     * 4 and 2. An empty payload gives an empty list.
     */
    fun getChunks(chunkSize: Int): MutableList<ByteArray> {
        val chunks = mutableListOf<ByteArray>()
        var i = 0
        while (i < bytes.size) {
            chunks.add(bytes.copyOfRange(i, kotlin.math.min(bytes.size, i + chunkSize)))
            i += chunkSize
        }
        return chunks
    }
}
