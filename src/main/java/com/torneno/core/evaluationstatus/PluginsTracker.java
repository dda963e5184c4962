/*
 * Tracks plugin function calls that are in flight and, once heap use crosses a configured
 * percentage, logs one comma-separated line per tracked call. Callers register a user and a
 * function name with a stopwatch and an optional memory snapshot. When the call ends they close
 * the returned handle, which drops the entry from a concurrent map. A single daemon thread runs
 * this object as a task that checks the heap, sleeps for the configured interval and resubmits
 * itself. A flag shared between checks makes the dump happen once per stretch of high memory
 * rather than on every interval.
 */
package com.torneno.core.evaluationstatus;

import com.torneno.common.monitoring.HeapSpaceMonitor;
import com.torneno.common.monitoring.Stopwatch;
import com.torneno.core.configuration.PortableSailConfiguration;
import com.torneno.core.expr.PluginsRegister;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class tracks the plugin functions currently running.
 * Once the heap usage reaches the configured threshold it will check the map object.
 * If the map is not empty it will write an info log entry per running function into
 * plugin_functions_running_during_high_system_memory.
 */
public class PluginsTracker implements PluginsRegister, Runnable {
	/**
	 * Process-wide instance, created lazily under the class lock by get.
	 */
	private static PluginsTracker INSTANCE;
	// Note this needs to be comma separated, not tab separated.
	private static final Logger LOG = LoggerFactory.getLogger("com.talsatra.perflogs.plugin_functions_running_during_high_system_memory");
	/**
	 * Keys compare by identity, so two concurrent calls with the same user and function name are
	 * tracked as separate entries, and each close removes its own entry.
	 */
	private final Map<FunctionUserPair, ObjectInfoDetails> map = new ConcurrentHashMap<>();
	private HeapSpaceMonitor heapSpaceMonitor = new HeapSpaceMonitor();
	private final PortableSailConfiguration portableSailConfiguration;
	/**
	 * Set when a dump has been written for the current high-memory stretch. It is cleared once
	 * usage falls below the threshold or the threshold is negative, which lets the next stretch
	 * log again.
	 */
	private boolean isUnderHighMemoryPressure;
	private final ExecutorService executorService;

	private PluginsTracker(PortableSailConfiguration portableSailConfiguration, ExecutorService executorService) {
		this.portableSailConfiguration = portableSailConfiguration;
		this.isUnderHighMemoryPressure = false;
		this.executorService = executorService;
		// Starting the loop in the constructor means the first check can run as soon as the
		// instance exists, before get has returned it.
		executorService.submit(this);
	}

	/**
	 * The configuration takes effect only on the call that creates the instance; later calls get
	 * the existing instance, and their argument is ignored.
	 */
	public static synchronized PluginsTracker get(PortableSailConfiguration portableSailConfiguration) {
		if (INSTANCE == null) {
			INSTANCE = new PluginsTracker(portableSailConfiguration,
					Executors.newSingleThreadExecutor(runnable -> {
						Thread t = new Thread(runnable);
						// A daemon thread does not keep the JVM alive, so the endless loop does
						// not block shutdown.
						t.setDaemon(true);
						t.setName("Talsatra Plugins Tracker Daemon");
						return t;
					}));
		}
		return INSTANCE;
	}

	/**
	 * Builds a separate instance that is not stored as the singleton and runs its loop on the
	 * given executor.
	 */
	public static PluginsTracker createForTest(PortableSailConfiguration portableSailConfiguration, ExecutorService executorService) {
		return new PluginsTracker(portableSailConfiguration, executorService);
	}

	@Override
	public void run() {
		// The finally block reschedules even when the check throws, so one failure does not end
		// the loop.
		try {
			logUnderHighMemory(portableSailConfiguration);
		} finally {
			// Ensure we sleep before submitting again so we only wake once an interval
			long logIntervalMs = portableSailConfiguration.getAllPluginsLogIntervalMs();
			try {
				Thread.sleep(logIntervalMs);
			} catch (InterruptedException ignored) {
				// Still have to reschedule when interrupted
			}
			// With the single-thread executor from get, each run is queued behind the current one,
			// so runs never overlap.
			executorService.submit(this);
		}
	}

	/**
	 * A negative threshold disables dumping. Example with threshold 80: heap at 85, two tracked
	 * calls and the flag clear sets the flag and logs two lines. A later check at 90 logs nothing,
	 * and a check at 70 clears the flag. With heap at 85 and no tracked calls, the first branch
	 * runs but leaves the flag as it is.
	 */
	public void logUnderHighMemory(PortableSailConfiguration sailConfiguration) {
		int allPluginsLogHeapPercentThreshold = sailConfiguration.getAllPluginsLogHeapPercentThreshold();
		int percentHeapUsed = heapSpaceMonitor.getPercentHeapUsed();
		if (allPluginsLogHeapPercentThreshold <= -1 || map.isEmpty() || percentHeapUsed < allPluginsLogHeapPercentThreshold) {
			if ((allPluginsLogHeapPercentThreshold < 0 || percentHeapUsed < allPluginsLogHeapPercentThreshold) && isUnderHighMemoryPressure) {
				isUnderHighMemoryPressure = false;
			}
		} else if (!isUnderHighMemoryPressure) {
			isUnderHighMemoryPressure = true;
			// Iterating a ConcurrentHashMap while calls register and close is allowed; entries
			// added or removed during the pass may or may not be logged.
			map.forEach((functionUserPair, objectInfoDetails) -> objectInfoDetails.writeLog(functionUserPair));
		}
	}

	@Override
	public AutoCloseable register(String userUuid, String functionName, Stopwatch stopwatch, ESMemorySnapshot memorySnapshot) {
		// Try-with-resources skips closing a null resource, so such calls run normally but are not
		// tracked.
		if (userUuid == null || functionName == null) {
			return null;
		}
		// A fresh pair per call gives the returned handle a key that the identity lookup in remove
		// will match.
		FunctionUserPair functionUserPair = new FunctionUserPair(userUuid, functionName);
		ObjectInfoDetails objectInfoDetails = new ObjectInfoDetails(stopwatch, memorySnapshot);
		map.put(functionUserPair, objectInfoDetails);

		// Closing the returned handle stops tracking this call
		return () -> remove(functionUserPair);
	}

	public void remove(FunctionUserPair functionUserPair) {
		if (functionUserPair != null) {
			map.remove(functionUserPair);
		}
	}

	/**
	 * Swaps in another monitor and returns the previous one so a test can put it back.
	 */
	public HeapSpaceMonitor setHeapSpaceMonitorForTesting(HeapSpaceMonitor heapSpaceMonitor) {
		HeapSpaceMonitor previousHeapSpaceMonitor = this.heapSpaceMonitor;
		this.heapSpaceMonitor = heapSpaceMonitor;
		return previousHeapSpaceMonitor;
	}

	/**
	 * Lets the next high-memory check dump again even if usage never dropped below the threshold.
	 */
	public void resetIsUnderHighMemoryPressure() {
		this.isUnderHighMemoryPressure = false;
	}

	/**
	 * Holds the timing and context captured at registration; the stopwatch is read when a line is
	 * written, not when the call registered.
	 */
	private static final class ObjectInfoDetails {
		private Stopwatch stopwatch;
		private ESMemorySnapshot memorySnapshot;

		private ObjectInfoDetails(Stopwatch stopwatch, ESMemorySnapshot memorySnapshot) {
			this.stopwatch = stopwatch;
			this.memorySnapshot = memorySnapshot;
		}

		/**
		 * Writes an empty field instead of the text null, so the column positions stay fixed.
		 */
		private static String valueOrBlankIfNull(String value) {
			return value == null ? "" : value;
		}

		/**
		 * Writes nine fields: user, function, six context fields from the snapshot, then the
		 * stopwatch reading. Without a snapshot the six middle fields are left empty, so both
		 * forms have the same columns.
		 */
		void writeLog(FunctionUserPair functionUserPair) {
			if (memorySnapshot == null) {
				LOG.info("{},{},,,,,,,{}", functionUserPair.getUserUuid(), functionUserPair.getFunctionName(), stopwatch.measureMillis());
				return;
			}

			LOG.info(
					"{},{},{},{},{},{},{},{},{}",
					functionUserPair.getUserUuid(),
					functionUserPair.getFunctionName(),
					valueOrBlankIfNull(memorySnapshot.getEvaluationType().getLogName()),
					valueOrBlankIfNull(memorySnapshot.getObjectUuid()),
					valueOrBlankIfNull(memorySnapshot.getRecordInstanceId()),
					valueOrBlankIfNull(memorySnapshot.getRecordViewStub()),
					valueOrBlankIfNull(memorySnapshot.getProcessId()),
					valueOrBlankIfNull(memorySnapshot.getTaskId()),
					stopwatch.measureMillis()
			);
		}
	}

	/**
	 * Map key for one tracked call; equality is by reference, as equals and hashCode below defer
	 * to Object.
	 */
	public static class FunctionUserPair {

		private final String userUuid;
		private final String functionName;

		public FunctionUserPair(String userUuid, String functionName) {
			this.userUuid = userUuid;
			this.functionName = functionName;
		}

		public String getUserUuid() {
			return userUuid;
		}

		public String getFunctionName() {
			return functionName;
		}

		@Override
		public boolean equals(Object other) {
			// We're using references, so use the default equals implementations
			return super.equals(other);
		}

		@Override
		public int hashCode() {
			// We're using references, so use the default hashCode implementations
			return super.hashCode();
		}
	}
}
