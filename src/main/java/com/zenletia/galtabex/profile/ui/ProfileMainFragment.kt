/*
 * Shows the user's profile (avatar, birthday, gender, nickname, grade, college, major and
 * objectives) and lets each field be edited. delayInit asks ProfileViewModel to load user info,
 * wires the click handlers and observes userEntityLiveData, which redraws every field on each
 * emission. Dialog callbacks send edits back through viewModel.updateTextUI or onNickNameUpdate.
 * Objectives are edited in EditObjectiveActivity, and a RESULT_OK result triggers a reload.
 * Page-view tracking is opened in onStart and closed in onStop against the host activity.
 */
package com.zenletia.galtabex.profile.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.gridlayout.widget.GridLayout
import androidx.lifecycle.Observer
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.getDrawableCompat
import com.zenletia.common.isNullOrEmpty
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.accountSetting.AccountSettingActivity
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.ui.RoundImageView
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.objective.ObjectiveManager
import com.zenletia.galtabex.objective.view.EditObjectiveActivity
import com.zenletia.galtabex.profile.dialog.BirthDayDialog
import com.zenletia.galtabex.profile.dialog.CollegeSearchDialog
import com.zenletia.galtabex.profile.dialog.GenderDialog
import com.zenletia.galtabex.profile.dialog.GradeDialog
import com.zenletia.galtabex.profile.dialog.NickNameDialog
import com.zenletia.galtabex.profile.dialog.UserIconDialog
import com.zenletia.galtabex.profile.model.UserEntity
import com.zenletia.galtabex.profile.vm.ProfileViewModel
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.utils.SpUtils

class ProfileMainFragment : AbsFragment<ProfileViewModel>() {

    /**
     * Filled in onCreate only if the host activity implements PageInfoInterface; otherwise it
     * stays null and the tracker calls that read it pass null page info.
     */
    var pageInfo: PageInfoInterface? = null

    override fun createViewModel(): ProfileViewModel =
            createFragmentActivityViewModel(this, ProfileViewModel::class.java)

    override fun getContentId(): Int = R.layout.profile_main_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs in onCreate so pageInfo is already set when delayInit wires the click handlers that
        // read it.
        initPageInfo()
    }

    override fun onStart() {
        super.onStart()
        // This is a hard cast, unlike the safe cast in initPageInfo, so the host activity must
        // implement PageInfoInterface or onStart throws.
        Tracker.onStart(activity as PageInfoInterface,AppEvent.myProfilePageview)
    }

    override fun onStop() {
        super.onStop()
        // Matches the onStart call with the same event, so each start has a stop on the same page.
        Tracker.onStop(activity as PageInfoInterface,AppEvent.myProfilePageview)
    }

    private fun initPageInfo() {
        pageInfo = activity as? PageInfoInterface
        pageInfo?.pageInfo()?.pageCHSName = "我的资料"
        // The page name is looked up by this fragment's class, not by the activity's class.
        pageInfo?.pageInfo()?.pageName = PageNameConfig.get(javaClass)
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // The load is requested before the observer is attached; LiveData still delivers the
        // latest value to the observer once it is active.
        viewModel.loadUserInfo()
        initEvents()
        // Each emission rewrites every field and clears the objective grid before refilling it, so
        // repeated emissions never stack duplicate views.
        viewModel.userEntityLiveData.observe(this, Observer { userEntity ->
            if (userEntity == null) {
                // A null value is ignored, and whatever was drawn before stays on screen.
                return@Observer
            }
            //change userIcon

            if (userEntity.reviewAvatarUrl.isNotNullAndNotEmpty()) {
                //user icon under review
                //iconAudit show and change .grey
                //icon can not click
                requireView().findViewById<RoundImageView>(R.id.user_icon).loadImageWebp(
                        userEntity.reviewAvatarUrl
                )
                // While an avatar is under review, the avatar area is disabled so the upload
                // dialog can't open, the camera icon is swapped and the audit overlay is shown.
                requireView().findViewById<ConstraintLayout>(R.id.cl_actor)
                        .isEnabled = false
                requireView().findViewById<ImageView>(R.id.iv_actorCamera)
                        .setImageResource(R.drawable.icon_actor_camera2)
                requireView().findViewById<RoundImageView>(R.id.user_iconAudit)
                        .setViewVisibleOrGone()
            } else {
                // avatarUrl is loaded only when isUserIconExist() is false; otherwise the image
                // already in the view is kept.
                if (!userEntity.isUserIconExist()) {
                    requireView().findViewById<RoundImageView>(R.id.user_icon).loadImageWebp(
                            userEntity.avatarUrl
                    )
                }
                //iconAudit gone
                //icon can click
                requireView().findViewById<ConstraintLayout>(R.id.cl_actor)
                        .isEnabled = true
                requireView().findViewById<ImageView>(R.id.iv_actorCamera)
                        .setImageResource(R.drawable.icon_actor_camera)
                requireView().findViewById<RoundImageView>(R.id.user_iconAudit)
                        .setViewVisibleOrGone(false)
            }

            requireView().findViewById<TextView>(R.id.tv_birthContent).kcText(userEntity.getBirthDay())
            requireView().findViewById<TextView>(R.id.tv_genderContent).kcText(userEntity.getGender())

            //change nickName
            requireView().findViewById<TextView>(R.id.nickNameTextView).text = userEntity.nickName

            //change userAppGrade
            updateBadgeDrawable(
                    requireView().findViewById<TextView>(R.id.gradeTitleTextView)
                    , userEntity.isGradeNotExist()
            )
            // Each title gets a red badge when its value is missing, here when isGradeNotExist()
            // is true.
            requireView().findViewById<TextView>(R.id.gradeTextView).text = userEntity.getGradeIdName()

            //change college
            updateBadgeDrawable(
                    requireView().findViewById<TextView>(R.id.collegeTitleTextView)
                    , userEntity.collegeName.isNullOrEmpty()
            )
            requireView().findViewById<TextView>(R.id.collegeTextView).text = userEntity.collegeName

            //change major
            updateBadgeDrawable(
                    requireView().findViewById<TextView>(R.id.majorTitleTextView)
                    , userEntity.majorName.isNullOrEmpty()
            )
            requireView().findViewById<TextView>(R.id.majorTextView).text = userEntity.majorName
            //change objective
            //目前要删除所有的objective itemView开始隐藏。否则view会越来越多
            requireView().findViewById<GridLayout>(R.id.objectivesGridLayout).removeAllViews()
            // The title badge and the "未选择" placeholder both follow objectiveId being null or
            // empty; otherwise the text is cleared and the grid items show the names.
            updateBadgeDrawable(requireView().findViewById<TextView>(R.id.objectiveTitleTextView),
                    userEntity.objectiveId.isNullOrEmpty())
            requireView().findViewById<TextView>(R.id.objectiveTextView).text =
                    if (userEntity.objectiveId.isNullOrEmpty()) "未选择" else null
            addObjectiveItems(userEntity)
        })
        // This runs once per delayInit, not on each emission: it shows the no_password string when
        // SpUtils says a password is needed, and is empty otherwise.
        requireView().findViewById<TextView>(R.id.accountSetupTextView).text =
                if (SpUtils.readUserNeedPwd()) {
                    resources.getString(R.string.no_password)
                } else {
                    ""
                }
        viewModel.loadingState.observe(this, Observer { })
    }

    companion object {
        /**
         * Matched in onActivityResult to recognise the EditObjectiveActivity result.
         */
        private const val EDIT_OBJECTIVE_REQUEST_CODE = 14470
        /**
         * Objectives equal to this label are never drawn in the grid.
         */
        const val OTHER = "其他"
    }

    /**
     * With a null objectiveId, the plain objectives list is copied (null becomes empty). Any
     * non-null id, even an empty one, is expanded by ObjectiveManager.generateObjectives.
     */
    private fun addObjectiveItems(userEntity: UserEntity?) {
        val objectives = if (userEntity?.objectiveId == null) ArrayList(
                userEntity?.objectives
                        ?: emptyList<String>()
        ) else
            ObjectiveManager.generateObjectives(
                    userEntity.objectiveId)
        val gridLayout = requireView().findViewById<GridLayout>(R.id.objectivesGridLayout)
        val columnCount = gridLayout.columnCount
        // OTHER is dropped before indexing, so it takes no slot and does not count toward the
        // three-item limit.
        objectives.removeAll { it == OTHER }
        objectives.forEachIndexed { index, objective ->
            val linearLayout = layoutInflater.inflate(
                    R.layout.objectvies_item,
                    requireView().findViewById(R.id.objectivesGridLayout),
                    false
            ) as LinearLayout
            // Only indexes 0 to 2 are added. At index 3 the whole function returns, so for
            // ["A","B","C","D"] only A, B and C appear, and D's view is inflated but never
            // attached.
            if (index > 2)
                return
            if (index == 0) {
                // The first item has no leading divider, so dividers appear only between items.
                linearLayout.findViewById<View>(R.id.vl).visibility = View.GONE
            }
            linearLayout.findViewById<TextView>(R.id.tv_object).text =
                    objective
            // The grid is passed as parent with attachToRoot false, which makes the inflater
            // create GridLayout.LayoutParams; that is why this cast holds.
            val layoutParams = linearLayout.layoutParams as GridLayout.LayoutParams
            // Items wrap by column with equal weight, e.g. with columnCount 2 the item at index 2
            // goes to column 0.
            layoutParams.columnSpec = GridLayout.spec(index % columnCount, 1f)
            requireView().findViewById<GridLayout>(R.id.objectivesGridLayout).addView(linearLayout)
        }
    }

    /**
     * Most dialogs are shown only when the host is a ComponentActivity; otherwise the click does
     * nothing beyond tracking.
     */
    private fun initEvents() {
        requireView().findViewById<LinearLayout>(R.id.nicknameViewGroup).setOnClickListener {
            Tracker.tracker(pageInfo?.pageInfo(),AppEvent.nickNameClick, null)
            (activity as? ComponentActivity)?.let { activity ->
                NickNameDialog(activity) { viewModel.onNickNameUpdate() }
                    .show()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.gradeViewGroup).setOnClickListener {
            Tracker.tracker(pageInfo?.pageInfo(),AppEvent.gradeClick, null)
            (activity as? ComponentActivity)?.let { activity ->
                GradeDialog(activity) {
                    viewModel.updateTextUI(
                            gradeId = it
                    )
                }.show()
            }
        }
        //点击userIcon事件
        requireView().findViewById<ConstraintLayout>(R.id.cl_actor).setFilterClickListener {
            (activity as? ProfileActivity)?.let {
                // Only a ProfileActivity host opens the avatar dialog, and the dialog is handed to
                // it through setUserIcon after being shown; tracking then uses a hard cast to
                // PageInfoInterface.
                val dialog = UserIconDialog(it,viewModel)
                dialog.show()
                it.setUserIcon(dialog)
            }
            Tracker.tracker((activity as PageInfoInterface).pageInfo(), AppEvent.portraitClick)
        }
        requireView().findViewById<LinearLayout>(R.id.collegeViewGroup).setOnClickListener {
            (activity as? ComponentActivity)?.let { activity ->
                CollegeSearchDialog(activity, true) {
                    viewModel.updateTextUI(college = it)
                }.show()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.majorViewGroup).setOnClickListener {
            (activity as? ComponentActivity)?.let { activity ->
                CollegeSearchDialog(activity, false) {
                    viewModel.updateTextUI(majorName = it)
                }.show()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.objectivesViewGroup).setOnClickListener {
            Tracker.tracker(pageInfo?.pageInfo(),AppEvent.testIntentionClick, null)
            val intent = Intent(
                activity,
                EditObjectiveActivity::class.java
            )
            // The current objectives are taken from the LiveData with nulls removed and sent as
            // "selected_objective"; a null entity sends an empty list.
            val objective = (viewModel.userEntityLiveData.value?.objectives ?: emptyList()).filterNotNull()
            intent.putStringArrayListExtra("selected_objective", ArrayList(objective))
            // The result returns through onActivityResult, keyed by EDIT_OBJECTIVE_REQUEST_CODE.
            startActivityForResult(intent, EDIT_OBJECTIVE_REQUEST_CODE)
        }
        requireView().findViewById<LinearLayout>(R.id.accountViewGroup).setOnClickListener {
            Utils.goTo(activity,AccountSettingActivity::class.java)
            Tracker.tracker(pageInfo?.pageInfo(),AppEvent.myAccountClick, null)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_gender).setOnClickListener {
            // Unlike the other handlers, this one uses requireActivity with a hard cast, so a
            // non-ComponentActivity host throws here.
            GenderDialog(
                requireActivity() as ComponentActivity
            ) { viewModel.updateTextUI(gender = it) }
                .show()
        }

        requireView().findViewById<LinearLayout>(R.id.ll_birth).setOnClickListener {
            (activity as? ComponentActivity)?.let { activity ->
                BirthDayDialog(activity)
                    .show { viewModel.updateTextUI(birthday = it) }
            }
        }
    }

    /**
     * The relative drawables array is ordered start, top, end, bottom. Slots 0, 1 and 3 are kept,
     * and only the end slot is replaced, with the badge or with null.
     */
    private fun updateBadgeDrawable(target: TextView, show: Boolean) {
        val drawableEnd = if (show) getDrawableCompat(R.drawable.badge_red) else null
        val currentDrawables = target.compoundDrawablesRelative
        target.setCompoundDrawablesRelativeWithIntrinsicBounds(
                currentDrawables[0],
                currentDrawables[1],
                drawableEnd,
                currentDrawables[3]
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == EDIT_OBJECTIVE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK triggers a reload; a cancelled edit leaves the grid as it was.
            viewModel.loadUserInfo()
        }
    }

    override fun showErrorPage(listener: View.OnClickListener?,
            errorMsgs: ArrayList<String>, errorImgRes: Int) {
        // The listener passed in is ignored; retry always shows the loading page and reloads user
        // info, and the observer redraws the page once the data arrives.
        super.showErrorPage(View.OnClickListener {
            showLoadingPage()
            viewModel.loadUserInfo()
        }, errorMsgs, errorImgRes)
    }
}
