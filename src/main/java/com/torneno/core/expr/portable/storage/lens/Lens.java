package com.torneno.core.expr.portable.storage.lens;

import com.torneno.core.expr.AnnotationList;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.dataprotocol.DataProtocolKey;
import com.torneno.core.expr.portable.dataprotocol.KeyPrefs;
import com.torneno.core.expr.portable.dataprotocol.ReadDataProtocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A lens into an expression solving and loading system which allows it to understand the types of data it needs.
 *
 */
public final class Lens {
    /**
     * Levels are kept in the order they were added. The first is always the base level built in
     * the constructor, and the last is the one reported by getType and getLatestLensLevel.
     */
    private final List<LensLevel> lensLevelList = new ArrayList<LensLevel>();
    private final ReadDataProtocol dataProtocol;
    private final KeyPrefs keyPrefs;
    private final DataProtocolKey baseKey;
    private final AnnotationList annotationList;

    /**
     * Used to construct a lens object. The object will be started with a base level of the given base type.
     *
     * @param dataProtocol underlying file/column data source
     * @param keyPrefs key types and formatting for key requests
     * @param baseKey base file or column
     * @param annotationList annotations for the lens request
     * @param baseType type of the entire base record type
     */
    public Lens(final ReadDataProtocol dataProtocol,
            final KeyPrefs keyPrefs,
            final DataProtocolKey baseKey,
            final AnnotationList annotationList,
            Type baseType) {
        this.dataProtocol = dataProtocol;
        this.keyPrefs = keyPrefs;
        this.baseKey = baseKey;
        this.annotationList = annotationList;
        // Adding the base level here keeps the list non-empty from the start, so
        // getLatestLensLevel never meets an empty list.
        addLensLevel(new LensLevelBase(baseType, baseKey));
    }

    /**
     *
     * @return annotation list for current lens
     */
    public AnnotationList getAnnotationList() {
        return annotationList;
    }

    /**
     *
     * @return base key Data Protocol assigned to lens
     */
    public DataProtocolKey getBaseKey() {
        return baseKey;
    }

    /**
     *
     * @return lens levels assigned to current lens
     */
    public List<LensLevel> getLensLevels() {
        // The returned view is read-only but live, so levels added later through addLensLevel show
        // up in it.
        return Collections.unmodifiableList(lensLevelList);
    }

    /**
     *
     * @return Key preferences assigned to lens
     */
    public KeyPrefs getKeyPrefs() {
        return keyPrefs;
    }

    /**
     *
     * @return Read data protocol assigned to lens
     */
    public ReadDataProtocol getDataProtocol() {
        return dataProtocol;
    }

    /**
     * Adds an additional lens level
     * @param lensLevel lens
     */
    public void addLensLevel(LensLevel lensLevel) {
        // Levels are only ever appended and nothing here removes one, so the latest level is
        // always the last one added.
        lensLevelList.add(lensLevel);
    }

    /**
     * Returns the latest lens level
     * @return most recent lens level
     */
    public LensLevel getLatestLensLevel() {
        return lensLevelList.get(lensLevelList.size() - 1);
    }

    /**
     * Returns the type of the most recent lens level
     * @return latest lens level type
     */
    public Type getType() {
        return getLatestLensLevel().getType();
    }

    @Override
    public String toString() {
        // Levels are joined with no separator and each supplies its own brackets, giving e.g.
        // "[[base: T][key: ...]]".
        StringBuilder sb = new StringBuilder("[");
        for (Iterator<LensLevel> it = lensLevelList.iterator(); it.hasNext();) {
            LensLevel lensLevel = it.next();
            sb.append(lensLevel);
        }
        sb.append(']');
        return sb.toString();
    }
}
