package com.talsatra.android.service;

import android.net.Uri;

import com.talsatra.android.Utils;
import com.torneno.type.cdt.AbstractCdt;

import javax.inject.Inject;

/**
 * Resolves the links the app is opened with: a link's uri to the link value it stands for, and the
 * opaque id of a quick task to the task's id.
 */
public class LinkService {

    private final TemplateFactory templates;
    private final SessionManager session;
    private final FormService formService;
    private final FeedService feedService;

    @Inject
    public LinkService(final TemplateFactory templates, final SessionManager session, final FormService formService,
                       final FeedService feedService) {
        this.templates = templates;
        this.session = session;
        this.formService = formService;
        this.feedService = feedService;
    }

    /**
     * The link value (a CDT) the server gives for the link's uri.
     */
    public AbstractCdt resolveLink(final Uri linkUri) {
        return templates.createTemplate(new AbstractCdtHttpMessageConverter(session.getTypeService(), session))
                .getForObject(Utils.androidUriToJavaUri(linkUri), AbstractCdt.class);
    }

    /**
     * The id of the task that the opaque id names, as the task's attributes tell it.
     */
    public String getTaskIdForQuickTask(final String opaqueId) {
        return feedService.getTaskFormAttributes(formService.getTaskFeedAttributeUri(opaqueId)).getTaskId();
    }
}
