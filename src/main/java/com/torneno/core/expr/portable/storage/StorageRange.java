/*
 * Converts integer ranges made of start, finish and stride from several input shapes: arrays, int
 * arrays, maps and Range itself. It also deep-copies ranges, writes them as three ints to a byte
 * stream and reads and writes them as a JSON object. JSON key names come from the JsonConstants of
 * the context or reader, while map input uses the literal keys below. Ranges are reported as
 * immutable.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.Range;
import com.torneno.core.expr.portable.JsonConstants;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.JsonRuntimeException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.util.ByteProcessingOutputStream;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.util.Map;

public final class StorageRange extends StorageNullableAtom<Range>
{
	private static final long serialVersionUID = 1L;

	private static final int MEMORY_WEIGHT = 1;

	/**
	 * These literal keys are used only for Map input in storageValueOf; JSON uses the keys from
	 * JsonConstants.
	 */
	private static final String K_STORAGE_START_KEY = "start";
	private static final String K_STORAGE_FINISH_KEY = "finish";
	private static final String K_STORAGE_STRIDE_KEY = "stride";

	//Private constants
	private static final StorageRange INSTANCE = new StorageRange();

	private StorageRange()
	{
	}

	static final Range[] EMPTY_ARRAY = {};

	public static StorageRange getInstance()
	{
		return INSTANCE;
	}

	@Override
	public StorageRangeArray getArrayStorage()
	{
		return StorageRangeArray.getInstance();
	}

	@Override
	public Class getStorageClass()
	{
		return Range.class;
	}

	@Override
	public boolean isInstance(final Object o)
	{
		return o instanceof Range;
	}

	@Override
	public Range[] newArray(final int size)
	{
		// Only size 0 returns the shared empty array.
		return (size != 0) ? new Range[size] : EMPTY_ARRAY;
	}

	@Override
	public Range storageValueOf(final Type expectedType, final Object value)
	{
		if (value == null)
        {
            return null;
        }
		if (isInstance(value))
        {
            return (Range) value;
        }
		// An Object[] of length 2 or 3 goes to the Range(Object) constructor; any other length
		// falls through and ends in storageValueOfError.
		if (value instanceof Object[])
		{
			int length = ((Object[]) value).length;
			if (length == 2 || length == 3)
            {
                return new Range(value);
            }
		}
		if (value instanceof int[])
		{
			int[] arr = (int[]) value;
			int length = arr.length;
			// The first two ints are start and finish, and the stride is read only when the length
			// is exactly 3. So {1,10,2} gives Range(1,10,2), while {1,10,2,5} gives Range(1,10)
			// and {1} falls through to the error.
			if (length >= 2)
            {
                int start = arr[0];
                int finish = arr[1];
                if (length == 3)
                {
                    int stride = arr[2];
                    return new Range(start, finish, stride);
                }
                else
                {
                    return new Range(start, finish);
                }
            }
		}
		if (value instanceof Map) {
			Map map = (Map)value;
			Integer start = (Integer)map.get(K_STORAGE_START_KEY);
			Integer finish = (Integer)map.get(K_STORAGE_FINISH_KEY);
			Integer tmpStride = (Integer)map.get(K_STORAGE_STRIDE_KEY);
			// A missing stride defaults to 1, so {start:0, finish:5} becomes Range(0,5,1); start
			// and finish are passed as read.
			Integer stride = tmpStride == null ? Integer.valueOf(1) : tmpStride;
			return new Range(start, finish, stride);
		}

		throw storageValueOfError(expectedType, value);
	}

	@Override
	public Range toTypedValueStorage(Type<Range> expectedType, Object storageValue)
	{
		if (storageValue == null)
        {
            return null;
        }
		if (storageValue instanceof Range)
        {
            return (Range) storageValue;
        }

		// Every other non-null value is handed to the Range(Object) constructor, which decides
		// whether it is acceptable.
		return new Range(storageValue);
	}

	@Override
	public Range fromTypedValueStorage(Type<Range> expectedType, Object typedValueStorage)
	{
		if (typedValueStorage == null)
        {
            return null;
        }
		if (typedValueStorage instanceof Range)
        {
            return (Range) typedValueStorage;
        }
		// Object[] and int[] are passed whole to the matching constructors; any other type throws,
		// naming its class.
		if (typedValueStorage instanceof Object[])
        {
            return new Range((Object[]) typedValueStorage);
        }
		if (typedValueStorage instanceof int[])
        {
            return new Range((int[]) typedValueStorage);
        }
		throw new IllegalArgumentException("Invalid class: " + typedValueStorage.getClass());
	}

	@Override
	public Object asParameter(final Type expectedType, final Object storageValue) {
		if (storageValue == null){
			return null;
		}
		return  ((Range)storageValue).asParameter();
	}

	@Override
	public Range deepCopyOf(final Range object)
	{
		// clone() gives the copy, and null stays null.
		return object != null ? object.clone() : null;
	}

    @Override
    public void writeBytesOfValue(ByteProcessingOutputStream outputStream, Type<Range> type, Range value) {
        // Three ints are written in the fixed order start, finish, stride, with no null handling.
        outputStream.writeInt(value.getStart());
        outputStream.writeInt(value.getFinish());
        outputStream.writeInt(value.getStride());
    }

	@Override
  public void toJson(final JsonContext jsonContext, final Writer writer, final Range value, final Type type)
          throws IOException
  {
		if (value == null)
    {
      writer.write("null");
    }
		else
    {
      JsonConstants jsonConstants = jsonContext.getJsonConstants();

      // This produces {"S":1,"F":10,"T":2}, where S, F and T are the start, finish and stride key
      // names from JsonConstants.
      writer.write("{");

      writer.write("\"");
      writer.write(jsonConstants.getStartKey());
      writer.write("\":");
      writer.write(String.valueOf(value.getStart()));

      writer.write(",\"");
      writer.write(jsonConstants.getFinishKey());
      writer.write("\":");
      writer.write(String.valueOf(value.getFinish()));

      writer.write(",\"");
      writer.write(jsonConstants.getStrideKey());
      writer.write("\":");
      writer.write(String.valueOf(value.getStride()));

      writer.write("}");
    }

  }

	@Override
  public Range fromJson(final Type type, final JsonReader reader)
          throws IOException
  {
		// The first token decides the outcome: a null token gives null, an open brace starts
		// parsing, and anything else throws.
		Serializable ret = reader.next();

		if (ret == null || JsonReader.NULL.equals(ret))
		{
			return null;
		}
		else if (!JsonReader.OPEN_BRACE.equals(ret))
		{
			throw JsonRuntimeException.receivedButExpected(ret, JsonReader.NULL, JsonReader.OPEN_BRACE);
		}
		else
		{
			JsonConstants jsonConstants = reader.getJsonConstants();

			// The keys must appear in exactly this order; a reordered or missing key fails at
			// expectString.
			reader.expectString(jsonConstants.getStartKey());
			reader.expectKeyword(JsonReader.COLON);
			Integer start = reader.nextInteger();
			reader.expectKeyword(JsonReader.COMMA);
			reader.expectString(jsonConstants.getFinishKey());
			reader.expectKeyword(JsonReader.COLON);
			Integer finish = reader.nextInteger();
			reader.expectKeyword(JsonReader.COMMA);
			reader.expectString(jsonConstants.getStrideKey());
			reader.expectKeyword(JsonReader.COLON);
			Integer stride = reader.nextInteger();
			reader.expectKeyword(JsonReader.CLOSE_BRACE);

			// A component that nextInteger returns as null becomes Integer.MIN_VALUE.
			return new Range(
					start != null ? start : Integer.MIN_VALUE,
					finish != null ? finish : Integer.MIN_VALUE,
					stride != null ? stride : Integer.MIN_VALUE
            );
		}
	}

    @Override
    public long getMemoryWeight(final Range storageValue) {
        // Every non-null range weighs a flat 1; null weighs 0.
        return storageValue == null ? 0 : MEMORY_WEIGHT;
    }

	@Override
	public boolean isImmutable()
	{
		return true;
	}

}
