package com.torneno.core.expr.fn;

/**
 * A function that expressions may call by name, outside the system domain.
 */
public abstract class PublicFunction extends Function {

	@Override
	public boolean isSystemOnly() {
		return false;
	}
}
