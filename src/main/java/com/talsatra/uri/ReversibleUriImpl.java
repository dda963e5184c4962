package com.talsatra.uri;

/**
 * {@link ReversibleUri} holding the end offset of each literal and of each variable of an expression.
 */
public class ReversibleUriImpl implements ReversibleUri {

    private final String uri;

    private final int[] bounds;

    public ReversibleUriImpl(String uri, int[] bounds) {
        this.uri = uri;
        this.bounds = bounds;
    }

    @Override
    public String getUri() {
        return uri;
    }

    public int[] getBounds() {
        return bounds;
    }

    @Override
    public String toString() {
        return uri;
    }
}
