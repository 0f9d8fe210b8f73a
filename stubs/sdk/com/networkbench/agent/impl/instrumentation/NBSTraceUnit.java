// Stand-in for Tingyun APM's trace unit (com.networkbench, not served): only the type of the
// instrumented classes' _nbs_trace fields.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
