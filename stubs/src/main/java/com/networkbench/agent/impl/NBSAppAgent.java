/* Stand-in for the NBS (Tingyun) APM agent (com.networkbench): plain stand-in, monitoring is a no-op. */
package com.networkbench.agent.impl;

import android.content.Context;

public class NBSAppAgent {
    private NBSAppAgent() {
    }

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent();
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        return this;
    }

    public void start(Context context) {
    }
}
