/*
 * Shows the local camera preview next to one tile per remote participant, with each tile inflated
 * from a data-binding layout into parentView. A presenter drives the view through the
 * IMultiVideoView overrides. Creating a tile registers a frame callback for that candidate in
 * frameCallbacks, onMultiVideoDataCallback sends each frame to its callback, and destroying a tile
 * removes both the callback and the view. After a camera or tile change, checkViewVisible tells
 * the controller whether anything is still on screen. Coroutines come from MainScope and are
 * cancelled on detach, which also closes the camera and releases the presenter.
 */
package com.galtabex.live.camera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtabex.camera.CameraParams
import com.galtabex.live.Env
import com.galtabex.live.R
import com.galtabex.live.databinding.LayoutCameraContainerBinding
import com.galtabex.live.databinding.LayoutMultiVideoBinding
import com.galtabex.live.databinding.LayoutVideoItemBinding
import com.galtabex.live.model.livedomain.player.SizeAbleFrame
import com.galtabex.live.model.proto.message.UserLocation
import com.galtabex.live.runOnUiThread
import com.galtabex.live.utils.doAs
import com.galtabex.live.utils.doLog
import com.tbruyelle.rxpermissions2.RxPermissions
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay

class MultiVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs), IMultiVideoView, CoroutineScope by MainScope() {


    /**
     * Either setPresenter or setController copies this controller into the presenter, so the two
     * can be called in either order.
     */
    var multiVideoController: MultiVideoController? = null
    val TAG = "MultiVideoView"
    val databinding =
        DataBindingUtil.inflate<LayoutMultiVideoBinding>(
            LayoutInflater.from(context),
            R.layout.layout_multi_video,
            this,
            true
        ).apply {
            LinearLayoutManager(context).orientation = LinearLayoutManager.HORIZONTAL

            cameraContainer.apply {

                // Tapping the container or the preview shows the switch button and restarts its
                // five-second hide timer.
                val shouBtn: (View) -> Unit = {
                    openCameraBtn.visibility = VISIBLE
                    goneOpenButton()
                }

                root.setOnClickListener { shouBtn(it) }
                cameraView.setOnClickListener { shouBtn(it) }


                // Asks the presenter to switch cameras, then restarts the timer so the button
                // hides five seconds after the last tap.
                openCameraBtn.setOnClickListener {
                    presenter?.clickCameraSwitcher()
                    goneOpenButton()
                }

                // Shows a long toast when the camera view reports a timeout.
                cameraContainer.cameraView.cameraTimeOutCallback = {
                    Toast.makeText(context, "相机异常", Toast.LENGTH_LONG).show()
                }


            }
        }

    /**
     * Cancels any pending hide first, so only the most recent timer can hide the button; the block
     * suspends in delay and its Job is kept for that cancel.
     */
    private fun LayoutCameraContainerBinding.goneOpenButton() {
        goneOpenJob?.cancel()
        goneOpenJob = runOnUiThread {
            delay(5000)
            openCameraBtn.visibility = GONE
        }
    }

    /**
     * Shows the camera container in its closed state.
     */
    override fun showPreCamera() {
        updateSelfCamera(false)
    }

    private var presenter: MultiVideoPresenter? = null
    internal fun setPresenter(multiVideoPresenter: MultiVideoPresenter) {
        this.presenter = multiVideoPresenter.apply {
            this@MultiVideoView.multiVideoController?.run {
                multiVideoPresenter.multiVideoController = this
            }
        }
    }

    /**
     * Keyed by candidateId, so creating a tile again for the same candidate replaces the earlier
     * callback.
     */
    val frameCallbacks = HashMap<String, ((SizeAbleFrame) -> Unit)>()
    val viewList = ArrayList<View>()
    /**
     * Assumes the view's context is an Activity, since RxPermissions is built from that cast.
     * Returns true only when camera permission is granted and the preview is not already open.
     */
    override fun canOpenCamera(): Boolean {
        return context.let {
            RxPermissions(it as Activity).isGranted(Manifest.permission.CAMERA) && !databinding.cameraContainer.cameraView.isOpened()
        }
    }

    override fun isCameraOpend(): Boolean {
        return databinding.cameraContainer.cameraView.isOpened()
    }

    private var goneOpenJob: Job? = null
    /**
     * A null cameraParams keeps whatever params the preview already has, which setLandScape relies
     * on when it reopens the camera.
     */
    override fun openCamera(cameraParams: CameraParams?) {
        databinding.cameraContainer.root.visibility = View.VISIBLE

        cameraParams?.let {
            databinding.cameraContainer.cameraView.cameraParams = it
        }

        databinding.cameraContainer.cameraView.open()
        updateSelfCamera(true)
        checkViewVisible()
    }

    override fun updateCameraState() {
        updateSelfCamera(databinding.cameraContainer.cameraView.isOpened())
        checkViewVisible()
    }

    /**
     * Makes the container visible even when isOpen is false, which is how showPreCamera reveals
     * the closed preview.
     */
    private fun updateSelfCamera(isOpen: Boolean) {
        log("updateSelfCamera")
        runOnUiThread {
            databinding.cameraContainer.root.visibility = View.VISIBLE
            databinding.cameraContainer.setCameraOpened(isOpen)
            checkViewVisible()
        }
    }

    /**
     * Runs on the caller's thread, unlike updateSelfCamera. hideView decides whether the container
     * stays visible in its closed state.
     */
    override fun closeCamera(hideView: Boolean) {
        databinding.cameraContainer.cameraView.close()
        databinding.cameraContainer.root.visibility = if (hideView) View.GONE else View.VISIBLE
        databinding.cameraContainer.setCameraOpened(false)
        checkViewVisible()

    }

    override fun hideAll() {
        viewList.forEach {
            databinding.parentView.removeView(it)
        }
        viewList.clear()
    }

    override fun isShown(): Boolean {
        return super.isShown()
    }


    override fun h264Callback(callback: (Int, ByteArray) -> Unit) {
        databinding.cameraContainer.cameraView.h264Callback = callback
    }

    override fun isMultiVideoDisplay() = true
    /**
     * The block uses presenter with !!, so a presenter must be set before tiles are created. The
     * local user gets no tile while the presenter's player is live.
     */
    override fun onMultiVideoItemViewCreate(userLocation: UserLocation) {
        log("onMultiVideoItemViewCreate:" + userLocation.candidateId)
        runOnUiThread {
            if (userLocation.candidateId == Env.sLogin?.userId) {
                if (presenter!!.playerPresenter.isLive()) {
                    return@runOnUiThread
                }
            }
            // Frames that arrive within 500 ms of creation are dropped. A frame at 300 ms is
            // ignored and one at 600 ms is drawn.
            val createTime = System.currentTimeMillis()
            val videoItemDatabinding = DataBindingUtil.inflate<LayoutVideoItemBinding>(
                LayoutInflater.from(context),
                R.layout.layout_video_item,
                databinding.parentView,
                true
            ).apply {
                userLocation.let {
                    doLog(javaClass.name, "userLocation.candidateName:${it.candidateName}")
                    userName.text = it.candidateName
                    // On a render error the tile is rebuilt: it is destroyed, and after 100 ms it
                    // is created again from the same UserLocation.
                    yuvView.errorCallback = {
                        runOnUiThread {
                            this@MultiVideoView.onMultiVideoItemViewDistroy(it)
                            delay(100)
                            this@MultiVideoView.onMultiVideoItemViewCreate(it)
                        }
                    }

                    // The placeholder image shows when isVideo is false. For example, video = 2
                    // shows it, while 0 or 1 hides it.
                    val vd = defualtImage
                    vd.isVisible = !it.isVideo()

                }
                frameCallbacks[userLocation.candidateId] = { frame ->
                    val dataTime = System.currentTimeMillis() - createTime
                    if (dataTime > 500) {
                        doLog(javaClass.name, "frameCallback:${frame.userLocation.candidateId}")
                        // A null datas is drawn as an empty buffer, with width and height taken
                        // from the frame's own UserLocation.
                        this.yuvView.update(
                            frame.datas ?: ByteBuffer.allocate(0),
                            frame.userLocation.w.toInt(),
                            frame.userLocation.h.toInt()
                        )
                    }
                }
            }

            // The tag holds the UserLocation so that updateAllUsers and
            // onMultiVideoItemViewDistroy can find the tile by candidateId.
            videoItemDatabinding.root.tag = userLocation

            viewList.add(videoItemDatabinding.root)
            checkViewVisible()
        }
    }

    /**
     * For each user in the presenter's current list that has a tile, refreshes the placeholder
     * from that user's video flag. Users without a tile are skipped.
     */
    override fun updateAllUsers() {
        runOnUiThread {
            presenter?.currVideoChange?.userLocationList?.forEach { userlocation ->
                val find =
                    viewList.find { it.tag.doAs<UserLocation>().candidateId == userlocation.candidateId }
                find?.let {
                    DataBindingUtil.getBinding<LayoutVideoItemBinding>(
                        it
                    )?.defualtImage?.apply {
                        isVisible = !userlocation.isVideo()
                    }

                }
            }
        }
    }

    private fun checkViewVisible() {
        // With no tiles and a visible container this reports true. After closeCamera(true) with no
        // tiles it reports false.
        multiVideoController?.needVisible(viewList.isNotEmpty() || databinding.cameraContainer.root.visibility == View.VISIBLE)
    }

    override fun onMultiVideoItemViewDistroy(userLocation: UserLocation) {
        log("onMultiVideoItemViewDistroy:" + userLocation.candidateId)
        runOnUiThread {
            val first = viewList.find { it.tag.doAs<UserLocation>().candidateId == userLocation.candidateId }
            log("remove videoview " + userLocation.candidateId + " forRemove:$first")
            // The callback is removed along with the tile, so frames that arrive later for this
            // candidate find no callback and are dropped.
            frameCallbacks.remove(userLocation.candidateId)
            if (first != null) {
                viewList.remove(first)
            }
            databinding.parentView.removeView(first)
            checkViewVisible()
        }
    }

    override fun onMultiVideoDataCallback(sizeAbleFrame: SizeAbleFrame) {
        log("onMultiVideoDataCallback:" + sizeAbleFrame.userLocation.candidateId)
        // Runs on the caller's thread, and a frame for a candidate with no registered callback is
        // ignored.
        frameCallbacks[sizeAbleFrame.userLocation.candidateId]?.invoke(sizeAbleFrame)
    }

    fun updatePermission() {
        presenter?.updatePermission()
    }

    fun initPresenter() {
        presenter?.init()
    }

    fun onReceiveYuv(width: Int, height: Int, yuvData: ByteBuffer) {
        log("onReceiveYuv")
        presenter?.onReceiveYuv(width, height, yuvData)
    }

    fun setController(controller: MultiVideoController) {
        this.multiVideoController = controller
        presenter?.multiVideoController = controller
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // cancelChildren stops pending jobs such as the button hide timer but leaves the scope
        // usable, so a reattached view can still launch.
        coroutineContext.cancelChildren()
        closeCamera(false)
        presenter?.release()
    }

    fun log(text: String) {
        Log.i(TAG, text)
    }

    fun setLandScape(landscape: Boolean) {
        // Does nothing unless the camera is open. If it is open, the camera is closed, and after
        // 500 ms it is reopened with its previous params.
        if (isCameraOpend()) {
            runOnUiThread {
                closeCamera(false)
                delay(500)
                openCamera(null)
            }
        }
    }

    fun reset() {
        presenter?.reset()
    }

    /**
     * Treats video values 0 and 1 as having video; any other value counts as no video.
     */
    fun UserLocation.isVideo() =
        (video.toInt() == 0 || video.toInt() == 1)

}
