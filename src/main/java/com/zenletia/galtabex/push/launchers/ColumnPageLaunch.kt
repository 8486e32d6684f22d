/*
 * Opens the mixed content list for a column named in a push body, using the body's title as the
 * page title.
 */
package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.mall.mix.MixContentActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

/**vc://start?action=getRecentSelectionListPage
 *"action": "getRecentSelectionListPage",
"vc": {
"columnId": "001",
"title": "【测试】逻辑列表页"
}
 */
class ColumnPageLaunch : PushLauncher<ColumnPagePushEntity>() {
    override fun launch(
        delegate: StartActivityDelegate,
        actionName: String,
        data: ColumnPagePushEntity?
    ): PushState = PushState.SUCCESS.also {
        // Both a null body and an explicit null columnId skip the launch. The result stays
        // SUCCESS.
        if (data != null && data.columnId != null) {
            MixContentActivity.launch(delegate.getActivity(), data.title, data.columnId)
        }
    }

}
