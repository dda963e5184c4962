package com.talsatra.uri;

import java.util.Map;

/**
 * A uri template whose expansions can be matched back exactly, whatever the values hold.
 */
public interface ReversibleUriTemplate {

    ReversibleUri expand(Map<String, Object> values);

    Map<String, Object> match(ReversibleUri uri);
}
