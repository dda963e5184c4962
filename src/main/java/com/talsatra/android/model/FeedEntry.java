package com.talsatra.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An entry of a feed. The entries of a task feed are tasks, so an entry is read as a task.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedEntry extends Task {
}
