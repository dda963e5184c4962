package com.talsatra.android.model.relatedactions;

/**
 * A related action of a record, as the record view offers it for the record at hand. The record's
 * details keep the list of those loaded for the current view (see RecordDetailsFeed).
 */
public class RelatedAction {
}
