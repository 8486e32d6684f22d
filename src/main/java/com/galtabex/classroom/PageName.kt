/*
 * Pages a host can be asked to open through ClassroomService.openOtherPage.
 */
package com.galtabex.classroom

enum class PageName {
    COURSE_DETAIL,
    WEB_VIEW
}
