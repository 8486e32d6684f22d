/*
 * Shows the users who are allowed to speak, one DownSpeakAllow per item with a name and an
 * optional icon. Items sit in a three-column grid in portrait and in a single horizontal row in
 * landscape. The presenter holds the list in allows, and updateDatas copies it into the adapter.
 * setPresenter must run before anything is shown, because it attaches the layout manager and the
 * adapter. A controller may be set before or after the presenter, since each setter passes the
 * stored value on to the other.
 */
package com.galtabex.live.speak

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.jaldavio.superadapter.base.DataRecyclerAdapter
import com.jaldavio.superadapter.base.IViewHolder
import com.jaldavio.superadapter.base.SuperAdapterFactory
import com.galtabex.live.R
import com.galtabex.live.databinding.LayoutSpeakUsersBinding
import com.galtabex.live.databinding.LayoutSpeakUsersItemBinding
import com.galtabex.live.databinding.LayoutSpeakUsersItemLandBinding
import com.galtabex.live.model.proto.message.DownSpeakAllow
import com.galtabex.live.utils.doLog

/**
 * 允许发言的用户列表布局
 */
class SpeakUsersView : FrameLayout, ISpeakUsersView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var presenter: SpeakUsersPresenter? = null

    /**
     * Kept so that setPresenter can pass on a controller that was set before any presenter
     * existed.
     */
    private var mController: SpeakUsersController? = null

    val databinding = DataBindingUtil.inflate<LayoutSpeakUsersBinding>(LayoutInflater.from(context), R.layout.layout_speak_users, this, true)

    private val usersAdapter: DataRecyclerAdapter<DownSpeakAllow> = SuperAdapterFactory.createDatabindingRecyclerAdapter(context, object : IViewHolder<DownSpeakAllow, ViewDataBinding> {
        override fun getItemLayout(): Int {
            // isLand is read whenever a layout is requested, so items created after an orientation
            // change use the matching layout.
            return if (isLand) R.layout.layout_speak_users_item_land else R.layout.layout_speak_users_item
        }

        override fun reset(dis: ViewDataBinding?) {
        }

        override fun onSetView(item: DownSpeakAllow?, dis: ViewDataBinding?, position: Int) {

            // The binding's class decides which views are filled. Any other binding is cast to the
            // landscape type.
            if (dis is LayoutSpeakUsersItemBinding) {
                item?.let {
                    dis.userName.text = it.candidateName
                    // With an empty icon no image request is made, and only the name is set.
                    if (it.icon.isNotEmpty()) {
                        Glide.with(context).load(it.icon).centerCrop().into(dis.userIcon)
                    }
                }
            } else {
                val binding = dis as LayoutSpeakUsersItemLandBinding
                item?.let {
                    binding.userName.text = it.candidateName
                    if (it.icon.isNotEmpty()) {
                        Glide.with(context).load(it.icon).centerCrop().into(binding.userIcon)
                    }
                }
            }
        }
    })

    /**
     * Starts as false and changes only in onConfigurationChanged, so the first layout is always
     * the portrait one.
     */
    private var isLand = false

    fun setPresenter(presenter: SpeakUsersPresenter) {
        this.presenter = presenter

        mController?.let { presenter?.controller = it }

        // Three columns: for example, seven users fill two full rows and one more item.
        databinding.usersRecyclerView.layoutManager = GridLayoutManager(context, 3)
        databinding.usersRecyclerView.adapter = usersAdapter

    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLand = true


            // In landscape the list wraps its content height and scrolls horizontally.
            val params = databinding.usersRecyclerView.layoutParams
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
            databinding.usersRecyclerView.layoutParams = params
            databinding.usersRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayout.HORIZONTAL, false)

            databinding.usersRecyclerView.adapter = usersAdapter

        } else {
            isLand = false

            val params = databinding.usersRecyclerView.layoutParams
            // In portrait the height is fixed by a dimension resource.
            params.height = resources.getDimensionPixelSize(R.dimen.speak_users_height_port)
            databinding.usersRecyclerView.layoutParams = params
            databinding.usersRecyclerView.layoutManager = GridLayoutManager(context, 3)
            databinding.usersRecyclerView.adapter = usersAdapter
        }

        databinding.usersRecyclerView.requestLayout()

        // The items are copied before datas is cleared, then put back, so the adapter binds them
        // again with the item layout chosen by the new isLand.
        val saveDatas = ArrayList<DownSpeakAllow>()
        saveDatas.addAll(usersAdapter.datas)
        usersAdapter.datas = null
        usersAdapter.datas = saveDatas


    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After detach, updateDatas falls back to an empty list.
        presenter = null
    }

    override fun showUsers() {
        doLog(javaClass.name, "showUsers")
        visibility = View.VISIBLE
    }

    override fun hideUsers() {
        doLog(javaClass.name, "hideUsers")
        visibility = View.GONE
    }


    override fun updateDatas() {
        // With no presenter the adapter is given an empty list.
        usersAdapter.setDatas(presenter?.allows ?: emptyList())
    }

    fun setController(controller: SpeakUsersController) {
        // Forwarded now if a presenter exists, and stored so that a later setPresenter can forward
        // it.
        presenter?.controller = controller
        mController = controller
    }

    fun reset() {
        // Does nothing when no presenter is set.
        presenter?.reset()
    }

}
