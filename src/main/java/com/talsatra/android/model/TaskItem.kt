/*
 * Models one task entry read by Jackson, keeping the deadline and assigned time as raw strings and
 * parsing them into Date values lazily, and derives a feed entry id from the task id.
 */
package com.talsatra.android.model

import com.talsatra.android.Dates
import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.util.Date

/**
 * Jackson binds fields directly whatever their visibility, and skips unknown JSON properties
 * instead of failing.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class TaskItem(
  var id: String? = null,
  var displayName: String? = null,
  var deadline: String? = null,
  var assignedTime: String? = null,
  var assignees: List<Assignee> = emptyList(),
  var priority: Priority = Priority.NORMAL,
  var favorite: Boolean = false,
  var overdue: Boolean = false,
  var offlineEnabled: Boolean = false,
  var autoDownloadable: Boolean = false,
  var acceptLink: String? = null,
  var formUiLink: String? = null,
  var attributesLink: String? = null,
  var statusLink: String? = null,
  var legacyForm: Boolean = false
) {
  /**
   * Parsed on first access and then cached, so a later change to deadline is not seen; a null
   * deadline gives null without calling the parser.
   */
  val taskDeadlineTimestamp: Date? by lazy {
    this.deadline?.let { Dates.parseRFC3339Date(it) }
  }
  val taskAssignedTimestamp: Date by lazy { Dates.parseRFC3339Date(assignedTime) }
  val feedEntryId: String
    get() {
      // Recomputed on every read, so it follows changes to id.
      return FeedEntryCategory.TASK.addIdPrefix(id)
    }
}
