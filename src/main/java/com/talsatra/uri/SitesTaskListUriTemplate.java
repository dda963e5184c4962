package com.talsatra.uri;

import com.torneno.core.expr.portable.cdt.TempoTasksTabLinkConstants;

/**
 * Expands the uri of a site's task list from the list's identifier ({taskListId}).
 */
public class SitesTaskListUriTemplate {

    private static final UriTemplateKey URI_TEMPLATE_KEY = UriTemplateKey.builder(TempoTasksTabLinkConstants.QNAME)
        .setRel("x-task-list")
        .build();

    private final UriTemplate template;

    public SitesTaskListUriTemplate(UriTemplateProvider templateProvider) {
        this.template = templateProvider == null ? null : templateProvider.getUriTemplate(URI_TEMPLATE_KEY);
    }

    /**
     * Null when the server sent no template for task lists.
     */
    public String getListUri(String taskListId) {
        return template == null ? null : template.expand("taskListId", taskListId);
    }
}
