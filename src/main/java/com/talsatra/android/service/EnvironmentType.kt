/*
 * Three environment kinds: TEMPO, SITE and ERROR.
 */
package com.talsatra.android.service

enum class EnvironmentType {
    TEMPO,
    SITE,
    ERROR
}
