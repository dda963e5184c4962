package com.torneno.core.expr;

/**
 * Maps the datatypes named in an expression to others (for example, those of another version of
 * an application) when its type ids are transformed; handed to the {@link TypeTransformer}.
 */
public interface DatatypeMapper {
}
