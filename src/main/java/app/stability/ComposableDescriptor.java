/*
 * A descriptor exposing type info, annotations, parameter info and a stability label.
 */
package app.stability;

import si.b0_2;

public interface ComposableDescriptor extends si.m_2, b0_2 {
    rj.c_2 getTypeInfo();
    nj.h_2 getAnnotations();
    nj.f_2 getParameterInfo();
    StabilityLabel getStabilityLabel();
}
