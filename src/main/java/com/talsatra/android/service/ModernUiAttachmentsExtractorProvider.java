/*
 * Walks a form's JSON tree depth first and collects the links of its document image components in
 * the order they are found, dropping repeats. Each call to get pairs the JSON with a
 * DocumentImageUrlExtractor built from the session's URI templates and the Application.
 * getAttachments parses the JSON once; collect then recurses through it, handing down the nearest
 * enclosing typed component and whether any enclosing type name contains "Grid".
 */
package com.talsatra.android.service;

import android.app.Application;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.talsatra.android.service.attachmentsExtractor.ComponentUrlExtractor;
import com.talsatra.android.service.attachmentsExtractor.DocumentImageUrlExtractor;
import com.torneno.core.expr.portable.cdt.DocumentImageConstants;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Makes the extractor of the attachments (the document images) that a modern form's JSON shows,
 * so they can be downloaded with the form for offline use.
 */
public class ModernUiAttachmentsExtractorProvider {

    /**
     * Only JSON objects that carry this key are treated as components; the value is the
     * component's type name.
     */
    private static final String TYPE_KEY = "#t";
    /**
     * Matched as a substring, so any type name containing it puts all of that component's
     * descendants in a grid.
     */
    private static final String GRID = "Grid";
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final Application application;

    @Inject
    public ModernUiAttachmentsExtractorProvider(final Application application) {
        this.application = application;
    }

    /**
     * The template provider is read from the session at this call; a later initializeSession swaps
     * in a new provider that this extractor will not see.
     */
    public ModernUiAttachmentsExtractor get(final String uiJson, final SessionManager session) {
        return new ModernUiAttachmentsExtractor(uiJson,
                new DocumentImageUrlExtractor(session.getUriTemplateProvider(), application));
    }

    /**
     * The URLs of the document images of one form's JSON.
     */
    public static class ModernUiAttachmentsExtractor {
        private final String uiJson;
        private final ComponentUrlExtractor documentImageExtractor;

        ModernUiAttachmentsExtractor(final String uiJson, final ComponentUrlExtractor documentImageExtractor) {
            this.uiJson = uiJson;
            this.documentImageExtractor = documentImageExtractor;
        }

        /**
         * Each document image gives its URL once; JSON that cannot be read gives none.
         */
        public Set<String> getAttachments() {
            // LinkedHashSet keeps first-found order and drops a URL that two images share.
            final Set<String> attachments = new LinkedHashSet<>();
            try {
                // The root has no enclosing component and is not in a grid.
                collect(MAPPER.readTree(uiJson), null, false, attachments);
            } catch (IOException e) {
                // readTree fails before collect runs, so unreadable JSON yields an empty set
                // rather than an exception.
                Timber.w(e, "The form's JSON could not be read for its attachments.");
            }
            return attachments;
        }

        private void collect(final JsonNode node, final JsonNode parentComponent, final boolean isInGrid,
                             final Set<String> attachments) {
            if (node == null) {
                return;
            }
            JsonNode component = parentComponent;
            boolean inGrid = isInGrid;
            // Arrays and objects without a type key are not components: they pass on the parent
            // and grid flag they received unchanged.
            if (node.isObject() && node.has(TYPE_KEY)) {
                final String type = node.get(TYPE_KEY).asText();
                if (DocumentImageConstants.LOCAL_PART.equals(type)) {
                    // The extractor gets the enclosing component and grid flag, not the image
                    // node's own; a null link is skipped.
                    final String link = documentImageExtractor.extractLink(node, parentComponent, isInGrid);
                    if (link != null) {
                        attachments.add(link);
                    }
                    // The image's own children are not searched.
                    return;
                }
                component = node;
                // Once set, the flag stays true below: Grid > Column > image gives inGrid true
                // with the Column as parent.
                inGrid = isInGrid || type.contains(GRID);
            }
            // elements() yields array items and object field values, and nothing for scalar
            // values, so recursion stops at the leaves.
            final Iterator<JsonNode> children = node.elements();
            while (children.hasNext()) {
                collect(children.next(), component, inGrid, attachments);
            }
        }
    }
}
