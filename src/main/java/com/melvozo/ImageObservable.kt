/*
 * Holds one process-wide image list; saving replaces its contents, and null leaves it unchanged.
 */
package com.melvozo

object ImageObservable {
    private var data = arrayListOf<ImageBean>()

    fun saveCurrentImages(list: List<ImageBean>?) {
        list?.let {
            data.apply {
                clear()
                addAll(it)
            }
        }
    }

    fun getCurrentImages() = data

    fun clear() = data.clear()
}
