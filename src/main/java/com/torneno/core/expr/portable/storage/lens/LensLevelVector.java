package com.torneno.core.expr.portable.storage.lens;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.dataprotocol.DataProtocolKey;

/**
 * A lens level at several keys at once (the elements of a list or map).
 *
 */
public abstract class LensLevelVector extends LensLevel {

    public abstract int size();

    public abstract Type getType(int index);

    public abstract DataProtocolKey[] getKey();

    public abstract DataProtocolKey getKey(int index);

    public abstract Object getKeyValueAt(int index);
}
