/*
 * Declares how a disposable action component is handed to a registry.
 */
package com.talsatra.android.service.filePicker

interface DisposableActionRegistry {
    fun addDisposableComponent(component: DisposableActionComponent)
}
