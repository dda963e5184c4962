package com.torneno.core.expr.fn.text;

/**
 * resource_talsatra_internal(bundle, key, arguments...) where only the built-in bundles are at
 * hand, as offline on a device: the text of the key in the bundle, in the context's locale.
 */
public class ResourceTalsatraInternalMinimal extends ResourceFromBundleTalsatraInternal {
}
