/*
 * Writes a directory tree into a zip file, recursing into subfolders so that every entry path
 * starts with the source folder's name. zipFolder opens the output streams and always closes them.
 * zipDirectory walks each folder and hands files to addFileToZip, which copies one file per entry
 * into the shared ZipOutputStream.
 */
package com.t1.android.utils.log

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipUtils {
    private fun addFileToZip(
        file: File,
        zipEntryName: String,
        zos: ZipOutputStream,
    ) {
        FileInputStream(file).use { fis ->
            val zipEntry = ZipEntry("$zipEntryName/${file.name}")
            zos.putNextEntry(zipEntry)
            fis.copyTo(zos)
            zos.closeEntry()
        }
    }

    private fun zipDirectory(
        folder: File,
        zipEntryName: String,
        zos: ZipOutputStream,
    ) {
        // listFiles returns null when the path is not a readable directory, and then nothing is
        // added for it.
        val files = folder.listFiles() ?: return
        if (files.isEmpty()) {
            // add empty directory to zip
            zos.putNextEntry(ZipEntry("$zipEntryName/"))
            zos.closeEntry()
        } else {
            for (file in files) {
                if (file.isDirectory) {
                    zipDirectory(file, zipEntryName + "/" + file.name, zos)
                } else {
                    addFileToZip(file, zipEntryName, zos)
                }
            }
        }
    }

    /**
     * Zips an entire folder into a zip file
     * @param sourceDirPath Directory path to zip
     * @param zipFilePath Output zip file path
     */
    fun zipFolder(
        sourceDirPath: String,
        zipFilePath: String,
    ) {
        val fos = FileOutputStream(zipFilePath)
        val zos = ZipOutputStream(fos)

        try {
            val folder = File(sourceDirPath)
            val folderName = folder.name
            zipDirectory(folder, folderName, zos)
        } finally {
            // Closing zos finishes the archive, and the nested finally still closes fos if that
            // close throws.
            try {
                zos.close()
            } finally {
                fos.close()
            }
        }
    }
}
