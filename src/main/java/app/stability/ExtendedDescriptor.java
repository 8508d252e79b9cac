/*
 * Joins ComposableDescriptor with si.d_2 and adds no members of its own.
 */
package app.stability;

public interface ExtendedDescriptor extends si.d_2, ComposableDescriptor {}
