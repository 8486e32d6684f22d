/*
 * Reads images from the external MediaStore files table on a background IO coroutine scope and
 * reports the results through callbacks. loadFolderList builds one LocalImageFolderBean per
 * bucket, behind a leading "最近项目" entry. On Android 10 and later it groups rows in code; on older
 * versions it groups them with a SQL GROUP BY placed through the selection string. loadImageList
 * fetches image paths and names, limited to one bucket and paged when asked; it pages through a
 * query-args Bundle on Android 11 and later and through the sort-order string below that. Both
 * public methods close their cursor in finally.
 */
package com.melvozo

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.widget.Toast

import com.galtabex.library.base.utils.XLoggerUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 本地存储图片加载器
 */
class LocalImageLoader(private val context: Context) {

    /**
     * Coroutines run on the IO dispatcher, so every action callback below is invoked off the main
     * thread; nothing in the class cancels this Job.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    private companion object {
        /**
         * 全部
         */
        private val QUERY_URI = MediaStore.Files.getContentUri("external")
        /**
         * 图片类型
         */
        private val IMAGE_TYPE = arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString())
        // Alias for COUNT(*) in the pre-Q projection; with GROUP BY it holds the number of images
        // in each bucket.
        private const val COLUMN_COUNT = "count"
        /**
         * 相册目录查询字段
         */
        private val PROJECTION by lazy {
            // Q and later leave out DATA and the COUNT(*) aggregate and group rows in
            // loadFolderList; earlier versions project the aggregate because SELECTION groups rows
            // per bucket.
            if (checkedAndroidQ()) {
                arrayOf(
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Images.ImageColumns.BUCKET_ID,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Files.FileColumns.MIME_TYPE
                )
            } else {
                arrayOf(
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.BUCKET_ID,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Files.FileColumns.MIME_TYPE,
                    "COUNT(*) AS $COLUMN_COUNT"
                )
            }
        }

        /**
         * 相册目录查询条件
         */
        private val SELECTION by lazy {
            // Both branches bind one argument, the image media type from IMAGE_TYPE, and exclude
            // GIFs, wildcard MIME types and zero-size files; below Q the unbalanced parentheses
            // are completed by the ones the query wraps around the selection, so GROUP BY
            // BUCKET_ID lands outside the WHERE clause and yields one row per bucket.
            if (checkedAndroidQ()) {
                ("${MediaStore.Files.FileColumns.MEDIA_TYPE}=?"
                        + " AND ${MediaStore.Files.FileColumns.MIME_TYPE}!='image/gif'"
                        + " AND ${MediaStore.Files.FileColumns.MIME_TYPE}!='image/*'"
                        + " AND ${MediaStore.Files.FileColumns.SIZE}>0")
            } else {
                ("(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                        + " AND ${MediaStore.Files.FileColumns.MIME_TYPE}!='image/gif'"
                        + " AND ${MediaStore.Files.FileColumns.MIME_TYPE}!='image/*'"
                        + ")"
                        + " AND ${MediaStore.Files.FileColumns.SIZE}>0) GROUP BY (${MediaStore.Images.ImageColumns.BUCKET_ID}")
            }
        }
        /**
         * 图片查询字段
         */
        private val PROJECTION_PAGE: Array<String> = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.Video.Media.DURATION,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.BUCKET_ID
        )
        /**
         * 判断版本是否大于等于10
         */
        private fun checkedAndroidQ(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        }

        /**
         * 判断版本是否大于等于11
         */
        private fun checkedAndroidR(): Boolean {
            // Picks Bundle-based paging in loadImageList; devices below R page through the
            // sort-order string instead.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        }

    }

    /**
     * 加载相册目录
     */
    fun loadFolderList(action: (List<LocalImageFolderBean>?) -> Unit) {
        XLoggerUtils.i("selectorImage", "加载相册目录")
        // Sorting by _ID descending puts the most recently inserted row of each bucket first, and
        // on Q and later that row supplies the folder's first image.
        scope.launch {
            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver.query(
                    QUERY_URI, PROJECTION, SELECTION, IMAGE_TYPE,
                    MediaStore.Files.FileColumns._ID + " DESC"
                )
                if (cursor != null && cursor.count > 0) {
                    XLoggerUtils.i("selectorImage", "加载相册目录，解析目录")
                    loadFolderList(cursor, action)
                } else {
                    XLoggerUtils.i("selectorImage", "加载相册目录，目录为null")
                    // An empty result and any exception both call action with null, so callers
                    // must handle a null list.
                    action(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                XLoggerUtils.i("selectorImage", "加载相册目录异常 Exception = $e")
                // A Toast has to be shown from the main thread, hence the post from this IO
                // coroutine.
                Handler(Looper.getMainLooper()).post { Toast.makeText(context, "图片加载失败", Toast.LENGTH_SHORT).show() }
                action(null)
            } finally {
                if (cursor != null && !cursor.isClosed) {
                    cursor.close()
                }
            }
        }
    }

    /**
     * 加载相册目录
     */
    private fun loadFolderList(cursor: Cursor, action: (List<LocalImageFolderBean>?) -> Unit) {
        val folderList = ArrayList<LocalImageFolderBean>()
        // Example for Q and later: rows with buckets 7, 9, 7 in _ID descending order produce
        // folders 7 then 9, each using its first row's id as a content URI under QUERY_URI, while
        // countMap ends as {7=2, 9=1}.
        if (checkedAndroidQ()) {
            val countMap = HashMap<Long, Long>()
            // The cursor still sits before the first row here, so the first moveToNext lands on
            // row 0.
            while (cursor.moveToNext()) {
                val bucketId = getBucketId(cursor)
                var newCount = countMap[bucketId]
                if (newCount == null) {
                    newCount = 1L
                    val id = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID))
                    val firstImagePath = QUERY_URI.buildUpon().appendPath(id.toString()).build().toString()
                    folderList.add(
                        LocalImageFolderBean(
                            bucketId = bucketId,
                            name = getDisplayName(cursor),
                            firstImagePath = firstImagePath
                        )
                    )
                } else {
                    newCount++
                }
                countMap[bucketId] = newCount
            }
        } else {
            // Below Q the cursor already holds one row per bucket from GROUP BY, and
            // firstImagePath is the file path from DATA rather than a content URI, so the two
            // branches produce differently shaped paths.
            cursor.moveToFirst()
            do {
                val count = cursor.getInt(cursor.getColumnIndex(COLUMN_COUNT))
                val url = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                val folder = LocalImageFolderBean(
                    bucketId = getBucketId(cursor),
                    name = getDisplayName(cursor),
                    firstImagePath = url
                )
                folderList.add(folder)
            } while (cursor.moveToNext())
        }

        XLoggerUtils.i("selectorImage", "加载相册目录成功，目录数量 = ${folderList.size}")
        // Inserted at index 0 after the log line, so the logged count leaves it out; it passes no
        // bucketId, so that field takes the bean's default.
        folderList.add(0, LocalImageFolderBean(name = "最近项目"))
        action(folderList)
    }

    /**
     * 加载图片
     */
    fun loadImageList(
        bucketId: Long? = -1L,
        page: Int = -1,
        limit: Int = 60,
        pageSize: Int = 60,
        action: (List<ImageBean>) -> Unit
    ) {
        scope.launch {
            var cursor: Cursor? = null
            try {
                // Example: page 3 with pageSize 60 gives offset (3-1)*60 = 120, and limit 60
                // returns rows 121 to 180 in _ID descending order; limit sets the row count while
                // pageSize only sets the offset.
                if (checkedAndroidR()) {
                    val bundle = createQueryArgsBundle(
                        getImageSelection(bucketId),
                        getImageType(bucketId),
                        limit,
                        (page - 1) * pageSize
                    )
                    cursor = context.contentResolver.query(QUERY_URI, PROJECTION_PAGE, bundle, null)
                } else {
                    // 按ID倒序；分页时带上 limit 和 offset
                    var orderBy = MediaStore.Images.Media._ID + " DESC"
                    // Below R, LIMIT and OFFSET are appended to the sort-order string; page -1
                    // leaves them off and reads every matching image.
                    if (page != -1) {
                        orderBy = MediaStore.Images.Media._ID + " DESC limit " + limit + " offset " + (page - 1) * pageSize
                    }
                    cursor = context.contentResolver.query(
                        QUERY_URI, PROJECTION_PAGE, getImageSelection(bucketId),
                        getImageType(bucketId), orderBy
                    )
                }
                // An empty result or an exception returns without calling action, whereas
                // loadFolderList passes null in those cases.
                if (cursor != null && cursor.count > 0) {
                    loadImageList(cursor, action)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post { Toast.makeText(context, "图片加载失败", Toast.LENGTH_SHORT).show() }
            } finally {
                if (cursor != null && !cursor.isClosed) {
                    cursor.close()
                }
            }
        }
    }

    /**
     * 加载图片
     */
    private fun loadImageList(cursor: Cursor, action: (List<ImageBean>) -> Unit) {
        var imageList = ArrayList<ImageBean>()
        // The caller has already checked count > 0, so moveToFirst lands on a row and the do-while
        // reads at least one.
        cursor.moveToFirst()

        // Each index comes from the throwing lookup, so a missing column raises an exception that
        // the caller's catch handles; only the DATA and DISPLAY_NAME columns feed each ImageBean.
        val idColumn: Int = cursor.getColumnIndexOrThrow(PROJECTION_PAGE[0])
        val dataColumn: Int = cursor.getColumnIndexOrThrow(PROJECTION_PAGE[1])
        val mimeTypeColumn: Int = cursor.getColumnIndexOrThrow(PROJECTION_PAGE[2])
        val widthColumn: Int = cursor.getColumnIndexOrThrow(PROJECTION_PAGE[3])
        val heightColumn: Int = cursor.getColumnIndexOrThrow(PROJECTION_PAGE[4])
        val durationColumn: Int = cursor.getColumnIndexOrThrow(PROJECTION_PAGE[5])
        val sizeColumn: Int = cursor.getColumnIndexOrThrow(PROJECTION_PAGE[6])
        val displayNameColumn: Int = cursor.getColumnIndexOrThrow(PROJECTION_PAGE[7])
        val fileNameColumn: Int = cursor.getColumnIndexOrThrow(PROJECTION_PAGE[8])
        val bucketIdColumn: Int = cursor.getColumnIndexOrThrow(PROJECTION_PAGE[9])

        do {
            val absolutePath = cursor.getString(dataColumn)
            val fileName = cursor.getString(fileNameColumn)
            imageList.add(
                ImageBean(
                    path = absolutePath,
                    name = fileName,
                )
            )
        } while (cursor.moveToNext())

        action(imageList)
    }

    /**
     * 创建查询条件
     */
    private fun createQueryArgsBundle(
        selection: String,
        selectionArgs: Array<String>,
        limitCount: Int,
        offset: Int,
    ): Bundle {
        // Called only on R and later, so the O check always passes there, and the bundle always
        // carries the selection, its arguments and the _ID descending order.
        val queryArgs = Bundle()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, MediaStore.Images.Media._ID + " DESC")
            // Page -1 gives a negative offset and, as below R, reads every image.
            if (offset >= 0) {
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limitCount)
                queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
            }
        }
        return queryArgs
    }

    /**
     * 获取图片SQL
     */
    private fun getImageSelection(bucketId: Long?): String {
        // The placeholder order must match getImageType: the media type binds first, then the
        // bucket id, so both methods must take the same branch for a given bucketId; -1 selects
        // all buckets.
        return if (bucketId != -1L) {
            ("(${MediaStore.Files.FileColumns.MEDIA_TYPE}=?"
                    + " AND ${MediaStore.Files.FileColumns.MIME_TYPE}!='image/gif'"
                    + " AND ${MediaStore.Files.FileColumns.MIME_TYPE}!='image/*'"
                    + ") AND ${MediaStore.Images.Media.BUCKET_ID}=?"
                    + " AND ${MediaStore.Files.FileColumns.SIZE}>0")
        } else {
            ("(${MediaStore.Files.FileColumns.MEDIA_TYPE}=?"
                    + " AND ${MediaStore.Files.FileColumns.MIME_TYPE}!='image/gif'"
                    + " AND ${MediaStore.Files.FileColumns.MIME_TYPE}!='image/*')"
                    + " AND ${MediaStore.Files.FileColumns.SIZE}>0")
        }
    }

    /**
     * 获取图片类型
     */
    private fun getImageType(bucketId: Long?): Array<String> {
        return if (bucketId != -1L) {
            arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(), bucketId.toString())
        } else {
            arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString())
        }
    }

    /**
     * 获取目录名
     */
    private fun getDisplayName(cursor: Cursor): String? {
        // getColumnIndex returns -1 for an absent column, so both helpers rely on
        // BUCKET_DISPLAY_NAME and BUCKET_ID being in the projection, as they are in PROJECTION.
        return cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME))
    }

    /**
     * 获取目录ID
     */
    private fun getBucketId(cursor: Cursor): Long {
        return cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID))
    }
}
