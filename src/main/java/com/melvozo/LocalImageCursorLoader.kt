/*
 * Queries the device's external image store through a loader tied to the activity, and turns each
 * row whose file still exists on disk into an ImageBean. load registers the callback object under
 * loader id 0, and the loader then passes a cursor to onLoadFinished. That method builds the image
 * list and, on the first delivery only, groups the images by parent directory into Folder entries
 * kept in mResultFolder. imagesAction receives a fresh list on each non-empty delivery, while
 * hasFolderGened makes foldersAction fire just once.
 */
package com.melvozo

import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader

import java.io.File

import me.nereo.multi_image_selector.bean.Folder

class LocalImageCursorLoader (
    val activity :FragmentActivity,
    val imagesAction:(List<ImageBean>)->Unit,
    val foldersAction:(List<Folder>)->Unit) {

    private var hasFolderGened = false;//文件夹列表是否已生成



    /**
     * Uses id 0 with no arguments, so only the JPEG/PNG query runs; if a loader with that id
     * already exists for the activity, LoaderManager reuses it instead of starting a new query.
     */
    fun load(){
        LoaderManager.getInstance(activity).initLoader(0,null,mLoaderCallback)
    }

    private val mLoaderCallback = object : LoaderManager.LoaderCallbacks<Cursor> {
        // The queries and column reads below use positions in this array (4 size, 3 MIME type, 2
        // date added, 0 path), so reordering it changes every query and column lookup.
        private val IMAGE_PROJECTION: Array<String> = arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media._ID,
        )

        override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
            var cursorLoader: CursorLoader? = null

            // Id 0 keeps non-empty JPEG and PNG files, newest by date added first; id 1 instead
            // matches any non-empty image whose path contains the bundle's "path" string, so it
            // needs a non-null bundle carrying that key.
            if (id == 0) {
                cursorLoader = CursorLoader(
                    activity,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                    IMAGE_PROJECTION[4] + ">0 AND (" + IMAGE_PROJECTION[3] + "=? OR "
                            + IMAGE_PROJECTION[3] + "=?) ", arrayOf("image/jpeg", "image/png"),
                    IMAGE_PROJECTION[2] + " DESC"
                )
            } else if (id == 1) {
                cursorLoader = CursorLoader(
                    activity,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                    IMAGE_PROJECTION[4] + ">0 AND "
                            + IMAGE_PROJECTION[0] + " like ?",
                    arrayOf("%" + args!!.getString("path") + "%"),
                    IMAGE_PROJECTION[2] + " DESC"
                )
            }

            // Any id other than 0 or 1 leaves the loader null, and this line throws.
            return cursorLoader!!
        }

        private fun fileExist(path: String): Boolean {
            return if (!TextUtils.isEmpty(path)) {
                File(path).exists()
            } else {
                false
            }
        }

        override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
            // An empty or null cursor invokes neither callback.
            if (data != null && data.count > 0) {
                val images = ArrayList<ImageBean>()
                data.moveToFirst()
                do {
                    val path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]))
                    val name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]))
                    val dateTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]))
                    // In a Kotlin do-while, continue jumps to the loop condition, so moveToNext
                    // still runs; rows whose file is gone from disk are skipped without ending the
                    // loop.
                    if (!fileExist(path)) {
                        continue
                    }
                    var image: ImageBean? = null
                    if (!TextUtils.isEmpty(path)) {
                        image = ImageBean(path, name, dateTime)
                        images.add(image)
                    }
                    // Rows arrive newest first, so the first image seen in a directory becomes its
                    // cover; e.g. /a/x.jpg (newer) then /a/y.jpg gives folder /a the cover x.jpg
                    // and the list [x.jpg, y.jpg].
                    if (!hasFolderGened) {
                        // get all folder data
                        val folderFile = File(path).parentFile
                        if (folderFile != null && folderFile.exists()) {
                            val fp = folderFile.absolutePath
                            // Linear search over the folders built so far, matched by absolute
                            // directory path.
                            val f = getFolderByPath(fp)
                            if (f == null) {
                                val folder = Folder()
                                folder.name = folderFile.name
                                folder.path = fp
                                folder.coverImage = image
                                val imageList = ArrayList<ImageBean>()
                                if (image != null) {
                                    imageList.add(image)
                                }
                                folder.imageList = imageList
                                mResultFolder.add(folder)
                            } else {
                                f.imageList.add(image)
                            }
                        }
                    }
                } while (data.moveToNext())

                imagesAction.invoke(images)
                // The same mResultFolder instance is handed over, and the flag stops later
                // deliveries from rebuilding or re-sending folders.
                if (!hasFolderGened) {
                    foldersAction.invoke(mResultFolder)
                    hasFolderGened = true
                }
            }
        }

        override fun onLoaderReset(loader: Loader<Cursor>) {

        }
    }

    /**
     * Filled only during the first delivery; it is declared after the callback but read only once
     * a load finishes.
     */
    private val mResultFolder = ArrayList<Folder>()

    /**
     * get by path
     *
     * @param path path of folder
     */
    private fun getFolderByPath(path: String): Folder? {
        for (folder in mResultFolder) {
            if (TextUtils.equals(folder.path, path)) {
                return folder
            }
        }
        return null
    }


}
