/*
 * Packs a list of files into one zip, and extracts a zip into a directory, using java.util.zip
 * streams. Zipping keeps only each file's name, so every entry sits at the archive root. Unzipping
 * writes each entry under the target directory and skips any entry whose resolved path falls
 * outside it.
 */
package data.widgetexport

import android.util.Log
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/**
 * A zip archiver used for exporting/importing widgets
 */
class ZipArchiver {

    /**
     * Unzip archive from [_zipFile] to [_targetLocation]
     */
    fun unzip(_zipFile: String, _targetLocation: String) {
        // Any error ends extraction and reaches the caller; files already written stay in place.
        try {
            val fin = FileInputStream(_zipFile)
            val zin = ZipInputStream(fin)
            var ze: ZipEntry? = null
            val targetDirectory = File(_targetLocation)

            // apply stores each entry in ze before the null test, so the loop ends when the stream
            // has no entries left.
            while (zin.nextEntry.apply { ze = this } != null) {
                val outFile = File("$_targetLocation/${ze!!.name}")
                // An entry whose name resolves outside the target, such as "../x", is skipped and
                // never written.
                if (!isWithinDirectory(targetDirectory, outFile)) {
                    zin.closeEntry()
                    continue
                }
                val fout = FileOutputStream(outFile)
                // Copies one byte per read until the current entry signals its end with -1.
                var c = zin.read()
                while (c != -1) {
                    fout.write(c)
                    c = zin.read()
                }
                zin.closeEntry()
                fout.close()
            }
            zin.close()

        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }

    }

    private fun isWithinDirectory(directory: File, file: File): Boolean {
        val directoryPath = directory.canonicalPath
        // The trailing separator stops a sibling such as /data/out2 from matching the directory
        // /data/out.
        val prefix = if (directoryPath.endsWith(File.separator)) directoryPath else directoryPath + File.separator
        return file.canonicalPath.startsWith(prefix)
    }

    /**
     * Zip [_files] to [zipFileName]
     */
    fun zip(_files: Array<String>, zipFileName: String?) {
        // Errors are printed and rethrown, so the caller never takes an incomplete archive as done.
        try {
            val bufferSize = 1024
            var origin: BufferedInputStream? = null
            val dest = FileOutputStream(zipFileName)
            val out = ZipOutputStream(BufferedOutputStream(dest))
            val data = ByteArray(bufferSize)

            for (i in _files.indices) {
                Log.v("Compress", "Adding: " + _files[i])
                val fi = FileInputStream(_files[i])
                origin = BufferedInputStream(fi, bufferSize)
                // Entries are stored flat, by file name only
                val zipEntry = ZipEntry(_files[i].substring(_files[i].lastIndexOf("/") + 1))
                out.putNextEntry(zipEntry)
                var count: Int
                // read returns how many bytes it filled, up to 1024, and only that many are
                // written, so the last short chunk is not padded.
                while (origin.read(data, 0, bufferSize).also { count = it } != -1) {
                    out.write(data, 0, count)
                }
                origin.close()
            }

            // Closing the zip stream writes the archive's central directory and also closes the
            // buffered file stream beneath it.
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }

    }

}
