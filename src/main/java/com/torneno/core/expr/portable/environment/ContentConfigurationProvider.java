package com.torneno.core.expr.portable.environment;

/**
 * Supplies the configuration of the document content the links point at.
 */
public interface ContentConfigurationProvider {

  ContentConfiguration getContentConfiguration();

  interface ContentConfiguration {

    /**
     * Whether documents may still be served from the older, unprotected endpoint.
     */
    boolean isDocInsecureEndpointEnabled();
  }
}
