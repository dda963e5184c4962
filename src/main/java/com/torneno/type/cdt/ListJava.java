/*
 * Presents a raw List of stored values as a typed list. Each element that is an IsTypedValue
 * becomes a model through the factory when get or the iterator reads it. Writes go straight to the
 * backing list.
 */
package com.torneno.type.cdt;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.type.IsTypedValue;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;

final class ListJava<T> extends AbstractList<T> implements IsTypedValue {

    private final List<Object> delegate;
    private final UiModelFactory factory;

    public ListJava(UiModelFactory factory, Object delegate) {
        // Unchecked cast; a non-List argument throws ClassCastException here.
        this(factory, (List<Object>)delegate);
    }


    public ListJava(UiModelFactory factory, List<Object> delegate) {
        this.factory = factory;
        this.delegate = delegate;
    }

    public T get(int index) {
        // Calls factory.create on every read, so this class caches nothing.
        final Object o = delegate.get(index);
        return (o instanceof IsTypedValue)
                ?
                (T)factory.create((IsTypedValue)o)
                :
                (T)o;
    }

    public int size() {
        return delegate.size();
    }

    /**
     * Inserts the element as given, without converting it back. set and remove(int) are not
     * overridden, so AbstractList makes them throw UnsupportedOperationException; the iterator's
     * remove still reaches the backing list.
     */
    public void add(int index, T element) {
        delegate.add(index, element);
    }

    public Iterator<T> iterator() {
        final Iterator<Object> delegateIt = delegate.iterator();

        return new Iterator<T>() {
            public boolean hasNext() {
                return delegateIt.hasNext();
            }

            public T next() {
                final Object o = delegateIt.next();
                return (o instanceof IsTypedValue)
                        ?
                        (T)factory.create((IsTypedValue)o)
                        :
                        (T)o;
            }

            public void remove() {
                delegateIt.remove();
            }
        };
    }

    /**
     * Requires the backing list to be an IsTypedValue itself; otherwise this cast throws
     * ClassCastException.
     */
    public Datatype datatype() {
        return ((IsTypedValue)delegate).datatype();
    }

    public Object toTypedValue_Value() {
        return ((IsTypedValue)delegate).toTypedValue_Value();
    }
}
