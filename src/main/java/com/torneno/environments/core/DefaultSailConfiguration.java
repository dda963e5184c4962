package com.torneno.environments.core;

import com.torneno.core.configuration.PortableSailConfiguration;

/**
 * The SAIL settings of an environment that configures none: the defaults of
 * {@link PortableSailConfiguration}.
 */
public class DefaultSailConfiguration implements PortableSailConfiguration {
}
