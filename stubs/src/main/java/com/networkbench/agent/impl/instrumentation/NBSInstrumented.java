/* Stand-in for the NBS (Tingyun) APM agent (com.networkbench): marks an instrumented class. Plain stand-in. */
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface NBSInstrumented {
}
