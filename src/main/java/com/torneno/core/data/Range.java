/*
 * Range holds an immutable integer start, finish and stride triple, built directly or from a
 * parameterized form (an Object[] or int[] of length two or three, with stride defaulting to 1)
 * and turned back into an int[] by asParameter. A start or finish of Integer.MIN_VALUE marks the
 * range as null-valued. equals and hashCode treat every null-valued range as equal, whatever its
 * other fields hold. compareTo orders by start, then finish, then stride.
 */
package com.torneno.core.data;

import com.torneno.core.expr.monitoring.IllegalStateMetric;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.util.PortableHashCodeBuilder;

import java.io.Serializable;

public final class Range implements CoreData, Comparable<Range>, Cloneable, Serializable, Nullable
{
  static final long serialVersionUID = 1L;
  
  private final int start;
  private final int finish;
  private final int stride;
  
  public Range(final int start, final int finish, final int stride)
  {
    this.start = start;
    this.finish = finish;
    this.stride = stride;
  }
  
  public Range(final int start, final int finish)
  {
    this(start, finish, 1);
  }
  
  // Declare Range from parameterized form.
  public Range(final Object parameter)
  {
    if (parameter == null) {
      throw new NullPointerException("Cannot declare Range with null parameter");
    }
    // In the Object[] form, stride may be an Integer, a Long or null, while start and finish are
    // cast to Integer. For example, {5, null} gives start 5, finish 0 and stride 1.
    if (parameter instanceof Object[]) {
      final Object[] values = (Object[]) parameter;
      final int length = values.length;
      if (length == 3) {
        final Object arg2 = values[2];
        if (arg2 instanceof Integer) {
          stride = ((Integer) arg2).intValue();
        }
        else if (arg2 instanceof Long) {
          // intValue narrows the Long to an int, keeping only its low 32 bits.
          stride = ((Long) arg2).intValue();
        }
        else if (arg2 == null) {
          stride = 1; // Treat missing stride parameters normally.
        }
        else {
          throw new IllegalArgumentException("Invalid type of Range parameter stride (" + values[2].getClass() + ")");
        }
      }
      else if (length == 2) {
        stride = 1;
      }
      else {
        throw new IllegalArgumentException("Invalid length of Range parameter (" + length + ")");
      }
      final Object arg0 = values[0];
      // A null start or finish becomes 0, not the Integer.MIN_VALUE null marker, so these nulls do
      // not make the range null-valued.
      start = arg0 != null ? ((Integer) arg0).intValue() : 0;
      final Object arg1 = values[1];
      finish = arg1 != null ? ((Integer) arg1).intValue() : 0;
    }
    else if (parameter instanceof int[]) {
      final int[] ints = (int[]) parameter;
      final int length = ints.length;
      if (length == 3)
        stride = ints[2];
      else if (length == 2)
        stride = 1;
      else
        throw new IllegalArgumentException("Invalid length of Range parameter (" + length + ")");
      start = ints[0];
      finish = ints[1];
    }
    else {
      throw new IllegalArgumentException("Invalid Range parameter: " + parameter.getClass() + " (" + parameter + ")");
    }
  }
  
  @Override
  public boolean isNull()
  {
    // Either bound set to Integer.MIN_VALUE makes the range null-valued; stride plays no part in
    // this check.
    return start == Integer.MIN_VALUE || finish == Integer.MIN_VALUE;
  }
  
  @Override
  public Range clone()
  {
    try {
      // A shallow copy is enough because every field is a primitive int.
      return (Range) super.clone();
    }
    catch (final CloneNotSupportedException e) {
      throw new InternalError(); // Should never get this since Range is Cloneable.
    }
  }
  
  public int getStart()
  {
    return start;
  }
  
  public int getFinish()
  {
    return finish;
  }
  
  public int getStride()
  {
    return stride;
  }
  
  @Override
  public Object asParameter()
  {
    return new int[] {start, finish, stride};
  }
  
  @Override
  public String toString()
  {
    // Redundant parts are dropped from the text. For example, Range(1, 5, 2) prints [1..5:2],
    // while Range(3, 3) prints [3].
    final StringBuilder builder = new StringBuilder("[").append(start);
    if (start != finish) {
      builder.append("..").append(finish);
    }
    if (stride != 1) {
      builder.append(':').append(stride);
    }
    return builder.append(']').toString();
  }
  
  @Override
  public int hashCode()
  {
    if (isNull())
      return 0; // All null-valued ranges are equal, so they share one hash code.
    return new PortableHashCodeBuilder().append(start).append(finish).append(stride).hashCode();
  }
  
  @Override
  public boolean equals(final Object o)
  {
    try {
      // A null argument counts as equal only when this range is itself null-valued.
      if (o == null)
        return isNull();
      if (!(o instanceof Range))
        return false;
      final Range range = (Range) o;
      // Two null-valued ranges are equal even when their other fields differ, which is why
      // hashCode returns 0 for all of them.
      if (isNull())
        return range.isNull();
      if (start != range.start)
        return false;
      if (finish != range.finish)
        return false;
      if (stride != range.stride)
        return false;
      return true;
    }
    catch (Exception ex) {
      // Report unexpected failures and treat them as not equal.
      EvaluationEnvironment.getExpressionsMonitor().getIllegalStatesMetricsObserver()
          .observe(IllegalStateMetric.GENERIC_ILLEGAL_STATE, ex, "Unexpected error in Range.equals");
      return false;
    }
  }
  
  @Override
  public int compareTo(final Range that)
  {
    if (that == null)
      return -1; // non-null sorts before null
    
    // Null-valued ranges get no special case here, so a start of Integer.MIN_VALUE simply sorts
    // first.
    if (start < that.start)
      return -1;
    if (start > that.start)
      return 1;
    
    if (finish < that.finish)
      return -1;
    if (finish > that.finish)
      return 1;
    
    if (stride < that.stride)
      return -1;
    if (stride > that.stride)
      return 1;
    
    // All elements identical.
    return 0;
  }
}
