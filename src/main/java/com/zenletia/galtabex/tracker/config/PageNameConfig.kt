/*
 * Maps classes to fixed page-name strings, and returns a caller-chosen fallback for any class
 * without an entry. The single map is filled once, in the object's init block, on first access to
 * PageNameConfig, and is read back through the indexing operator get. Several classes share one
 * name, so the mapping is many-to-one and a name cannot be turned back into a unique class.
 * Lookups match the exact Class object only.
 */
package com.zenletia.galtabex.tracker.config

import com.zenletia.galtabex.account.adress.EditAddressActivity
import com.zenletia.galtabex.account.express.ExpressManagerActivity
import com.zenletia.galtabex.account.login.reset.ResetPasswordActivity
import com.zenletia.galtabex.account.notice.NoticeActivity
import com.zenletia.galtabex.accountSetting.AccountSettingActivity
import com.zenletia.galtabex.assembleOrder.ui.AssembleOrderListActivity
import com.zenletia.galtabex.challenge.activitydata.ChallengeDataActivity
import com.zenletia.galtabex.common.tomato.TomatoActivity
import com.zenletia.galtabex.daysign.DaySignListActivity
import com.zenletia.galtabex.daysign.DaySignListFragment
import com.zenletia.galtabex.daysign.DaySignMainActivity
import com.zenletia.galtabex.daysign.DaySignMainFragment
import com.zenletia.galtabex.daysign.TargetAllSignListActivity
import com.zenletia.galtabex.daysign.channel.ChannelMainActivity
import com.zenletia.galtabex.daysign.channel.ChannelMainFragment
import com.zenletia.galtabex.feedback.FeedBackActivity
import com.zenletia.galtabex.feedback.FeedBackFragment
import com.zenletia.galtabex.feedback.FeedbackSuccessActivity
import com.zenletia.galtabex.feedback.connect.ConnectWeActivity
import com.zenletia.galtabex.feedback.history.FeedBackHistoryActivity
import com.zenletia.galtabex.feedback.history_detail.FeedbackHistoryDetailActivity
import com.zenletia.galtabex.hole.signin.SignInActivity
import com.zenletia.galtabex.hole.target.StudyTargetActivity
import com.zenletia.galtabex.hole.util.StudyUtilActivity
import com.zenletia.galtabex.hole.worm.WormHoleFragment
import com.zenletia.galtabex.lesson.afterClass.ui.TaskDoneShareActivity
import com.zenletia.galtabex.lesson.afterClass.ui.TaskExamListActivity
import com.zenletia.galtabex.lesson.download.cache.LessonCacheActivity
import com.zenletia.galtabex.lesson.evaluate.CommentActivity
import com.zenletia.galtabex.lesson.exam.AfterClassExamActivity
import com.zenletia.galtabex.lesson.exam.AfterClassExamAnswerSheetActivity
import com.zenletia.galtabex.lesson.exam.AfterClassExamBeginActivity
import com.zenletia.galtabex.lesson.exam.AfterClassExamResultActivity
import com.zenletia.galtabex.lesson.practice.ui.AfterClassPracticeActivity
import com.zenletia.galtabex.lesson.practice.ui.AfterClassPracticeResultActivity
import com.zenletia.galtabex.lesson.practice.ui.AfterClassPracticeSpacialWordGuideActivity
import com.zenletia.galtabex.lesson.practice.ui.AfterClassPracticeSpacialWordResultActivity
import com.zenletia.galtabex.lesson.practice.ui.AfterClassWrongWordActivity
import com.zenletia.galtabex.lesson.practice.ui.AfterClassWrongWordsFragment
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedLessonActivity
import com.zenletia.galtabex.main.home.MainFragment
import com.zenletia.galtabex.main.mycourse.course.ui.MyCoursePullFragment
import com.zenletia.galtabex.main.view.HomeTabFragment
import com.zenletia.galtabex.main.view.MainActivity
import com.zenletia.galtabex.medal.MedalDetailActivity
import com.zenletia.galtabex.medal.MyMedalActivity
import com.zenletia.galtabex.order.ui.MyOrderActivity
import com.zenletia.galtabex.order.ui.OrderDetailActivity
import com.zenletia.galtabex.order.ui.RefundActivity
import com.zenletia.galtabex.payment.PersonalNumPageGuideActivity
import com.zenletia.galtabex.profile.ui.ProfileActivity
import com.zenletia.galtabex.profile.ui.ProfileMainFragment
import com.zenletia.galtabex.setting.ui.SettingActivity
import com.zenletia.galtabex.splash.GuideActivity
import com.zenletia.galtabex.splash.SplashActivity
import com.zenletia.galtabex.usercenter.UserCenterFragment
import com.zenletia.galtabex.webview.article.ArticleActivity
import com.zenletia.galtabex.webview.article.comment.ArticleCommentActivity

/**
 * As a Kotlin object there is one shared instance, so every caller reads and writes the same map.
 */
object PageNameConfig {

    /**
     * Keyed by Class, never by instance, and a class's name is whatever value was last put for it.
     * It is a public mutable var, so other code can add or overwrite entries, or swap the whole
     * map, after init has run, and get then reads whichever map is current.
     */
    var map = hashMapOf<Class<*>, String>()

    /**
     * Runs once, before the first use of PageNameConfig. No class is put twice below, so the order
     * of these lines does not change any lookup; a second put for an already listed class would
     * silently replace its earlier value.
     */
    init {

        // This line and the next two give "homePage" to three different classes, so lookups for
        // any of them return the same name and cannot be told apart by it.
        map[MainActivity::class.java] = "homePage"

        map[MainFragment::class.java] = "homePage"

        map[HomeTabFragment::class.java] = "homePage"

        map[WormHoleFragment::class.java] = "wormholePage"

        map[MyCoursePullFragment::class.java] = "myCoursePage"

        map[PurchasedLessonActivity::class.java] = "liveAndPlaybackPage"

        map[MyOrderActivity::class.java] = "myOrderPage"

        map[CommentActivity::class.java] = "courseEvaluationPage"

        map[EditAddressActivity::class.java] = "editDeliveryPage"

        map[LessonCacheActivity::class.java] = "lessonDownloadListPage"

        map[AccountSettingActivity::class.java] = "myAccountPage"

        map[SettingActivity::class.java] = "setPage"

        map[UserCenterFragment::class.java] = "personalCenterPage"

        map[ConnectWeActivity::class.java] = "connectServerPage"

        // FeedBackActivity and FeedBackFragment share one value; the
        // ProfileMainFragment/ProfileActivity, DaySignMain, ChannelMain and DaySignList pairs
        // below do the same.
        map[FeedBackActivity::class.java] = "technicalFeedbackPage"

        map[FeedBackFragment::class.java] = "technicalFeedbackPage"

        map[FeedbackSuccessActivity::class.java] = "feedbackSuccessPage"

        map[FeedBackHistoryActivity::class.java] = "feedbackHistoryPage"

        map[FeedbackHistoryDetailActivity::class.java] = "workOrderDetailPage"

        map[ResetPasswordActivity::class.java] = "resultPage"

        map[ProfileMainFragment::class.java] = "myProfilePage"

        map[ProfileActivity::class.java] = "myProfilePage"

        map[AfterClassPracticeActivity::class.java] = "missionPracticeQuestionPage"

        map[RefundActivity::class.java] = "requestRefundPage"

        map[OrderDetailActivity::class.java] = "orderDetailPage"

        map[AssembleOrderListActivity::class.java] = "myGroupBuyPage"

        map[SplashActivity::class.java] = "launchPage"

        map[AfterClassPracticeSpacialWordGuideActivity::class.java] = "wordStartPage"

        map[AfterClassPracticeSpacialWordResultActivity::class.java] = "wordCompletedPage"

        map[TaskDoneShareActivity::class.java] = "clockInPage"

        map[TaskExamListActivity::class.java] = "missionPracticeListPage"

        map[ExpressManagerActivity::class.java] = "myExpressPage"

        map[AfterClassPracticeResultActivity::class.java] = "missionPracticeResultPage"

        map[AfterClassWrongWordsFragment::class.java] = "errorWordNotePage"

        map[AfterClassWrongWordActivity::class.java] = "errorWordDetailPage"

        map[GuideActivity::class.java] = "selectGradePage"

        map[StudyTargetActivity::class.java] = "editFlagPage"

        map[StudyUtilActivity::class.java] = "toolLibraryPage"

        map[DaySignMainActivity::class.java] = "punchInPage"

        map[DaySignMainFragment::class.java] = "punchInPage"

        map[ChannelMainActivity::class.java] = "columnHomePage"

        map[ChannelMainFragment::class.java] = "columnHomePage"

        map[DaySignListActivity::class.java] = "punchInRecordPage"

        map[DaySignListFragment::class.java] = "punchInRecordPage"

        map[ArticleActivity::class.java] = "articlePage"

        map[ArticleCommentActivity::class.java] = "messagePage"

        map[NoticeActivity::class.java] = "myMessagePage"

        // This is the third class mapped to "punchInRecordPage", after DaySignListActivity and
        // DaySignListFragment.
        map[TargetAllSignListActivity::class.java] = "punchInRecordPage"

        map[SignInActivity::class.java] = "challengeCheckDiaryPage"

        map[TomatoActivity::class.java] = "tomatoClock"

        map[ChallengeDataActivity::class.java] = "challengeDataPage"

        map[MyMedalActivity::class.java] = "myMedalPage"

        map[MedalDetailActivity::class.java] = "medalDetailPage"

        map[PersonalNumPageGuideActivity::class.java] = "addWeChatPage"

        // Of the four exam classes, AfterClassExamActivity and AfterClassExamAnswerSheetActivity
        // both map to "answerSheetPage", while the begin and result classes each get a name of
        // their own.
        map[AfterClassExamBeginActivity::class.java]="startAnswerPage"

        map[AfterClassExamActivity::class.java]="answerSheetPage"

        map[AfterClassExamResultActivity::class.java]="reportPage"

        map[AfterClassExamAnswerSheetActivity::class.java]="answerSheetPage"
    }

    /**
     * Being an indexing operator, it is called as PageNameConfig[cls] or PageNameConfig[cls,
     * fallback]. Matching uses Class equality, so a subclass of a mapped class is not found and
     * gets the fallback. Example: PageNameConfig[MainActivity::class.java] gives "homePage"; an
     * unmapped class gives "" by default, or "unknown" when called as PageNameConfig[cls,
     * "unknown"].
     */
    operator fun get(key: Class<*>, def: String=""): String {
        // The fallback is used only when the class has no entry; map values are non-null Strings,
        // so a present key always returns its stored name, even if that name is empty.
        return map[key] ?: def
    }
}
