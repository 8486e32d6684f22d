/*
 * The three environments; log passes a true flag for every one but RELEASE.
 */
package com.galtabex.classroom.common

enum class ClassroomEnvironmentType {
    RELEASE, QA, RD
}
