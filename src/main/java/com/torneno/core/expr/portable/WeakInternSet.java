/*
 * Interns values weakly: an Internable key maps to a weak reference to the value it produced, so
 * equal keys share one value while that value is reachable. When a value is collected, its
 * reference is enqueued, and a per-set daemon thread drains the queue and drops the matching map
 * entry. Inserts and cleanups for one key lock the same one of sixteen objects, chosen from the
 * key's hash. Requests, hits, misses, updates and cleanups are reported to the metrics observer.
 */
package com.torneno.core.expr.portable;

import com.torneno.core.expr.ConcurrentHashMapSupportingNull;
import com.torneno.core.expr.monitoring.KeyInternMetricsObserver;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WeakInternSet<F extends Internable<F, P>, P> {

    private static final Logger LOG = LoggerFactory.getLogger(WeakInternSet.class);

    private static final int LOCKING_PARTITIONS_MASK = 0b1111;
    /**
     * The mask has four set bits, so 1 << 4 gives 16 lock objects, and hash & mask always falls in
     * 0 to 15, even for negative hashes (-1 & 15 is 15).
     */
    private static final int LOCKING_PARTITIONS = (1 << Integer.bitCount(LOCKING_PARTITIONS_MASK));

    /**
     * Registry of sets compared by name through equals and hashCode; weak keys let a name be
     * declared again once the earlier set is collected.
     */
    private static final Set<WeakInternSet<?, ?>> weakInternSets = Collections.newSetFromMap(new WeakHashMap<>());

    private final Object[] synchronizationObjects = new Object[LOCKING_PARTITIONS];
    private final ConcurrentHashMapSupportingNull<Internable<F, P>, InternSetWeakReference> intern =
            new ConcurrentHashMapSupportingNull<>();
    private final ReferenceQueue<F> referenceQueue = new ReferenceQueue<F>();
    private final String name;
    private final KeyInternMetricsObserver observer;

    /**
     * A null name becomes default. Declaring a second set whose name belongs to an uncollected set
     * throws IllegalStateException, and each set starts its own cleanup thread.
     */
    public WeakInternSet(final String name, KeyInternMetricsObserver observer) {
        this.name = name == null ? "default" : name;
        this.observer = observer;

        Arrays.setAll(synchronizationObjects, i -> new Object());

        // sets are identified by name, so each name may only be declared once
        synchronized (weakInternSets) {
            if (weakInternSets.contains(this)) {
                throw new IllegalStateException("Cannot declare multiple WeakInternSet with same name");
            }
            weakInternSets.add(this);
        }

        // single threaded daemon cleaner:

        ExecutorService executor =
                Executors.newSingleThreadExecutor(r -> {
                    Thread t = new Thread(r);
                    t.setDaemon(true);
                    t.setName("WeakInternSet Cleanup Daemon - " + name);
                    t.setPriority(Thread.MAX_PRIORITY);
                    return t;
                });
        // The loop blocks on the queue for each cleared reference and keeps going after logged
        // errors. It exits once this set itself has been collected.
        final ReferenceQueue<F> queue = referenceQueue;
        // The set is weakly referenced and registered on the same queue, so the loop holds no
        // strong reference to it, and collecting the set enqueues this reference and ends the
        // loop.
        @SuppressWarnings("unchecked") final WeakReference<WeakInternSet<F, P>> self =
                new WeakReference<WeakInternSet<F, P>>(this, (ReferenceQueue<Object>) (ReferenceQueue<?>) queue);
        executor.execute(
                () -> {
                    while (true) {
                        try {
                            final Object queued = queue.remove();
                            final WeakInternSet<F, P> set = self.get();
                            if (queued == self || set == null) {
                                return;
                            }
                            @SuppressWarnings("unchecked") InternSetWeakReference ref =
                                    (InternSetWeakReference) queued;
                            set.cleanupKey(ref);
                        } catch (Exception e) {
                            LOG.error("Error cleaning up entry in WeakInternSet map", e);
                        }
                    }
                });
        // Shutdown only stops new tasks: the cleanup loop runs until it returns, and as a daemon
        // thread it does not keep the JVM alive.
        executor.shutdown();
    }

    public int hashCode() {
        return name.hashCode();
    }

    @SuppressWarnings("rawtypes")
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WeakInternSet)) {
            return false;
        }
        final WeakInternSet that = (WeakInternSet)obj;
        return name.equals(that.name);
    }

    @SuppressWarnings("unchecked")
    public F intern(final Internable<F, P> quick, final P keyIntern) {
        observer.incrementRequestCounter();
        if (quick == null) {
            throw new NullPointerException("Internable is null");
        }
        // Lock-free fast path: a live referent is a hit and is re-interned with keyIntern, while a
        // missing or cleared reference falls through to the locked path.
        InternSetWeakReference weakRef = intern.get(quick);
        Internable<F, P> hit;
        if (weakRef != null && (hit = (Internable<F, P>) weakRef.get()) != null) {
            observer.incrementHitCounter();
            return hit.internValue(keyIntern);
        }

        // The value is built before locking, so a thread that loses the race discards it and
        // returns the value already stored.
        final F result = quick.internValue(keyIntern);
        final int hashCodeLockPartition = quick.hashCode() & LOCKING_PARTITIONS_MASK;
        synchronized (synchronizationObjects[hashCodeLockPartition]) {
            weakRef = intern.get(quick);
            if (weakRef != null) {
                if ((hit = (Internable<F, P>) weakRef.get()) != null) {
                    observer.incrementHitCounter();
                    return hit.internValue(keyIntern);
                } else {
                    // A cleared reference still in the map counts as an update and is replaced
                    // here. Its later cleanup then sees a different reference and leaves the new
                    // entry alone.
                    intern.remove(quick);
                    observer.incrementUpdateCounter();
                }
            } else {
                observer.incrementMissCounter().setMapEntryCount(intern.size() + 1);
            }

            weakRef = new InternSetWeakReference(quick, result);
            intern.put(quick, weakRef);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private void cleanupKey(final InternSetWeakReference invalidRef) {
        observer.observeDurationMillis(System.currentTimeMillis() - invalidRef.createTimeMillis);
        final Internable<F, P> internable = invalidRef.internable;

        // Identity is checked outside and again inside the lock, so a stale reference never
        // removes an entry that intern has since replaced for an equal key.
        if (invalidRef != intern.get(internable)) {
            return;
        }

        final int hashCodeLockPartition = internable.hashCode() & LOCKING_PARTITIONS_MASK;

        synchronized (synchronizationObjects[hashCodeLockPartition]) {
            if (invalidRef != intern.get(internable)) {
                return;
            }
            intern.remove(internable);
            observer.incrementCleanupCounter().setMapEntryCount(intern.size());
        }
    }

    private final class InternSetWeakReference extends WeakReference<F> {

        private final long createTimeMillis = System.currentTimeMillis();
        private final Internable<F, P> internable;

        InternSetWeakReference(final Internable<F, P> quick, final F referent) {
            super(referent, referenceQueue);
            internable = quick;
        }
    }

}
