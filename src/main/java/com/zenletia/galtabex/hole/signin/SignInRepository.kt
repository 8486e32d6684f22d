/*
 * Wraps two network calls in LiveData: loading the tag list for an activity and posting a sign-in.
 * Each method creates a new MutableLiveData, starts the request through sendKCRequest and returns
 * that LiveData. Its value is set only inside the listener callbacks, so observers see nothing
 * until a callback assigns it.
 */
package com.zenletia.galtabex.hole.signin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit.Companion.sendKCRequest
import com.zenletia.galtabex.common.network.base.RequestListener

class SignInRepository {

    fun getRecommendFollowList(activityId: String, signInTagEntity: SignInTagEntity?): LiveData<ArrayList<SignInTagEntity>> {
        // With no tag given, an empty filter is sent; otherwise the given tag's id is sent.
        val filterIds = signInTagEntity?.id ?: ""
        val resultLiveData = MutableLiveData<ArrayList<SignInTagEntity>>()
        KcNet.getWormHoleRequest().getTagList(activityId, filterIds.toString()).sendKCRequest(object : RequestListener<CommonListEntity<SignInTagEntity>> {
            override fun onSuccess(data: CommonListEntity<SignInTagEntity>?) {
                // An empty or missing list leaves the LiveData unset, as does a failure, so
                // observers get no update in either case.
                if (!data?.list.isNullOrEmpty()) {
                    // Names are changed in place, e.g. "Run" becomes "# Run #". The given tag is
                    // inserted after this step, so its name is not wrapped here and it sits at
                    // index 0.
                    data?.list?.forEach { it.name = "# ${it.name} #" }
                    signInTagEntity?.let {
                        data?.list?.add(0, it)
                    }
                    resultLiveData.value = data?.list
                }
            }

            override fun onFail(errorcode: Int, message: String?) {
            }

        })
        return resultLiveData
    }

    /**
     * 签到
     */
    fun postSignIn(signInTagBody: SignInTagBody): LiveData<DataWrap<String>> {
        val resultLiveData = MutableLiveData<DataWrap<String>>()
        KcNet.getWormHoleRequest().postSignIn(signInTagBody).sendKCRequest(object : RequestListener<SignInSuccessEntity> {
            override fun onSuccess(data: SignInSuccessEntity?) {
                // Success is marked with the CLOSE_DIALOG state and carries the server's
                // logTotalCount as data; the view model checks this state to tell success from
                // error.
                resultLiveData.value = DataWrap(PageLiveData.CLOSE_DIALOG, data?.logTotalCount)
            }

            override fun onFail(errorcode: Int, message: String?) {
                resultLiveData.value = DataWrap.error(message)
            }

        })
        return resultLiveData
    }
}
