/*
 * Collects the string constants that identify push message types: PUSH_ACTION_KEY names the field
 * whose value picks the type, and the other strings are the values or keys used with it, most of
 * them naming a screen or action to open. As interface fields they are implicitly public, static
 * and final, so any class can read them without an instance. Java names and strings do not always
 * match: ACTION_CHALLENGE_SIGNIN holds challengeCommentPage and ACTION_LAUNCH_POP_DIALOG holds
 * simpleTipView. To trace a received payload, search by its string value, not by the constant
 * name.
 */
package com.zenletia.galtabex.push;

/**
 * Every string below is distinct, and a new constant needs a value that no other one uses, since a
 * repeated string could not tell two push types apart. Changing an existing value changes the text
 * a message must carry for that type, whereas renaming the Java field only touches Java code.
 */
public interface PushConstants {

    /**
     * 使用 action 判断 推送类型
     */
    String PUSH_ACTION_KEY = "kc_push_action";

    /*当前主页选择底部Tab*/
    String ACTION_MAIN_TAB_BAR = "tabbar";

    /**
     * 主页面
     */
    String ACTION_MAIN = "main";

    /**
     * 打开课程
     */
    String ACTION_OPEN_PLAYER = "openPlayer";

    /**
     * 打开 各个平台应用市场更新 App
     */
    String ACTION_LAUNCH_APP_STORE = "launchAppStore";

    /**
     * 打开 外部浏览器落地页
     * 后端自定义格式
     */
    String ACTION_EXTERNAL_BROWSER = "externalBrowser";

    /**
     * 唤起消息设置页面
     */
    String ACTION_LAUNCH_MESSAGE_SETTING = "messageSetting";

    /**
     * 荣耀勋章页面
     */
    String ACTION_MY_MEDAL = "myMedalPage";

    /**
     * 考章的数据复盘首页
     */
    String ACTION_CHALLENGE_STUDYDATA = "challengeStudyDataPage";

    /**
     * 打开 学习日程日历
     */
    String ACTION_LAUNCH_LESSON_CALENDAR = "lessonCalendar";

    /**
     * 打开 签到考章的评论区
     */
    String ACTION_CHALLENGE_SIGNIN = "challengeCommentPage";

    /**
     * H5 外链
     * 后端自定义格式
     */
    String ACTION_LINK = "link";

    /**
     * 蜂蜜站内可调转页面
     */
    String ACTION_WORM_HOLE_TAB = "wormHoleMain";

    /**
     * 地址管理页
     */
    String ACTION_ADDRESS_MANAGER = "addressManager";

    /**
     * 我的资料
     */
    String ACTION_MY_MATERIAL = "myMaterial";

    /**
     * 我的课程详情页
     */
    String ACTION_MY_COURSE_DETAIL = "myCourseDetail";

    /**
     * Java string equality is case-sensitive, so a value must be copied exactly, casing included;
     * compare the all-lowercase downloadmanager with the camelCase used here.
     */
    String ACTION_MY_ASSEMBLE = "myAssemble";

    /**
     * The ACTION_LAUNCH_ prefix on some names is not part of their values: ACTION_LAUNCH_SHARE,
     * for example, holds just share.
     */
    String ACTION_QBANK = "qBank";

    /**
     * 无标题栏的 WebView
     */
    String ACTION_LAUNCH_WEB_VIEW_WITHOUT_TITLE_BAR = "webviewWithoutTitleBar";

    /**
     * 个人中心
     */
    String ACTION_PERSONAL_NUMPAGE = "personalNumPage";

    /**
     * 检查快递
     */
    String ACTION_LAUNCH_CHECK_DELIVERY = "checkDelivery";

    /**
     * 我的消息
     */
    String ACTION_MY_MESSAGE = "myMessage";

    /**
     * 商品详情页时，返回到我的模块页面
     */
    String ACTION_COURSE_GROUP = "courseGroup";

    /**
     * 我的订单
     */
    String ACTION_MY_ORDER = "myOrder";


    /**
     * 收益
     */
    String ACTION_MY_INCOME = "myIncome";


    /**
     * 下载页面
     */
    String ACTION_DOWNLOAD_MANAGER = "downloadmanager";

    /**
     * 1 打开蜂蜜页并触发视频播放
     * 2 打开蜂蜜页外链H5并触发打开分享弹框
     */
    String ACTION_LAUNCH_WORMHOLECHANNEL = "wormHoleChannel";

    /**
     * pop 考评弹窗
     */
    String ACTION_LAUNCH_POP_DIALOG = "simpleTipView";

    /**
     * pop 私密 考评弹窗
     */
    String ACTION_LAUNCH_POP_PERSONAL_DIALOG = "personalTipView";

    /**
     * 新的弹框详情页
     */
    String ACTION_LAUNCH_EVALUATION = "launchEvaluation";

    /**
     * 调用分享
     */
    String ACTION_LAUNCH_SHARE = "share";


    /**
     * 微信小程序跳转
     */
    String ACTION_WX_MINI_PROGRAM = "wxMiniProgram";

    /**
     * 返回到任务综合列表页面
     */
    String ACTION_MIXED_LIST_PAGE = "mixedListPage";

    /**
     * 返回到任务个人列表页面
     */
    String ACTION_TASK_PRACTICE_LIST = "taskPracticeList";

    /**
     * skip to qbank detail page directly
     */
    String ACTION_QUESTION_ANALYSIS = "questionAnalysis";

    /**
     * 提现记录
     */
    String ACTION_WITHDRAW_RECORDE = "withdrawRecord";


    /**
     * 到帖子详情页面
     */
    String ACTION_LAUNCH_ARTICLE = "wormHoleArticle";

    /**
     * 到帖子详情页面 并滑动到评论列表
     */
    String ACTION_LAUNCH_ARTICLE_MY_COMMENTS = "launchArticleMyComments";

    /**
     * 拉起客服 sobot
     */
    String ACTION_LAUNCH_SERVICE_PAGE = "sobotServicePage";

    /**
     * 客服跳转微信公众号提示
     */
    String ACTION_LAUNCH_WE_CHAT_SERVICE = "weChatServiceAlert";

    //其他app 拉起本app
    String ACTION_LAUNCH_OTHER_APP = "launchOtherApp";

    /**
     * 获取缴尾款结果页面
     */
    String ACTION_LAUNCH_DEPOSIT_RESULT_PAGE = "depositResultPage";

    /**
     * 支付中心
     */
    String ACTION_PAYMENTCENTER =  "paymentCenter";

    /**
     * 注销成功页面
     */
    String ACTION_LOGOFF_SUCCESS_PAGE = "logoffSuccessPage";

    /**
     * 预习 ，复习，组合学-列表页
     */
    String ACTION_COLLEGE_PAGE = "challengeCollegePage";

    /**
     * 番茄钟
     */
    String ACTION_CHALLENGE_TOMATO = "challengeTomatoPage";

    /**
     * 合作ID列表页（新班学习小组）
     */
    String ACTION_MY_GROUP_VC = "myGroupVc";

    /**
     * 每日一题
     */
    String ACTION_LAUNCH_COURSE_DAILY_EXERCISE = "myCourseDailyExercise";

    /**
     * 早打卡列表
     */
    String ACTION_LAUNCH_COURSE_EARLY = "grabEarlyPunch";

    /**
     * 跳转班圈列表页
     */
    String ACTION_LAUNCH_CLAN_LIST_VC = "grabGroupListVc";


    /**
     * 跳转班圈详情页
     */
    String ACTION_LAUNCH_CLAN_DETAIL_VC = "clantDetailVc";


    /**
     * 跳转班圈用户主页
     */
    String ACTION_LAUNCH_DYNAMIC_USER = "clanPersonalVc";


    /**
     * 动态详情，只有评论和点赞数据
     */
    String ACTION_LAUNCH_DYNAMIC_COMMENT = "commentDetailVc";

    /**
     * 动态详情
     */
    String ACTION_LAUNCH_DYNAMIC = "dynamicDetailVc";

    /**
     * 发布班圈动态
     */
    String ACTION_LAUNCH_SEND_DYNAMIC = "releaseClanDynamicVc";

    /**
     * 二维码扫码页面
     */
    String ACTION_LAUNCH_SCAN = "scanVc";

    /**
     * 开始组队的按钮
     */
    String ACTION_LAUNCH_START_CLAN_VC = "startClanVc";

    /**
     * 切换tab打开H5
     */
    String ACTION_LAUNCH_SWITCH_TAB_OPEN_LINK = "switchTabAndOpenLink";
    /**
     * 专栏
     */
    String ACTION_LAUNCH_COLUMN_PAGE = "columnPage";

}
