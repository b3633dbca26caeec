/* Stand-in for the NBS (Tingyun) APM agent (com.networkbench): marker interface of instrumented classes. Plain stand-in. */
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
