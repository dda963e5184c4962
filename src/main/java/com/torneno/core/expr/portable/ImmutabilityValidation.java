/*
 * Records a snapshot of a value when it is created and checks later that the value has not
 * changed. of() captures the type, its epoch, the creating thread's name, the storage value and,
 * depending on CHECK_MODE, a 64-bit hash and/or a deep copy. validate() compares the current
 * contents against that snapshot and logs a numbered report for any mismatch. Callers are expected
 * to filter with shouldSkip before calling of(). The violation and check counters are static and
 * shared by every instance and thread; statusAndReset drains them and throws if any violation was
 * counted.
 */
package com.torneno.core.expr.portable;

import com.torneno.core.data.DefaultSession;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.reaction.LiveSave;
import com.torneno.core.op.TypeCast;

import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Deep checks an "immutable" value, ensuring that nobody has broken the ground rules and
 * to help identify them if so.
 */
public final class ImmutabilityValidation<T> {

  public static final boolean CHECK_IMMUTABILITY = false;
  private static final Logger LOG = LoggerFactory.getLogger(ImmutabilityValidation.class);

  /**
   * Each mode selects what the constructor records. HASHCODE_ONLY compares hashes. EQUALS compares
   * against a deep copy. HASHCODE_WITH_INITIAL_VALUE compares hashes but keeps the copy so the
   * report can print the expected text.
   */
  private static enum CheckMode {
    HASHCODE_ONLY(true, false),
    HASHCODE_WITH_INITIAL_VALUE(true, true),
    EQUALS(false, true);

    private final boolean trackHash;
    private final boolean trackInitialValue;

    private CheckMode(boolean trackHash, boolean trackInitialValue) {
      this.trackHash = trackHash;
      this.trackInitialValue = trackInitialValue;
    }
  }

  /**
   * With HASHCODE_ONLY, no deep copy is taken and the report's "expect" line shows only the
   * original hash.
   */
  private static final CheckMode CHECK_MODE = CheckMode.HASHCODE_ONLY;
  /**
   * Incremented from any thread by validateInternal and handleViolation, and zeroed by
   * statusAndReset.
   */
  private static final AtomicInteger immutabilityViolation = new AtomicInteger(0);
  private static final AtomicInteger immutabilityChecked = new AtomicInteger(0);

  private final String testLocation = System.getProperty("test.location");
  private final String testConfigName = System.getProperty("test.configName");

  private final Type<T> type;
  /**
   * Compared again in validateInternal, which skips the check if the type's epoch has moved since
   * the snapshot was taken.
   */
  private final int initialTypeEpoch;
  private final String initialThread;
  private T storageValue;
  private final long initialHash;
  private T initialStorageValue;

  private ImmutabilityValidation(final Value<T> v) {
    type = v.getType();
    initialTypeEpoch = type.getEpoch();
    initialThread = Thread.currentThread().getName();
    storageValue = v.getValue();
    // When hashes are not tracked this stays 0L and is never compared.
    initialHash = CHECK_MODE.trackHash ? v.calculate64BitHash() : 0L;
    if (CHECK_MODE.trackInitialValue) {
      initialStorageValue = type.getStorage().deepCopyOf(storageValue);
    }
  }

  /**
   * Returns true when no check is needed. In EQUALS mode only the generic filters above the mode
   * test apply. In the hash modes a value is checked only when the evaluation environment is
   * configured and the value is neither a context reference nor a LiveSave.
   */
  public static boolean shouldSkip(Value<?> v) {
    if ( v.isDynamicValue() ) { // Dynamic values are allowed to change
      return true;
    }
    if (v.getType()==null) {
      return true;
    }
    if (v.getValue() == null) {
      return true;
    }
    // An empty array has no contents that could change, so it is skipped.
    if ((v.getValue() instanceof Object[]) && ((Object[]) v.getValue()).length == 0) {
      return true;
    }
    if (v.isStorageImmutable()) {
      return true;
    }
    final Type<?> type = v.getType();
    if (Type.UNSAFE_COUNTER.equals(type)) {  // Known to change
      return true;
    }
    if (CHECK_MODE == CheckMode.EQUALS) {
      return false;
    }
    return !(EvaluationEnvironment.isConfigured() // only check when the environment is configured
            && !Type.CONTEXT_REFERENCE.equals(v.getType()) // references are immutable
            && !(v.getValue() instanceof LiveSave) // Live ref not immutable
            );
  }

  public static <T> ImmutabilityValidation<T> of(Value<T> v) {
    return new ImmutabilityValidation<T>(v);
  }

  private static void out(final String msg) {
    out(msg, null);
  }

  private static void out(final String msg, Throwable t) {
    LOG.error(msg, t);
    if (t!=null) {
      t.printStackTrace();
    }
  }

  /**
   * Any failure during the check is logged rather than thrown. The finally block drops both stored
   * values, so each instance is meant to be validated once.
   */
  public void validate() {
    try {
      validateInternal();
    } catch (Exception e) {
      out("Failed to perform Immutability validation for: " + safeValueToString(), e);
    } finally {
      storageValue = null;
      initialStorageValue = null; // encourage gc
    }
  }

  /**
   * Both the type and the value are converted through toString, which may itself throw, so the
   * whole step is guarded.
   */
  private String safeValueToString() {
    try {
      return type + ": " + storageValue;
    } catch (Exception e) {
      return "<Unknown value>";
    }
  }

  private void validateInternal() {
    immutabilityChecked.incrementAndGet();
    if (initialTypeEpoch!=type.getEpoch()) { // don't compare across epochs
      return; }

    final long currentHash;
    final boolean unchanged;
    if (CHECK_MODE==CheckMode.EQUALS) {
      unchanged = Value.eq(storageValue, type, initialStorageValue, type);
      currentHash = -1;
    } else {
      // A fresh Value wrapping the current storage is rehashed, so the hash reflects the contents
      // as they are now and can be compared with the one taken at construction.
      currentHash = new Value<T>(type, storageValue, WithImmutabilityValidation.DISABLED, false).recalculate64BitHash();
      unchanged = initialHash==currentHash;
    }
    if (!unchanged) {
      handleViolation(currentHash);
    }
  }

  private void handleViolation(long currentHash) {
    // Numbers each report from the shared counter; the third violation, for example, gets the
    // prefix "3***".
    final String prefix = (immutabilityViolation.incrementAndGet()) + "***";
    out(prefix + "!!! IMMUTABILITY VIOLATION !!!***");
    out(prefix + ": " + testLocation + (testConfigName==null ? "" : "["+testConfigName+"]"));
    // For a variant, the report also names the type of the wrapped value.
    if (storageValue!=null && type.isVariant()) {
      out(prefix + ": type=" + type + " of " + ((Variant)storageValue).getType() + " from thread "+initialThread);
    } else {
      out(prefix + ": type=" + type + " from thread "+initialThread);
    }
    final StringBuilder sActual = new StringBuilder();
    StringBuilder sExpected = new StringBuilder();
    try {
      sActual.append(TypeCast.cast(Type.STRING, type, storageValue, DefaultSession.getDefaultSession()));
    } catch (Exception e) {
      sActual.append("[exception]");
    }
    if (CHECK_MODE.trackInitialValue) {
      try {
        sExpected.append(TypeCast.cast(Type.STRING, type, initialStorageValue, DefaultSession.getDefaultSession()));
      } catch (Exception e) {
        sExpected.append("[exception]");
      }
    }
    // With hash tracking on, the hashes are appended. Under HASHCODE_ONLY the expected builder
    // holds nothing else, so the line reads "expect= (hash:N)".
    if (CHECK_MODE.trackHash) {
      sActual.append(" (hash:" + currentHash + ")");
      sExpected.append(" (hash:" + initialHash + ")");
    }
    out(prefix + ": actual=" + sActual);
    out(prefix + ": expect=" + sExpected);
  }

  /**
   * Each counter is read and zeroed in one atomic step, so every call reports only what happened
   * since the previous call. For example, 2 violations out of 40 checks throws
   * "ImmutabilityViolation (2 violations of 40 checked)".
   */
  public static void statusAndReset() {
    final int violations = immutabilityViolation.getAndSet(0);
    final int checked = immutabilityChecked.getAndSet(0);
    if (violations>0) {
      throw new ImmutabilityViolation("ImmutabilityViolation (" + violations + " violations of " + checked + " checked)");
    }
  }
}
