/*
 * Shows a list of lessons passed in through the "extra" fragment argument, one row per
 * DayLessonEntity. Each row has a status badge, title, teacher name and a type label. Rows are
 * filled once in delayInit from the arguments, not from the ViewModel. Tapping a playable row
 * calls gotoPlayer. gotoPlayer sends a lessonClick tracker event only when opening the player
 * reports true.
 */
package com.zenletia.galtabex.main.mycourse.todaylesson.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.kc.ui.AbsListFragment
import com.galtabex.library.base.ui.fragment.createFragmentViewModel
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.viewmodel.NullViewModel
import com.zenletia.galtabex.R
import com.zenletia.galtabex.main.mycourse.KCPlayUtils
import com.zenletia.galtabex.main.mycourse.todaylesson.bean.DayLessonEntity
import com.zenletia.galtabex.main.view.MainActivity
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import android.widget.TextView

class DayStampLessonFragment : AbsListFragment<NullViewModel>() {
    override fun createViewModel(): NullViewModel {
        return createFragmentViewModel(this, NullViewModel::class.java)
    }

    override fun isAutoObservePageLiveData(): Boolean = false

    /**
     * Lazy, so getRecyclerView() is first called when delayInit attaches the adapter; the lambda
     * binds one row each time it runs.
     */
    private val lessonAdapter: SimpleRecyclerViewAdapter<DayLessonEntity> by lazy {
        SimpleRecyclerViewAdapter<DayLessonEntity>(getRecyclerView(), R.layout.fragment_mycourse_day_lesson_item_layout) { holder, view, data, position ->
            val playStatusStr = KCPlayUtils.getLessonStateStrByStatus(data.playStatus)
            (holder.findCachedViewById(R.id.day_lesson_status_tv) as TextView).text = playStatusStr
            // Assigned exactly once in each branch of the when below, so any new branch must also
            // set it or the code will not compile.
            val levelResult: Int

            // play status picks the badge background level and its text color
            val color = when {
                // Mapping: statuses 3 and 1 give level 2 with gray, 7 gives level 3 with dark
                // text, 4 gives level 0 with orange, and anything else, for example 5, gives level
                // 1 with dark text.
                data.playStatus == 3 || data.playStatus == 1 -> {
                    levelResult = 2
                    getColorCompat(requireActivity(), R.color.gray_cc)
                }

                data.playStatus == 7 -> {
                    levelResult = 3
                    getColorCompat(requireActivity(), R.color.black_323232)
                }

                data.playStatus == 4 -> {
                    levelResult = 0
                    getColorCompat(requireActivity(), R.color.orange1)
                }
                else -> {
                    levelResult = 1
                    getColorCompat(requireActivity(), R.color.black_323232)
                }
            }
            (holder.findCachedViewById(R.id.day_lesson_status_tv) as TextView).background.level = levelResult
            (holder.findCachedViewById(R.id.day_lesson_status_tv) as TextView).setTextColor(color)
            (holder.findCachedViewById(R.id.day_lesson_title_tv) as TextView).text = data.title
            (holder.findCachedViewById(R.id.day_lesson_teacher_name_tv) as TextView).text = data.teacherName
            // Branch order matters: recorded == 1 is checked first, so a recorded lesson with
            // playStatus 5 shows 录播 rather than 回放. The label's background level is 2 on every
            // row.
            val labelText = when {
                data.recorded == 1 -> "录播"
                data.playStatus == 5 -> "回放"
                else -> "直播"
            }
            (holder.findCachedViewById(R.id.day_lesson_label) as TextView).text = labelText
            (holder.findCachedViewById(R.id.day_lesson_label) as TextView).background.level = 2
            // Taps are ignored for entries whose notSupportPlayBackClick() returns true.
            holder.itemView.setFilterClickListener {
                if (!data.notSupportPlayBackClick()) {
                    gotoPlayer(data)
                }
            }
        }
    }

    /**
     * Observes with the fragment as lifecycle owner. The cast to MainActivity throws if the
     * fragment is hosted by any other activity, but only once a true result arrives.
     */
    fun gotoPlayer(data: DayLessonEntity) {
        KCPlayUtils.openPlayer(data.createIDownloadLesson()).observe(this@DayStampLessonFragment, Observer<Boolean> {
            if (it == true) {
                Tracker.tracker((activity as MainActivity).pageInfo,
                        AppEvent.lessonClick,
                        createTrackerHashMap(data.courseId.toString(),
                                data.lessonId.toString(),
                                content = KCPlayUtils.getLessonContent(data.createIDownloadLesson())))
            }
        })
    }

    /**
     * The adapter is attached before resetBindingDatas, so the data goes into the adapter the list
     * already shows.
     */
    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        getRecyclerView().adapter = lessonAdapter
        lessonAdapter.resetBindingDatas(getDayLessons())
    }

    /**
     * A missing "extra" argument or a value that is not an ArrayList makes the safe cast yield
     * null, which becomes an empty list.
     */
    private fun getDayLessons(): ArrayList<DayLessonEntity> {
        return arguments?.getSerializable("extra") as? ArrayList<DayLessonEntity> ?: arrayListOf()
    }
}
