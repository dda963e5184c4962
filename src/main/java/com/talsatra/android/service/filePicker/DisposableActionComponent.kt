/*
 * Defines a single dispose hook for components holding releasable resources.
 */
package com.talsatra.android.service.filePicker

interface DisposableActionComponent {
    fun dispose()
}
