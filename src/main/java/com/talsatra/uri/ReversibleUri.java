package com.talsatra.uri;

/**
 * An expanded uri that remembers where each template component ended, so it can be matched back.
 */
public interface ReversibleUri {

    String getUri();
}
