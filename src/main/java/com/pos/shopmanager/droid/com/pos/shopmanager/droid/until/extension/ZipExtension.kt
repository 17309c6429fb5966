/*
 * Extracts each entry of the zip data read from the receiver stream into a destination folder.
 * Entries are taken in stream order; file entries get their parent folders created and their bytes
 * copied through one reused 1 KB buffer, while directory entries only create folders. Both the zip
 * stream and the receiver stream are closed when extraction ends.
 */
package com.pos.shopmanager.droid.com.pos.shopmanager.droid.until.extension

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipInputStream

//unzip zip file input stream
fun InputStream.unzip(destination : File ){
    val BUFFER_SIZE = 1024
    val buffer = ByteArray(BUFFER_SIZE)

    val zis = ZipInputStream(this)
    try {
        var ze = zis.getNextEntry()
        while (ze != null) {
            val fileName = ze.name
            val newFile = File(destination, fileName)
            // skip entries that would be written outside the destination folder
            if (!newFile.canonicalPath.startsWith(destination.canonicalPath + File.separator)) {
                ze = zis.getNextEntry()
                continue
            }
            if (!ze.isDirectory) {
                // Creates any missing parent folders, since entries may arrive without their
                // folder entries.
                File(newFile.parent).mkdirs()
                FileOutputStream(newFile).use { fos ->
                    var len: Int = 0
                    // Read returns -1 at the end of the current entry, which ends this copy.
                    while ((zis.read(buffer)).also { len = it } > 0) {
                        fos.write(buffer, 0, len)
                    }
                }
            } else {
                newFile.mkdirs()
            }
            ze = zis.getNextEntry()
        }

        zis.closeEntry()
    } finally {
        // Closed on every path, a failed read or write included.
        zis.close()
        this.close()
    }
}
