/*
 * Gives the share slogan and content for a wsType by loading a list of mappings and taking the
 * first entry whose wsType matches. The list is parsed through a Gson TypeToken from a private
 * file, and the bundled raw resource is used only if that read yields null.
 */
package com.zenletia.galtabex.common.model

import com.google.gson.reflect.TypeToken
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.model.bean.ShareSloganMapping
import com.zenletia.galtabex.utils.FileUtils

class ShareSloganMappingModel {

    companion object {
        const val Share_MAPPING_FILE = ".share_slogan_mapping"

        fun updateFile() {

        }

        /** Reads the mappings from the local file, falling back to the bundled raw resource. */
        fun getMappings(): List<ShareSloganMapping>? {
            // The anonymous TypeToken subclass keeps the List element type at runtime, which Gson
            // needs to build ShareSloganMapping objects.
            val type = object : TypeToken<List<ShareSloganMapping>>() {

            }.type
            var mappings: List<ShareSloganMapping>? = FileUtils.readBeanFromFile(KcApplicationDelegate.sApp.application, Share_MAPPING_FILE, type)
            if (mappings == null) {
                mappings = FileUtils.readBeanFromRaw(KcApplicationDelegate.sApp.application, R.raw.share_slogan_mapping, type)
            }
            return mappings
        }

        /**
         * Never returns null: with no list or no match, an entry with wsType -1 and empty strings
         * comes back.
         */
        fun findMapping(wsType: Int): ShareSloganMapping {
            return getMappings()?.firstOrNull {
                wsType == it.wsType
            } ?: ShareSloganMapping(shareSlogan = "", shareContent = "")
        }
    }
}
