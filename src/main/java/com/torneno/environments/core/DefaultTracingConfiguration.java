package com.torneno.environments.core;

import com.torneno.core.configuration.PortableTracingConfiguration;

/**
 * The tracing settings of an environment that configures none: the batch span processor defaults.
 */
public class DefaultTracingConfiguration implements PortableTracingConfiguration {

  @Override
  public long getBatchSpanProcessorExporterTimeoutInMillis() {
    return BATCH_SPAN_PROCESSOR_DEFAULT_EXPORTER_TIMEOUT_IN_MILLIS;
  }

  @Override
  public int getBatchSpanProcessorMaxExportBatchSize() {
    return BATCH_SPAN_PROCESSOR_DEFAULT_MAX_EXPORT_BATCH_SIZE;
  }

  @Override
  public int getBatchSpanProcessorMaxQueueSize() {
    return BATCH_SPAN_PROCESSOR_DEFAULT_MAX_QUEUE_SIZE;
  }
}
