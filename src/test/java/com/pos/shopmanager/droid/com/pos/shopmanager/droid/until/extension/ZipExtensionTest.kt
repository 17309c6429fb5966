/*
 * Checks the InputStream unzip extension. It builds an in-memory zip holding a nested entry, a
 * top-level entry and one whose name climbs out with "..", then unzips it into a new temp folder.
 * The first two must be written under the folder, and the third must not appear beside it.
 */
package com.pos.shopmanager.droid.com.pos.shopmanager.droid.until.extension

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ZipExtensionTest {
    @Test
    fun unzipWritesEntriesUnderTheFolderOnly() {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            for (name in listOf("a/b/deep.txt", "top.txt", "../outside.txt")) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(name.toByteArray())
            }
        }
        // The target is the subfolder "into", so ../outside.txt would land in its parent, which
        // the last assertion checks.
        val folder = Files.createTempDirectory("unzip").resolve("into").toFile()
        folder.mkdirs()

        ByteArrayInputStream(bytes.toByteArray()).unzip(folder)

        assertEquals("a/b/deep.txt", File(folder, "a/b/deep.txt").readText())
        assertEquals("top.txt", File(folder, "top.txt").readText())
        assertFalse(File(folder.parentFile, "outside.txt").exists())
    }
}
