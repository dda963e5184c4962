/*
 * Stores raw byte arrays as atomic values. It supports deep copying, a length-prefixed byte
 * encoding and a JSON round trip through hex text. No typed-value conversion exists, so both
 * conversion directions accept only null and throw for anything else.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.fn.serialization.HexUtils;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.util.ByteProcessingOutputStream;

import java.io.IOException;
import java.io.Writer;

public final class StoragePrimitiveByteArray extends StorageAtom<byte[]>
{
    private static final int MEMORY_WEIGHT = 1;

	private static final long serialVersionUID = 1L;

    //Private constants
	private static final StoragePrimitiveByteArray INSTANCE = new StoragePrimitiveByteArray();

	/**
	 * Private so the single INSTANCE is the only object of this class.
	 */
	private StoragePrimitiveByteArray()
	{
	}

	static final byte[][] EMPTY_ARRAY = {};

	public static StoragePrimitiveByteArray getInstance()
	{
		return INSTANCE;
	}

	@Override
	public StoragePrimitiveByteArrayArray getArrayStorage()
	{
		return StoragePrimitiveByteArrayArray.getInstance();
	}

	@Override
	public Class getStorageClass()
	{
		return byte[].class;
	}

	@Override
	public boolean isInstance(final Object o)
	{
		return o instanceof byte[];
	}

	@Override
	public byte[][] newArray(final int size)
	{
		// Only size 0 shares EMPTY_ARRAY; a negative size reaches the allocation and throws
		// NegativeArraySizeException.
		return (size != 0) ? new byte[size][] : EMPTY_ARRAY;
	}

	@Override
	public Object toTypedValueStorage(Type<byte[]> expectedType, Object storageValue)
	{
		// Any non-null value is rejected, because byte arrays have no typed-value storage form.
		if (storageValue != null)
        {
            throw new IllegalArgumentException("No Type Converter for " + expectedType.getTypeId());
        }

		return null;
	}

	@Override
	public Object fromTypedValueStorage(Type<byte[]> expectedType, Object typedValueStorage)
	{
		if (typedValueStorage != null)
        {
            throw new IllegalArgumentException("No Type Converter for " + expectedType.getTypeId());
        }

		return null;
	}

	@Override
	public byte[] deepCopyOf(final byte[] object)
	{
		if (object == null)
        {
            return null;
        }

		// A fresh array is filled, so later changes to either array do not affect the other.
		int length = object.length;
		byte[] copy = new byte[length];
		System.arraycopy(object, 0, copy, 0, length);
		return copy;
	}

    @Override
    public void writeBytesOfValue(ByteProcessingOutputStream outputStream, Type<byte[]> type, byte[] value) {
        // The length prefix keeps adjacent values apart: [1,2] followed by [3] writes differently
        // from [1] followed by [2,3].
        outputStream.writeInt(value.length);
	    for(byte b : value) {
            outputStream.write(b);
        }
    }

	@Override
  public void toJson(final JsonContext jsonContext, final Writer writer, final byte[] value, final Type type)
      throws IOException
  {
		if (value == null)
    {
      writer.write("null");
    }
		else
    {
      // The bytes go out as a hex string, which fromJson turns back with hexToBytes.
      StorageString.toJsonWriter(writer, HexUtils.bytesToHex(value));
    }
	}

	@Override
  public byte[] fromJson(final Type type, final JsonReader reader)
  {
		String s = reader.nextString();
		return s == null ? null : HexUtils.hexToBytes(s);
	}

    @Override
    public long getMemoryWeight(final byte[] storageValue) {
        // Every non-null array weighs a flat 1 whatever its length; null weighs 0.
        return storageValue == null ? 0 : MEMORY_WEIGHT;
    }
}
