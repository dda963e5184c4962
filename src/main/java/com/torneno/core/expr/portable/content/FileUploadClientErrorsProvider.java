package com.torneno.core.expr.portable.content;

/**
 * Holds the reasons that offline file uploads failed, by document id; handed to the client
 * evaluation environment.
 */
public interface FileUploadClientErrorsProvider {
}
