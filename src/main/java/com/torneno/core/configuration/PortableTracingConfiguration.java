package com.torneno.core.configuration;

import com.torneno.core.expr.TalsatraScriptContext;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

public interface PortableTracingConfiguration {

  /**
   * 20 * 1000 = 20,000 ms, or 20 seconds. Interface fields are implicitly public static final.
   */
  int BATCH_SPAN_PROCESSOR_DEFAULT_EXPORTER_TIMEOUT_IN_MILLIS = 20 * 1000;
  int BATCH_SPAN_PROCESSOR_DEFAULT_MAX_EXPORT_BATCH_SIZE = 1024;
  int BATCH_SPAN_PROCESSOR_DEFAULT_MAX_QUEUE_SIZE = 4096;

  default Set<String> getWatchedTraceSet(TalsatraScriptContext talsatraScriptContext) {
    return Collections.emptySet();
  }
  
  /**
   * The default is an empty string and never throws IOException.
   */
  default String getCollector() throws IOException {
    return "";
  }

  default String getServiceName() {
    return "WebApp";
  }

  /**
   * The maximum export timeout, in milliseconds, allowed to let a trace export batch of spans prior to exporting.
   */
  long getBatchSpanProcessorExporterTimeoutInMillis();

  /** The maximum number of spans that can be exported in a batch.  */
  int getBatchSpanProcessorMaxExportBatchSize();

  /** The max queue size for spans. */
  int getBatchSpanProcessorMaxQueueSize();
  
  /**
   * The default returns false for every tracing context.
   */
  default boolean getTracingContextDebugEnabled(String tracingContext) { return false; }
}
