/*
 * Turns an event's optional fields into a string map and lists every event the app can record.
 * createTrackerHashMap takes each field as a nullable string, all defaulting to null, and copies
 * only those holding text into a new HashMap under a key spelled like the parameter; content and
 * title pass through escapeString first. Each AppEvent carries an AppCategory, a desc text and an
 * isUpload flag. The AppEventInterface getters at its end hand these out as the category's name,
 * the desc, the flag and the constant's own name.
 */
package com.zenletia.galtabex.tracker.config

import com.zenletia.common.escapeString

/**
 * The result holds one entry for each field given a non-empty value and nothing for the rest. Keys
 * are case-sensitive, so courseid and courseId, for example, are separate keys. Example:
 * createTrackerHashMap(courseid = "12", title = "", lessonid = null) returns a map whose single
 * entry is courseid to "12".
 */
fun createTrackerHashMap(
                     courseid: String? = null,
                     lessonid: String? = null,
                     orderid: String? = null,
                     type: String? = null,
                     status: String? = null,
                     count: String? = null,
                     content: String? = null,
                     duration: String? = null,
                     payprice: String? = null,
                     title: String? = null,
                     practiceid: String? = null,
                     columnid : String?=null,
                     contentid: String? = null,
                     position:String?=null,
                     groupid:String?=null,
                     state:String?=null,
                     specialid:String?=null,
                     spuid:String?=null,
                     skuid:String?=null,
                     addressid:String?=null,
                     againTimes: String? = null,
                     amount: String? = null,
                     answer: String? = null,
                     answerStatus: String? = null,
                     area: String? = null,
                     articleId: String? = null,
                     articleType: String? = null,
                     btnStatus: String? = null,
                     businessTag: String? = null,
                     buttonName: String? = null,
                     categoryTitle: String? = null,
                     cbEnterType: String? = null,
                     cbId: String? = null,
                     cbName: String? = null,
                     cbPosition: String? = null,
                     challengeDays: String? = null,
                     channelFirstLevelName: String? = null,
                     channelId: String? = null,
                     childActivityId: String? = null,
                     clickElement: String? = null,
                     columnId: String? = null,
                     column_id: String? = null,
                     commentId: String? = null,
                     consecutiveDays: String? = null,
                     couponCode: String? = null,
                     courseFirstClassId: String? = null,
                     courseId: String? = null,
                     courseIds: String? = null,
                     courseName: String? = null,
                     courseSecondClassId: String? = null,
                     courseStatus: String? = null,
                     deadTime: String? = null,
                     enrollType: String? = null,
                     entryName: String? = null,
                     eventType: String? = null,
                     exerciseId: String? = null,
                     extras: String? = null,
                     feedType: String? = null,
                     fileType: String? = null,
                     followStatus: String? = null,
                     followStyle: String? = null,
                     goodsId: String? = null,
                     gradeName: String? = null,
                     groupName: String? = null,
                     headerTitle: String? = null,
                     integrateGroupCourse: String? = null,
                     isEmpty: String? = null,
                     isGroupAutoExpand: String? = null,
                     isImages: String? = null,
                     isSucceed: String? = null,
                     isUnLightMedal: String? = null,
                     issueId: String? = null,
                     kcclassId: String? = null,
                     learnContentNum: String? = null,
                     lessonContentName: String? = null,
                     lessonId: String? = null,
                     likeOrDislike: String? = null,
                     listTabName: String? = null,
                     location: String? = null,
                     loginPlatform: String? = null,
                     medalID: String? = null,
                     medalId: String? = null,
                     medalLevel: String? = null,
                     medalName: String? = null,
                     medalStatue: String? = null,
                     module: String? = null,
                     momentStream: String? = null,
                     msgCount: String? = null,
                     needDatas: String? = null,
                     numberOfinstallments: String? = null,
                     orderId: String? = null,
                     orderPrice: String? = null,
                     orderType: String? = null,
                     otherMap: String? = null,
                     pageContent: String? = null,
                     payPrice: String? = null,
                     payType: String? = null,
                     proName: String? = null,
                     prodLine: String? = null,
                     productId: String? = null,
                     productname: String? = null,
                     puncAmount: String? = null,
                     push: String? = null,
                     questionCount: String? = null,
                     readStatus: String? = null,
                     relationId: String? = null,
                     remain: String? = null,
                     result: String? = null,
                     screenMode: String? = null,
                     selectModel: String? = null,
                     skuId: String? = null,
                     skuTag: String? = null,
                     spreadContent: String? = null,
                     spreadId: String? = null,
                     spuId: String? = null,
                     spuLoadMoreState: String? = null,
                     spuType: String? = null,
                     subExeId: String? = null,
                     sub_lesson_id: String? = null,
                     sublesson_type: String? = null,
                     tabId: String? = null,
                     tabName: String? = null,
                     tabname: String? = null,
                     tags: String? = null,
                     targetName: String? = null,
                     time_type: String? = null,
                     track: String? = null,
                     url: String? = null,
                     userState: String? = null,
                     value_id: String? = null,
                     workOrderId: String? = null,
                     workOrderReply: String? = null,
                     workOrderStatus: String? = null,
                     wsType: String? = null,
                     x: String? = null,
                     z: String? = null,
                     pram1: String? = null,
                     pram2: String? = null,
                     pram3: String? = null,
                     pram4: String? = null
) : HashMap<String, String>{
    // A fresh map is made on each call, so a caller may add to or change the returned map without
    // touching another event's data. HashMap keeps no insertion order, so the order of the checks
    // below does not set the order of keys.
    val map = hashMapOf<String, String>()
    // isNullOrEmpty skips both null and "" and smart-casts the value to String for the assignment.
    // A string of spaces is not empty, so it is still stored.
    if (!courseid.isNullOrEmpty())
        map["courseid"] = courseid
    if (!lessonid.isNullOrEmpty())
        map["lessonid"] = lessonid
    if (!orderid.isNullOrEmpty())
        // orderid is lowercase; orderId further down is a different key, filled only from its own
        // parameter.
        map["orderid"] = orderid
    if (!type.isNullOrEmpty()) {
        map["type"] = type
    }
    // status and state, checked next, are two separate keys; passing both puts both in the map.
    // state is declared much later among the parameters but is checked here.
    if (!status.isNullOrEmpty())
        map["status"] = status
    if (!state.isNullOrEmpty())
        map["state"] = state
    if (!count.isNullOrEmpty())
        map["count"] = count
    if (!content.isNullOrEmpty())
        // content and title are the only fields passed through escapeString; every other value is
        // stored exactly as given.
        map["content"] = escapeString(content)
    if (!duration.isNullOrEmpty())
        map["duration"] = duration
    if (!payprice.isNullOrEmpty())
        map["payprice"] = payprice
    if (!title.isNullOrEmpty())
        // The emptiness check is made on the raw title, before escapeString is applied.
        map["title"] = escapeString(title)
    if (!practiceid.isNullOrEmpty())
        map["practiceid"] = practiceid
    if (!contentid.isNullOrEmpty())
        map["contentid"] = contentid
    if (!position.isNullOrEmpty())
        map["position"] = position
    if (!groupid.isNullOrEmpty())
        map["groupid"] = groupid
    // columnid is one of three column keys, together with columnId and column_id below. Each is
    // filled only from its own parameter.
    if (!columnid.isNullOrEmpty())
        map["columnid"] = columnid
    if (!specialid.isNullOrEmpty())
        map["specialid"] = specialid
    // spuid and skuid here are lowercase keys, separate from spuId and skuId further down.
    if (!spuid.isNullOrEmpty())
        map["spuid"] = spuid
    if (!skuid.isNullOrEmpty())
        map["skuid"] = skuid
    if (!addressid.isNullOrEmpty())
        map["addressid"] = addressid
    // Each further field goes in under its own name, also only with a value.
    if (!againTimes.isNullOrEmpty())
        map["againTimes"] = againTimes
    if (!amount.isNullOrEmpty())
        map["amount"] = amount
    if (!answer.isNullOrEmpty())
        map["answer"] = answer
    if (!answerStatus.isNullOrEmpty())
        map["answerStatus"] = answerStatus
    if (!area.isNullOrEmpty())
        map["area"] = area
    if (!articleId.isNullOrEmpty())
        map["articleId"] = articleId
    if (!articleType.isNullOrEmpty())
        map["articleType"] = articleType
    if (!btnStatus.isNullOrEmpty())
        map["btnStatus"] = btnStatus
    if (!businessTag.isNullOrEmpty())
        map["businessTag"] = businessTag
    if (!buttonName.isNullOrEmpty())
        map["buttonName"] = buttonName
    if (!categoryTitle.isNullOrEmpty())
        map["categoryTitle"] = categoryTitle
    if (!cbEnterType.isNullOrEmpty())
        map["cbEnterType"] = cbEnterType
    if (!cbId.isNullOrEmpty())
        map["cbId"] = cbId
    if (!cbName.isNullOrEmpty())
        map["cbName"] = cbName
    if (!cbPosition.isNullOrEmpty())
        map["cbPosition"] = cbPosition
    // Count and day fields such as challengeDays are strings, so no number check or formatting is
    // done; the caller's text goes in unchanged.
    if (!challengeDays.isNullOrEmpty())
        map["challengeDays"] = challengeDays
    if (!channelFirstLevelName.isNullOrEmpty())
        map["channelFirstLevelName"] = channelFirstLevelName
    if (!channelId.isNullOrEmpty())
        map["channelId"] = channelId
    if (!childActivityId.isNullOrEmpty())
        map["childActivityId"] = childActivityId
    if (!clickElement.isNullOrEmpty())
        map["clickElement"] = clickElement
    if (!columnId.isNullOrEmpty())
        // columnId differs from columnid above only in case, and column_id differs by its
        // underscore. A caller passing one value to all three gets three entries.
        map["columnId"] = columnId
    if (!column_id.isNullOrEmpty())
        map["column_id"] = column_id
    if (!commentId.isNullOrEmpty())
        map["commentId"] = commentId
    if (!consecutiveDays.isNullOrEmpty())
        map["consecutiveDays"] = consecutiveDays
    if (!couponCode.isNullOrEmpty())
        map["couponCode"] = couponCode
    if (!courseFirstClassId.isNullOrEmpty())
        map["courseFirstClassId"] = courseFirstClassId
    // courseId is a separate key from courseid, so a value passed under one spelling is never
    // copied to the other.
    if (!courseId.isNullOrEmpty())
        map["courseId"] = courseId
    // courseIds is a single string. A caller with several ids must join them itself, since nothing
    // here splits or joins values.
    if (!courseIds.isNullOrEmpty())
        map["courseIds"] = courseIds
    if (!courseName.isNullOrEmpty())
        map["courseName"] = courseName
    if (!courseSecondClassId.isNullOrEmpty())
        map["courseSecondClassId"] = courseSecondClassId
    if (!courseStatus.isNullOrEmpty())
        map["courseStatus"] = courseStatus
    if (!deadTime.isNullOrEmpty())
        map["deadTime"] = deadTime
    if (!enrollType.isNullOrEmpty())
        map["enrollType"] = enrollType
    if (!entryName.isNullOrEmpty())
        map["entryName"] = entryName
    if (!eventType.isNullOrEmpty())
        map["eventType"] = eventType
    if (!exerciseId.isNullOrEmpty())
        map["exerciseId"] = exerciseId
    // extras is stored raw, without the escaping applied to content and title.
    if (!extras.isNullOrEmpty())
        map["extras"] = extras
    if (!feedType.isNullOrEmpty())
        map["feedType"] = feedType
    if (!fileType.isNullOrEmpty())
        map["fileType"] = fileType
    if (!followStatus.isNullOrEmpty())
        map["followStatus"] = followStatus
    if (!followStyle.isNullOrEmpty())
        map["followStyle"] = followStyle
    if (!goodsId.isNullOrEmpty())
        map["goodsId"] = goodsId
    if (!gradeName.isNullOrEmpty())
        map["gradeName"] = gradeName
    if (!groupName.isNullOrEmpty())
        map["groupName"] = groupName
    if (!headerTitle.isNullOrEmpty())
        map["headerTitle"] = headerTitle
    if (!integrateGroupCourse.isNullOrEmpty())
        map["integrateGroupCourse"] = integrateGroupCourse
    // The parameter named isEmpty is a String, and the check is on whether that text is empty. A
    // value such as "false" is therefore still stored under isEmpty.
    if (!isEmpty.isNullOrEmpty())
        map["isEmpty"] = isEmpty
    if (!isGroupAutoExpand.isNullOrEmpty())
        map["isGroupAutoExpand"] = isGroupAutoExpand
    if (!isImages.isNullOrEmpty())
        map["isImages"] = isImages
    // Flag-like fields such as isSucceed and isUnLightMedal are strings too. Any text the caller
    // gives, "0" included, is stored, because only null and "" are skipped.
    if (!isSucceed.isNullOrEmpty())
        map["isSucceed"] = isSucceed
    if (!isUnLightMedal.isNullOrEmpty())
        map["isUnLightMedal"] = isUnLightMedal
    if (!issueId.isNullOrEmpty())
        map["issueId"] = issueId
    if (!kcclassId.isNullOrEmpty())
        map["kcclassId"] = kcclassId
    if (!learnContentNum.isNullOrEmpty())
        map["learnContentNum"] = learnContentNum
    if (!lessonContentName.isNullOrEmpty())
        map["lessonContentName"] = lessonContentName
    // lessonId is distinct from the lowercase lessonid key near the top.
    if (!lessonId.isNullOrEmpty())
        map["lessonId"] = lessonId
    if (!likeOrDislike.isNullOrEmpty())
        map["likeOrDislike"] = likeOrDislike
    if (!listTabName.isNullOrEmpty())
        map["listTabName"] = listTabName
    if (!location.isNullOrEmpty())
        map["location"] = location
    if (!loginPlatform.isNullOrEmpty())
        map["loginPlatform"] = loginPlatform
    // medalID and medalId, checked next, produce two separate keys.
    if (!medalID.isNullOrEmpty())
        map["medalID"] = medalID
    if (!medalId.isNullOrEmpty())
        map["medalId"] = medalId
    if (!medalLevel.isNullOrEmpty())
        map["medalLevel"] = medalLevel
    if (!medalName.isNullOrEmpty())
        map["medalName"] = medalName
    // Keys are string literals written beside each check, here medalStatue. Renaming a parameter
    // leaves its key unchanged unless the literal is edited too.
    if (!medalStatue.isNullOrEmpty())
        map["medalStatue"] = medalStatue
    if (!module.isNullOrEmpty())
        map["module"] = module
    if (!momentStream.isNullOrEmpty())
        map["momentStream"] = momentStream
    if (!msgCount.isNullOrEmpty())
        map["msgCount"] = msgCount
    if (!needDatas.isNullOrEmpty())
        map["needDatas"] = needDatas
    if (!numberOfinstallments.isNullOrEmpty())
        map["numberOfinstallments"] = numberOfinstallments
    // orderId is distinct from the lowercase orderid key near the top.
    if (!orderId.isNullOrEmpty())
        map["orderId"] = orderId
    if (!orderPrice.isNullOrEmpty())
        map["orderPrice"] = orderPrice
    if (!orderType.isNullOrEmpty())
        map["orderType"] = orderType
    // otherMap arrives as a string, not a map, so a caller must turn any map into text first; it
    // is stored raw.
    if (!otherMap.isNullOrEmpty())
        map["otherMap"] = otherMap
    if (!pageContent.isNullOrEmpty())
        map["pageContent"] = pageContent
    // payPrice is distinct from the lowercase payprice key. Prices stay strings and go in exactly
    // as passed.
    if (!payPrice.isNullOrEmpty())
        map["payPrice"] = payPrice
    if (!payType.isNullOrEmpty())
        map["payType"] = payType
    if (!proName.isNullOrEmpty())
        map["proName"] = proName
    if (!prodLine.isNullOrEmpty())
        map["prodLine"] = prodLine
    if (!productId.isNullOrEmpty())
        map["productId"] = productId
    if (!productname.isNullOrEmpty())
        map["productname"] = productname
    if (!puncAmount.isNullOrEmpty())
        map["puncAmount"] = puncAmount
    if (!push.isNullOrEmpty())
        map["push"] = push
    if (!questionCount.isNullOrEmpty())
        map["questionCount"] = questionCount
    if (!readStatus.isNullOrEmpty())
        map["readStatus"] = readStatus
    if (!relationId.isNullOrEmpty())
        map["relationId"] = relationId
    if (!remain.isNullOrEmpty())
        map["remain"] = remain
    if (!result.isNullOrEmpty())
        map["result"] = result
    if (!screenMode.isNullOrEmpty())
        map["screenMode"] = screenMode
    if (!selectModel.isNullOrEmpty())
        map["selectModel"] = selectModel
    // skuId is distinct from skuid above, and spuId below is distinct from spuid.
    if (!skuId.isNullOrEmpty())
        map["skuId"] = skuId
    if (!skuTag.isNullOrEmpty())
        map["skuTag"] = skuTag
    if (!spreadContent.isNullOrEmpty())
        map["spreadContent"] = spreadContent
    if (!spreadId.isNullOrEmpty())
        map["spreadId"] = spreadId
    if (!spuId.isNullOrEmpty())
        map["spuId"] = spuId
    if (!spuLoadMoreState.isNullOrEmpty())
        map["spuLoadMoreState"] = spuLoadMoreState
    if (!spuType.isNullOrEmpty())
        map["spuType"] = spuType
    if (!subExeId.isNullOrEmpty())
        map["subExeId"] = subExeId
    // sub_lesson_id and sublesson_type keep their underscores in the key, unlike the camel-case
    // fields around them.
    if (!sub_lesson_id.isNullOrEmpty())
        map["sub_lesson_id"] = sub_lesson_id
    if (!sublesson_type.isNullOrEmpty())
        map["sublesson_type"] = sublesson_type
    if (!tabId.isNullOrEmpty())
        map["tabId"] = tabId
    // tabName and tabname, checked next, are two separate keys.
    if (!tabName.isNullOrEmpty())
        map["tabName"] = tabName
    if (!tabname.isNullOrEmpty())
        map["tabname"] = tabname
    if (!tags.isNullOrEmpty())
        map["tags"] = tags
    if (!targetName.isNullOrEmpty())
        map["targetName"] = targetName
    if (!time_type.isNullOrEmpty())
        map["time_type"] = time_type
    if (!track.isNullOrEmpty())
        map["track"] = track
    // url is stored as passed, with no escaping, unlike title.
    if (!url.isNullOrEmpty())
        map["url"] = url
    if (!userState.isNullOrEmpty())
        map["userState"] = userState
    if (!value_id.isNullOrEmpty())
        map["value_id"] = value_id
    if (!workOrderId.isNullOrEmpty())
        map["workOrderId"] = workOrderId
    if (!workOrderReply.isNullOrEmpty())
        map["workOrderReply"] = workOrderReply
    if (!workOrderStatus.isNullOrEmpty())
        map["workOrderStatus"] = workOrderStatus
    if (!wsType.isNullOrEmpty())
        map["wsType"] = wsType
    if (!x.isNullOrEmpty())
        map["x"] = x
    if (!z.isNullOrEmpty())
        map["z"] = z
    // pram1 to pram4 are stored under exactly those keys.
    if (!pram1.isNullOrEmpty())
        map["pram1"] = pram1
    if (!pram2.isNullOrEmpty())
        map["pram2"] = pram2
    if (!pram3.isNullOrEmpty())
        map["pram3"] = pram3
    if (!pram4.isNullOrEmpty())
        map["pram4"] = pram4
    // The map is empty when every argument is null or empty; the result is never null.
    return map
}

/**
 * The app's tracked events. The reported name is the constant's own name and the category the
 * AppCategory's name; desc says what kind of event it is. Only appStart is uploaded at once, the
 * others go with the next batch.
 */
enum class AppEvent(
    val category: AppCategory,
    val desc: String,
    val isUpload: Boolean
) : AppEventInterface {
    /**
     * Entries run in character-code order of their names, which is why WeChatBindClick, with its
     * uppercase first letter, comes before aADClick. Each entry's arguments fill category, desc
     * and isUpload in that order.
     */
    WeChatBindClick(AppCategory.appClick, "点击", false),
    aADClick(AppCategory.appClick, "点击", false),
    aboutUSClick(AppCategory.appClick, "点击", false),
    /**
     * Casing inside names varies between entries (aboutUsPageview here, addrManagementPageView
     * below). Because the reported event name is the constant's name, that casing cannot be made
     * uniform without changing what is reported.
     */
    aboutUsPageview(AppCategory.appPageView, "页面浏览", false),
    activityClick(AppCategory.appClick, "点击", false),
    adFloatClick(AppCategory.appClick, "点击", false),
    adSpaceClick(AppCategory.appClick, "点击", false),
    adWindowClick(AppCategory.appClick, "点击", false),
    /**
     * In each entry shown, desc follows the category: appShow entries use "展示", appClick "点击",
     * appPageView "页面浏览", appScroll "滚动/刷新" and appOther "其他事件". A new entry should copy the desc
     * of its category's other entries.
     */
    adWindowShow(AppCategory.appShow, "展示", false),
    addAddressBtnClick(AppCategory.appClick, "点击", false),
    addWeChatPageview(AppCategory.appPageView, "页面浏览", false),
    addrManagementClick(AppCategory.appClick, "点击", false),
    addrManagementPageView(AppCategory.appPageView, "页面浏览", false),
    addressClick(AppCategory.appClick, "点击", false),
    addressFilterClick(AppCategory.appClick, "点击", false),
    allAnalysisClick(AppCategory.appClick, "点击", false),
    allChooseClick(AppCategory.appClick, "点击", false),
    allStartClick(AppCategory.appClick, "点击", false),
    allWithdrawClick(AppCategory.appClick, "点击", false),
    answerCardClick(AppCategory.appClick, "点击", false),
    answerCardShow(AppCategory.appShow, "展示", false),
    answerSheetPageview(AppCategory.appPageView, "页面浏览", false),
    /**
     * appStart has a category of its own, AppCategory.appStart, and its own desc rather than one
     * of the shared texts.
     */
    appStart(AppCategory.appStart, "app启动", true),
    applyRefundClick(AppCategory.appClick, "点击", false),
    applyWithdrawClick(AppCategory.appClick, "点击", false),
    articlePageView(AppCategory.appPageView, "页面浏览", false),
    attendanceClick(AppCategory.appClick, "点击", false),
    audioPlaybackPageView(AppCategory.appPageView, "页面浏览", false),
    autoPauseShow(AppCategory.appShow, "展示", false),
    bADClick(AppCategory.appClick, "点击", false),
    backClick(AppCategory.appClick, "点击", false),
    backListClick(AppCategory.appClick, "点击", false),
    backOff5sClick(AppCategory.appClick, "点击", false),
    bannerClick(AppCategory.appClick, "点击", false),
    bannerShow(AppCategory.appShow, "展示", false),
    /**
     * brandflipping is one of the all-lowercase names filed under appOther; such names are
     * reported exactly as written.
     */
    brandflipping(AppCategory.appOther, "其他事件", false),
    calendarClick(AppCategory.appClick, "点击", false),
    calendarSyncCancelClick(AppCategory.appClick, "点击", false),
    calendarSyncClick(AppCategory.appClick, "点击", false),
    calendarSyncNowClick(AppCategory.appClick, "点击", false),
    calendarSyncWindowShow(AppCategory.appShow, "展示", false),
    cancelApplicationClick(AppCategory.appClick, "点击", false),
    cancelClick(AppCategory.appClick, "点击", false),
    cancelManagementClick(AppCategory.appClick, "点击", false),
    cancelOrderClick(AppCategory.appClick, "点击", false),
    cancelSubmitClick(AppCategory.appClick, "点击", false),
    capsuleClick(AppCategory.appClick, "点击", false),
    cashBackMissionClick(AppCategory.appClick, "点击", false),
    challengeCheckDiaryPageView(AppCategory.appPageView, "页面浏览", false),
    challengeDataPageView(AppCategory.appPageView, "页面浏览", false),
    challengeDiaryLabelClick(AppCategory.appClick, "点击", false),
    challengeDiaryLikeClick(AppCategory.appClick, "点击", false),
    changePasswordClick(AppCategory.appClick, "点击", false),
    changeSpeedClick(AppCategory.appClick, "点击", false),
    changeTelClick(AppCategory.appClick, "点击", false),
    channelSettingClick(AppCategory.appClick, "点击", false),
    channelSettingFinishClick(AppCategory.appClick, "点击", false),
    /**
     * channelSettingPageShow ends in Show but is filed under appPageView. The category comes only
     * from the first argument, never from the name's ending.
     */
    channelSettingPageShow(AppCategory.appPageView, "页面浏览", false),
    checkDeliveryClick(AppCategory.appClick, "点击", false),
    choicePicClick(AppCategory.appClick, "点击", false),
    clanentryclick(AppCategory.appClick, "点击", false),
    clickinitiateteam(AppCategory.appClick, "点击", false),
    clickoncontent(AppCategory.appClick, "点击", false),
    closeAdWindowClick(AppCategory.appClick, "点击", false),
    closeButtonClick(AppCategory.appClick, "点击", false),
    closeInstalWindowClick(AppCategory.appClick, "点击", false),
    closePunchInWindowClick(AppCategory.appClick, "点击", false),
    closeSignupWindowClick(AppCategory.appClick, "点击", false),
    closeSystemMessagesCancelClick(AppCategory.appClick, "点击", false),
    closeSystemMessagesConfirmClick(AppCategory.appClick, "点击", false),
    closeSystemMessagesWindowShow(AppCategory.appShow, "展示", false),
    closeUserInfoWindowClick(AppCategory.appClick, "点击", false),
    collectBtnClick(AppCategory.appClick, "点击", false),
    columnClick(AppCategory.appClick, "点击", false),
    columnHomePageView(AppCategory.appPageView, "页面浏览", false),
    commentMessageListPageView(AppCategory.appPageView, "页面浏览", false),
    commentsback(AppCategory.appOther, "其他事件", false),
    commentthedetails(AppCategory.appOther, "其他事件", false),
    completeClick(AppCategory.appClick, "点击", false),
    confirmBtnClick(AppCategory.appClick, "点击", false),
    confirmCardShow(AppCategory.appShow, "展示", false),
    confirmClick(AppCategory.appClick, "点击", false),
    connectServerClick(AppCategory.appClick, "点击", false),
    contentClick(AppCategory.appClick, "点击", false),
    continueAnswerClick(AppCategory.appClick, "点击", false),
    couponClick(AppCategory.appClick, "点击", false),
    couponSignupWindowClick(AppCategory.appClick, "点击", false),
    courseCalendarPageView(AppCategory.appPageView, "页面浏览", false),
    courseClick(AppCategory.appClick, "点击", false),
    courseDownloadClick(AppCategory.appClick, "点击", false),
    courseEvaluationPageView(AppCategory.appPageView, "页面浏览", false),
    courseNoticeClick(AppCategory.appClick, "点击", false),
    courseStatusClick(AppCategory.appClick, "点击", false),
    courseUpgradeClick(AppCategory.appClick, "点击", false),
    dataClick(AppCategory.appClick, "点击", false),
    dataDownloadClick(AppCategory.appClick, "点击", false),
    deleteAddressClick(AppCategory.appClick, "点击", false),
    deleteClick(AppCategory.appClick, "点击", false),
    deleteMessageClick(AppCategory.appClick, "点击", false),
    deleteWordClick(AppCategory.appClick, "点击", false),
    deliveryTimeClick(AppCategory.appClick, "点击", false),
    detailsgroup(AppCategory.appOther, "其他事件", false),
    diaryLikeClick(AppCategory.appClick, "点击", false),
    doneCancelClick(AppCategory.appClick, "点击", false),
    doneLookAnswerClick(AppCategory.appClick, "点击", false),
    doneOneMoreClick(AppCategory.appClick, "点击", false),
    downloadCenterClick(AppCategory.appClick, "点击", false),
    downloadCenterPageView(AppCategory.appPageView, "页面浏览", false),
    downloadClick(AppCategory.appClick, "点击", false),
    downloadListTabClick(AppCategory.appClick, "点击", false),
    downloadMissonClick(AppCategory.appClick, "点击", false),
    downloadedFileClick(AppCategory.appClick, "点击", false),
    downloadedFileDetailPageView(AppCategory.appPageView, "页面浏览", false),
    downloadedLessonClick(AppCategory.appClick, "点击", false),
    downloadedMaterialClick(AppCategory.appClick, "点击", false),
    dynamiccomments(AppCategory.appOther, "其他事件", false),
    dynamicdeletesuccess(AppCategory.appOther, "其他事件", false),
    /**
     * dynamicdetailsbrowsing has no PageView ending yet is a page-view event. Finding every page
     * view means searching by category, not by name.
     */
    dynamicdetailsbrowsing(AppCategory.appPageView, "页面浏览", false),
    dynamicreportsuccessful(AppCategory.appOther, "其他事件", false),
    editAddressClick(AppCategory.appClick, "点击", false),
    editClick(AppCategory.appClick, "点击", false),
    editCourseStatusClick(AppCategory.appClick, "点击", false),
    editDeliveryPageView(AppCategory.appPageView, "页面浏览", false),
    editDeliveryTimeClick(AppCategory.appClick, "点击", false),
    editExpressClick(AppCategory.appClick, "点击", false),
    editFlagBtnClick(AppCategory.appClick, "点击", false),
    editFlagPageView(AppCategory.appPageView, "页面浏览", false),
    editReceiptInformationClick(AppCategory.appClick, "点击", false),
    electivesClick(AppCategory.appClick, "点击", false),
    errorWordClick(AppCategory.appClick, "点击", false),
    errorWordNoteClick(AppCategory.appClick, "点击", false),
    /**
     * errorWordNotePageShow, like channelSettingPageShow, is a page view despite its Show ending.
     */
    errorWordNotePageShow(AppCategory.appPageView, "页面浏览", false),
    examBtnClick(AppCategory.appClick, "点击", false),
    examCardShow(AppCategory.appShow, "展示", false),
    examClick(AppCategory.appClick, "点击", false),
    explainClick(AppCategory.appClick, "点击", false),
    featuredClick(AppCategory.appClick, "点击", false),
    featuredShow(AppCategory.appShow, "展示", false),
    feedbackMessageClick(AppCategory.appClick, "点击", false),
    fileClick(AppCategory.appClick, "点击", false),
    finishClick(AppCategory.appClick, "点击", false),
    followBtnClick(AppCategory.appClick, "点击", false),
    followColumnClick(AppCategory.appClick, "点击", false),
    /**
     * followColumnScroll uses appScroll. That category covers both scroll and refresh entries,
     * such as pullDownToRefresh and spuLoadMore.
     */
    followColumnScroll(AppCategory.appScroll, "滚动/刷新", false),
    followLoginClick(AppCategory.appClick, "点击", false),
    followStatusClick(AppCategory.appClick, "点击", false),
    fordetailsclick(AppCategory.appClick, "点击", false),
    forward5sClick(AppCategory.appClick, "点击", false),
    getCourseClick(AppCategory.appClick, "点击", false),
    gradeClick(AppCategory.appClick, "点击", false),
    groupBtnClick(AppCategory.appClick, "点击", false),
    groupBuyCardClick(AppCategory.appClick, "点击", false),
    groupBuyDetailClick(AppCategory.appClick, "点击", false),
    groupWindowShow(AppCategory.appShow, "展示", false),
    groupclick(AppCategory.appClick, "点击", false),
    grouplistbrowsing(AppCategory.appPageView, "页面浏览", false),
    haveClassTipShow(AppCategory.appShow, "展示", false),
    homePageView(AppCategory.appPageView, "页面浏览", false),
    iconClick(AppCategory.appClick, "点击", false),
    immediatelytojoin(AppCategory.appOther, "其他事件", false),
    informationclick(AppCategory.appClick, "点击", false),
    instalWindowClick(AppCategory.appClick, "点击", false),
    instalWindowShow(AppCategory.appShow, "展示", false),
    instalmentClick(AppCategory.appClick, "点击", false),
    interactivemessage(AppCategory.appOther, "其他事件", false),
    inviteClick(AppCategory.appClick, "点击", false),
    klivePageView(AppCategory.appPageView, "页面浏览", false),
    knownBtnClick(AppCategory.appClick, "点击", false),
    lastWordClick(AppCategory.appClick, "点击", false),
    launchPageView(AppCategory.appPageView, "页面浏览", false),
    leaveMessageClick(AppCategory.appClick, "点击", false),
    lessonClick(AppCategory.appClick, "点击", false),
    lessonDownloadLisBtnClick(AppCategory.appClick, "点击", false),
    lessonDownloadListClick(AppCategory.appClick, "点击", false),
    lessonDownloadListPageView(AppCategory.appPageView, "页面浏览", false),
    lessonDownloadManagementPageView(AppCategory.appPageView, "页面浏览", false),
    lessonEditListBtnClick(AppCategory.appClick, "点击", false),
    lessonEditListClick(AppCategory.appClick, "点击", false),
    lessonEvaluationClick(AppCategory.appClick, "点击", false),
    lessonStartTimeClick(AppCategory.appClick, "点击", false),
    lightOffBtnClick(AppCategory.appClick, "点击", false),
    lightOnBtnClick(AppCategory.appClick, "点击", false),
    likeMessageListPageView(AppCategory.appPageView, "页面浏览", false),
    listTabClick(AppCategory.appClick, "点击", false),
    liveAndPlaybackPageView(AppCategory.appPageView, "页面浏览", false),
    livereplayUse4G(AppCategory.appOther, "其他事件", false),
    loginClick(AppCategory.appClick, "点击", false),
    loginPageview(AppCategory.appPageView, "页面浏览", false),
    /**
     * loginSuccess is the one entry in category login. Its desc differs from the shared click and
     * page-view texts.
     */
    loginSuccess(AppCategory.login, "登录成功", false),
    managementClick(AppCategory.appClick, "点击", false),
    materialClick(AppCategory.appClick, "点击", false),
    materialDownloadPageview(AppCategory.appPageView, "页面浏览", false),
    medalClick(AppCategory.appClick, "点击", false),
    medalDetailPageView(AppCategory.appPageView, "页面浏览", false),
    menuBtnClick(AppCategory.appClick, "点击", false),
    messageBtnClick(AppCategory.appClick, "点击", false),
    messageCardClick(AppCategory.appClick, "点击", false),
    messageLikeBtnClick(AppCategory.appClick, "点击", false),
    messagePageView(AppCategory.appPageView, "页面浏览", false),
    messagePushUse(AppCategory.appOther, "其他事件", false),
    missionContinueClick(AppCategory.appClick, "点击", false),
    missionLessonClick(AppCategory.appClick, "点击", false),
    missionListenClick(AppCategory.appClick, "点击", false),
    missionOneMoreClick(AppCategory.appClick, "点击", false),
    missionPracticeClick(AppCategory.appClick, "点击", false),
    missionStartClick(AppCategory.appClick, "点击", false),
    missionWindowBackClick(AppCategory.appClick, "点击", false),
    missionWindowConfirmClick(AppCategory.appClick, "点击", false),
    missionWindowShow(AppCategory.appShow, "展示", false),
    missionWordClick(AppCategory.appClick, "点击", false),
    missionWxserviceClick(AppCategory.appClick, "点击", false),
    moreClick(AppCategory.appClick, "点击", false),
    morePunchInRecordClick(AppCategory.appClick, "点击", false),
    moreTyingProductClick(AppCategory.appClick, "点击", false),
    myAccountClick(AppCategory.appClick, "点击", false),
    myAccountPageview(AppCategory.appPageView, "页面浏览", false),
    myAdmissionClick(AppCategory.appClick, "点击", false),
    myCollectClick(AppCategory.appClick, "点击", false),
    myCouponClick(AppCategory.appClick, "点击", false),
    myCoursePageview(AppCategory.appPageView, "页面浏览", false),
    myDownloadClick(AppCategory.appClick, "点击", false),
    myDownloadDetailPageView(AppCategory.appPageView, "页面浏览", false),
    myDownloadPageView(AppCategory.appPageView, "页面浏览", false),
    myExpressPageView(AppCategory.appPageView, "页面浏览", false),
    myFileClick(AppCategory.appClick, "点击", false),
    myGroupBuyClick(AppCategory.appClick, "点击", false),
    myGroupBuyPageView(AppCategory.appPageView, "页面浏览", false),
    myIncomeClick(AppCategory.appClick, "点击", false),
    myIncomePageview(AppCategory.appPageView, "页面浏览", false),
    myMedalClick(AppCategory.appClick, "点击", false),
    myMedalPageView(AppCategory.appPageView, "页面浏览", false),
    myMessageClick(AppCategory.appClick, "点击", false),
    myOrderClick(AppCategory.appClick, "点击", false),
    myOrderPageview(AppCategory.appPageView, "页面浏览", false),
    myProfileClick(AppCategory.appClick, "点击", false),
    myProfilePageview(AppCategory.appPageView, "页面浏览", false),
    nextAudioClick(AppCategory.appClick, "点击", false),
    nextBtnClick(AppCategory.appClick, "点击", false),
    nextDayShow(AppCategory.appShow, "展示", false),
    nextPracticeClick(AppCategory.appClick, "点击", false),
    nextWordClick(AppCategory.appClick, "点击", false),
    nickNameClick(AppCategory.appClick, "点击", false),
    nowLiveWindowClick(AppCategory.appClick, "点击", false),
    nowLiveWindowShow(AppCategory.appShow, "展示", false),
    nowMissionStartClick(AppCategory.appClick, "点击", false),
    numberClick(AppCategory.appClick, "点击", false),
    offlinedownloadUse4G(AppCategory.appOther, "其他事件", false),
    openPushClick(AppCategory.appClick, "点击", false),
    openwechatClick(AppCategory.appClick, "点击", false),
    orderBtnClick(AppCategory.appClick, "点击", false),
    orderClick(AppCategory.appClick, "点击", false),
    orderConfirmPageView(AppCategory.appPageView, "页面浏览", false),
    /**
     * orderCreateSuccess is filed under enrollCourse, not a click or page category.
     */
    orderCreateSuccess(AppCategory.enrollCourse, "下单成功", false),
    orderDetailClick(AppCategory.appClick, "点击", false),
    orderDetailPageView(AppCategory.appPageView, "页面浏览", false),
    pauseAnswerClick(AppCategory.appClick, "点击", false),
    pauseCardShow(AppCategory.appShow, "展示", false),
    pauseClick(AppCategory.appClick, "点击", false),
    payBtnClick(AppCategory.appClick, "点击", false),
    payCenterPageView(AppCategory.appPageView, "页面浏览", false),
    payClick(AppCategory.appClick, "点击", false),
    payMethodClick(AppCategory.appClick, "点击", false),
    personalCenterPageview(AppCategory.appPageView, "页面浏览", false),
    picClick(AppCategory.appClick, "点击", false),
    playbackOrderClick(AppCategory.appClick, "点击", false),
    portraitClick(AppCategory.appClick, "点击", false),
    postlivegroup(AppCategory.appOther, "其他事件", false),
    postwordsteam(AppCategory.appOther, "其他事件", false),
    practiceClick(AppCategory.appClick, "点击", false),
    practiceFinishClick(AppCategory.appClick, "点击", false),
    practiceQuitClick(AppCategory.appClick, "点击", false),
    practiceShow(AppCategory.appShow, "展示", false),
    practiceToolClick(AppCategory.appClick, "点击", false),
    previousAudioClick(AppCategory.appClick, "点击", false),
    previousBtnClick(AppCategory.appClick, "点击", false),
    promotionClick(AppCategory.appClick, "点击", false),
    /**
     * pullDownToRefresh and pulldownToRefresh, next, differ by one letter's case. They are two
     * constants with two reported names, so merging them would change what is reported.
     */
    pullDownToRefresh(AppCategory.appScroll, "滚动/刷新", false),
    pulldownToRefresh(AppCategory.appScroll, "滚动/刷新", false),
    punchInBtnClick(AppCategory.appClick, "点击", false),
    punchInImageBtnClick(AppCategory.appClick, "点击", false),
    punchInImageShow(AppCategory.appShow, "展示", false),
    punchInImageshareBtnClick(AppCategory.appClick, "点击", false),
    punchInPageView(AppCategory.appPageView, "页面浏览", false),
    punchInRecordClick(AppCategory.appClick, "点击", false),
    punchInRecordPageView(AppCategory.appPageView, "页面浏览", false),
    punchInWindowShow(AppCategory.appShow, "展示", false),
    qaClick(AppCategory.appClick, "点击", false),
    qqGroupClick(AppCategory.appClick, "点击", false),
    questNumClick(AppCategory.appClick, "点击", false),
    questionClick(AppCategory.appClick, "点击", false),
    quitButtonClick(AppCategory.appClick, "点击", false),
    quitClick(AppCategory.appClick, "点击", false),
    receivemessageClick(AppCategory.appClick, "点击", false),
    recommendColumnClick(AppCategory.appClick, "点击", false),
    recommendContentClick(AppCategory.appClick, "点击", false),
    recommendCourseClick(AppCategory.appClick, "点击", false),
    refreshBtnClick(AppCategory.appClick, "点击", false),
    refundReasonClick(AppCategory.appClick, "点击", false),
    rejectmessageClick(AppCategory.appClick, "点击", false),
    releasedynamic(AppCategory.appOther, "其他事件", false),
    releasethebutton(AppCategory.appOther, "其他事件", false),
    reportPageview(AppCategory.appPageView, "页面浏览", false),
    requestRefundPageView(AppCategory.appPageView, "页面浏览", false),
    resetPasswordClick(AppCategory.appClick, "点击", false),
    retrievePasswordClick(AppCategory.appClick, "点击", false),
    retrievePasswordPageview(AppCategory.appPageView, "页面浏览", false),
    saveDeliveryClick(AppCategory.appClick, "点击", false),
    saveQrcodeClick(AppCategory.appClick, "点击", false),
    scanBtnClick(AppCategory.appClick, "点击", false),
    securityAgreementClick(AppCategory.appClick, "点击", false),
    seeMoreClick(AppCategory.appClick, "点击", false),
    selectGradePageView(AppCategory.appPageView, "页面浏览", false),
    selectPortraitClick(AppCategory.appClick, "点击", false),
    selectTargetPageView(AppCategory.appPageView, "页面浏览", false),
    sendqrcodeClick(AppCategory.appClick, "点击", false),
    setClick(AppCategory.appClick, "点击", false),
    setPageview(AppCategory.appPageView, "页面浏览", false),
    settingBtnClick(AppCategory.appClick, "点击", false),
    shareBtnClick(AppCategory.appClick, "点击", false),
    shareChannelClick(AppCategory.appClick, "点击", false),
    /**
     * shareChannelResult uses shareCourse; the click on a share channel just above it is a plain
     * appClick.
     */
    shareChannelResult(AppCategory.shareCourse, "分享结果", false),
    shareClick(AppCategory.appClick, "点击", false),
    shareteam(AppCategory.appOther, "其他事件", false),
    signupClick(AppCategory.appClick, "点击", false),
    signupPageview(AppCategory.appPageView, "页面浏览", false),
    /**
     * signupSuccess is the entry in signUp; signupClick and signupPageview above it are ordinary
     * click and page-view events.
     */
    signupSuccess(AppCategory.signUp, "注册成功", false),
    signupWindowShow(AppCategory.appShow, "展示", false),
    sijiaoGroupClick(AppCategory.appClick, "点击", false),
    skipClick(AppCategory.appClick, "点击", false),
    /**
     * specialListPageShow is another page view with a Show ending.
     */
    specialListPageShow(AppCategory.appPageView, "页面浏览", false),
    speedListClick(AppCategory.appClick, "点击", false),
    spreadClick(AppCategory.appClick, "点击", false),
    spuCardClick(AppCategory.appClick, "点击", false),
    spuCardShow(AppCategory.appShow, "展示", false),
    /**
     * spuLoadMore is a scroll event; createTrackerHashMap has a matching spuLoadMoreState field.
     */
    spuLoadMore(AppCategory.appScroll, "滚动/刷新", false),
    stageGroupClick(AppCategory.appClick, "点击", false),
    stageMissionClick(AppCategory.appClick, "点击", false),
    stageNameClick(AppCategory.appClick, "点击", false),
    stageSortClick(AppCategory.appClick, "点击", false),
    startAnswerClick(AppCategory.appClick, "点击", false),
    startAnswerPageview(AppCategory.appPageView, "页面浏览", false),
    startSubmitClick(AppCategory.appClick, "点击", false),
    starttask(AppCategory.appOther, "其他事件", false),
    stopClick(AppCategory.appClick, "点击", false),
    studyDataClick(AppCategory.appClick, "点击", false),
    subjectGroupClick(AppCategory.appClick, "点击", false),
    subjectSortClick(AppCategory.appClick, "点击", false),
    submitApplicationClick(AppCategory.appClick, "点击", false),
    submitBtnClick(AppCategory.appClick, "点击", false),
    submitClick(AppCategory.appClick, "点击", false),
    submitPicClick(AppCategory.appClick, "点击", false),
    systemMessageListPageView(AppCategory.appPageView, "页面浏览", false),
    systemMessagesRemindClick(AppCategory.appClick, "点击", false),
    /**
     * tabClick and tabclick, next, are separate constants reporting separate names.
     */
    tabClick(AppCategory.appClick, "点击", false),
    tabclick(AppCategory.appClick, "点击", false),
    targetClick(AppCategory.appClick, "点击", false),
    teampagebrowsing(AppCategory.appPageView, "页面浏览", false),
    testIntentionClick(AppCategory.appClick, "点击", false),
    timeSortClick(AppCategory.appClick, "点击", false),
    tomatoIconClick(AppCategory.appClick, "点击", false),
    toolLibraryPageView(AppCategory.appPageView, "页面浏览", false),
    tyingProductClick(AppCategory.appClick, "点击", false),
    tyingProductDetailClick(AppCategory.appClick, "点击", false),
    useCouponClick(AppCategory.appClick, "点击", false),
    useCouponPageView(AppCategory.appPageView, "页面浏览", false),
    userInfoWindowShow(AppCategory.appShow, "展示", false),
    userTermsPageview(AppCategory.appPageView, "页面浏览", false),
    usercomments(AppCategory.appOther, "其他事件", false),
    userfanlistclick(AppCategory.appClick, "点击", false),
    userpagebrowsing(AppCategory.appPageView, "页面浏览", false),
    userpayattentionlist(AppCategory.appOther, "其他事件", false),
    userresponse(AppCategory.appOther, "其他事件", false),
    vitalityvalueclick(AppCategory.appClick, "点击", false),
    wearMedalBtnClick(AppCategory.appClick, "点击", false),
    webViewPage(AppCategory.appPageView, "页面浏览", false),
    wechatBtnClick(AppCategory.appClick, "点击", false),
    wechatGruopClick(AppCategory.appClick, "点击", false),
    withdrawButtonClick(AppCategory.appClick, "点击", false),
    withdrawPageview(AppCategory.appPageView, "页面浏览", false),
    withdrawRecordsClick(AppCategory.appClick, "点击", false),
    withdrawRecordsPageview(AppCategory.appPageView, "页面浏览", false),
    withdrawRuleClick(AppCategory.appClick, "点击", false),
    wordsentrance(AppCategory.appOther, "其他事件", false),
    wormholeBtnClick(AppCategory.appClick, "点击", false),
    wormholeMessageListPageView(AppCategory.appPageView, "页面浏览", false),
    wormholePageView(AppCategory.appPageView, "页面浏览", false),
    /**
     * wormholeTabRefresh is filed under appScroll with the other refresh entries.
     */
    wormholeTabRefresh(AppCategory.appScroll, "滚动/刷新", false),
    wrongAnalysisClick(AppCategory.appClick, "点击", false),
    wxRemindUse(AppCategory.appOther, "其他事件", false),
    /**
     * wxServiceWindowShow and wxServicebWindowShow, next, are distinct constants and are reported
     * under distinct names.
     */
    wxServiceWindowShow(AppCategory.appShow, "展示", false),
    wxServicebWindowShow(AppCategory.appShow, "展示", false),
    wxserviceClick(AppCategory.appClick, "点击", false),
    /**
     * The semicolon ends the entry list; it is required because the class body with the overrides
     * follows.
     */
    wxservicewindowcloseClick(AppCategory.appClick, "点击", false);

    /**
     * Returns the AppCategory constant's name, such as "appClick", so renaming an AppCategory
     * constant changes this value.
     */
    override fun getxCategory(): String = category.name

    /**
     * Hands out the desc text exactly as given in the entry.
     */
    override fun getxDesc(): String = desc

    /**
     * Returns the constructor's isUpload flag unchanged.
     */
    override fun getxIsUpload(): Boolean = isUpload

    /**
     * Uses the enum's built-in name, e.g. "homePageView" for homePageView.
     */
    override fun getxName(): String = name
}
