/*
 * Models an immutable, singly linked chain of steps: each node holds one step and a final link to
 * the next node, and then() returns new nodes instead of changing any. The static of() factories
 * wrap a single step with no successor, and then() appends another chain, reordering steps by kind
 * as it goes. An interpreter walks the chain through next() and handles each node according to its
 * type.
 */
package com.torneno.core.expr.async;

import com.torneno.core.expr.Tree;
import com.torneno.core.expr.tree.AbstractLetAssignment;

import java.io.Serializable;

/**
 * A chain of asynchronous steps (async operations, let assignments, tree continuations
 * and Java effects) that an interpreter runs in order. When chaining with {@link #then},
 * async operations are moved ahead of assignments, and both ahead of continuations.
 */
public interface AsyncMonad extends Serializable {
    
    /**
     * Fills in the node type, the step id and the next node, whose own toString prints the rest of
     * the chain, so a single call renders the whole chain.
     */
    String TO_STRING_FORMAT = "%s[%s] --> %s";

    /**
     * Returns the shared Empty instance rather than creating a new object.
     */
    static AsyncMonad of() {
        return Empty.INSTANCE;
    }

    static AsyncMonad of(AbstractLetAssignment let) {
        return new Assignment(let);
    }

    static AsyncMonad of(Tree continuation) {
        return new Continuation(continuation);
    }

    static AsyncMonad of(AsyncOperationKey key) {
        return new AsyncOperation(key);
    }

    static AsyncMonad of(JavaContinuation.JavaContinuationThunk<?> effect) {
        return new JavaContinuation(effect);
    }

    /**
     * The then methods treat null and Empty alike: appending either one returns the receiver
     * unchanged.
     */
    static boolean isNullOrEmpty(AsyncMonad next) {
        return next == null || next instanceof Empty;
    }

    AsyncMonad next();

    AsyncMonad then(AsyncMonad next);

    /**
     * The empty monad; chaining anything after it yields that monad.
     */
    final class Empty implements AsyncMonad {

        public static final Empty INSTANCE = new Empty();

        private Empty() {
        }

        @Override
        public AsyncMonad next() {
            // Returns itself rather than null, so a loop that walks next() until it reaches null
            // never ends on Empty.
            return INSTANCE;
        }

        @Override
        public String toString() {
            return "Empty[]";
        }

        @Override
        public AsyncMonad then(AsyncMonad next) {
            // Empty.then(x) returns x, so Empty acts as a left identity; a null argument returns
            // Empty itself.
            return next == null ? this : next;
        }

    }

    /**
     * Runs a let assignment.
     */
    final class Assignment implements AsyncMonad {
        private final AbstractLetAssignment assignment;
        private final AsyncMonad next;

        private Assignment(AbstractLetAssignment assignment, AsyncMonad next) {
            this.assignment = assignment;
            this.next = next;
        }

        Assignment(AbstractLetAssignment assignment) {
            this(assignment, null);
        }

        @Override
        public AsyncMonad then(AsyncMonad next) {
            if (isNullOrEmpty(next)) {
                return this;
            }
            // For example, Assignment(a).then(AsyncOperation(k)) becomes
            // AsyncOperation(k).then(Assignment(a)), which is operation k followed by a; any steps
            // that already followed a stay after it.
            if (next instanceof AsyncOperation) {
                return next.then(this);
            }
            // Otherwise the argument is appended at the end of this chain by recursing through
            // next; the nodes along that path are rebuilt, and the original chain is left as it
            // was.
            return new Assignment(assignment, this.next != null ? this.next.then(next) : next);
        }
        
        @Override
        public AsyncMonad next() {
            return next;
        }
        
        @Override
        public String toString() {
            return String.format(TO_STRING_FORMAT, "Assignment", assignment.getId(), next);
        }

        public AbstractLetAssignment getAssignment() {
            return assignment;
        }
    }

    /**
     * Continues with a tree. equals and hashCode are not implemented.
     */
    final class Continuation implements AsyncMonad {
        private final Tree tree;
        private final AsyncMonad next;

        private Continuation(Tree tree, AsyncMonad next) {
            this.tree = tree;
            this.next = next;
        }

        Continuation(Tree tree) {
            this(tree, null);
        }

        @Override
        public AsyncMonad then(AsyncMonad next) {
            if (isNullOrEmpty(next)) {
                return this;
            }
            // Both earlier kinds move ahead of this node: Continuation(t).then(Assignment(a))
            // gives assignment a followed by t.
            if (next instanceof AsyncOperation || next instanceof Assignment) {
                return next.then(this);
            }
            return new Continuation(tree, this.next != null ? this.next.then(next) : next);
        }

        @Override
        public AsyncMonad next() {
            return next;
        }
        
        @Override
        public String toString() {
            // Continuation does not override hashCode, so this prints an identity hash to tell
            // nodes apart.
            return String.format(TO_STRING_FORMAT, "Continuation", Integer.toHexString(hashCode()), next);
        }

        public Tree getTree() {
            return tree;
        }
    }

    /**
     * Waits for the async operation identified by its key.
     */
    final class AsyncOperation implements AsyncMonad {
        private final AsyncOperationKey key;
        private final AsyncMonad next;

        private AsyncOperation(AsyncOperationKey key, AsyncMonad next) {
            this.key = key;
            this.next = next;
        }

        AsyncOperation(AsyncOperationKey key) {
            this(key, null);
        }

        @Override
        public AsyncMonad then(AsyncMonad next) {
            if (isNullOrEmpty(next)) {
                return this;
            }
            // An operation always keeps its place at the head, so whatever follows is appended
            // after it, whatever its kind.
            return new AsyncOperation(key, this.next != null ? this.next.then(next) : next);
        }

        @Override
        public AsyncMonad next() {
            return next;
        }
        
        @Override
        public String toString() {
            return String.format(TO_STRING_FORMAT, "AsyncOperation", getOperationId(), next);
        }

        public AsyncOperationKey getOperationId() {
            return key;
        }
    }
    
    /** Runs a Java effect. Since the effect is usually a lambda, an AsyncMonad containing this
     * operation must not be serialized.
     */
    final class JavaContinuation implements AsyncMonad {
        private final JavaContinuationThunk<?> effect;
        private final AsyncMonad next;

        private JavaContinuation(JavaContinuationThunk<?> effect, AsyncMonad next) {
            this.effect = effect;
            this.next = next;
        }

        JavaContinuation(JavaContinuationThunk<?> effect) {
            this(effect, null);
        }

        @Override
        public AsyncMonad then(final AsyncMonad next) {
            if (isNullOrEmpty(next)) {
                return this;
            }
            // Same reordering as Continuation; a Continuation or another JavaContinuation passed
            // here keeps its place behind this effect.
            if (next instanceof AsyncOperation || next instanceof Assignment) {
                return next.then(this);
            }
            return new JavaContinuation(effect, this.next != null ? this.next.then(next) : next);
        }

        @Override
        public AsyncMonad next() {
            return next;
        }

        @Override
        public String toString() {
            return String.format(TO_STRING_FORMAT, "JavaContinuation", Integer.toHexString(hashCode()), next);
        }

        public JavaContinuationThunk<?> getEffect() {
            return effect;
        }

        @FunctionalInterface
        public interface JavaContinuationThunk<T extends Exception> {
            void run() throws T;
        }
    }
}
