/*
 * Supplies array storage for record search results, delegating element handling to the
 * StorageRecordSearchResult singleton and building arrays of RecordSearchResult.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.RecordSearchResult;

public class StorageRecordSearchResultArray extends StorageArray<RecordSearchResult> {

    private final static StorageRecordSearchResultArray INSTANCE = new StorageRecordSearchResultArray();

    public static StorageRecordSearchResultArray getInstance() {
        return INSTANCE;
    }

    @Override
    public Class<RecordSearchResult[]> getStorageClass() {
        return RecordSearchResult[].class;
    }

    @Override
    public StorageAtom<RecordSearchResult> getComponentStorage() {
        return StorageRecordSearchResult.getInstance();
    }

    @Override
    public RecordSearchResult[][] newArray(int length) {
        // Allocates only the outer dimension; each row starts as null.
        return new RecordSearchResult[length][];
    }

}
