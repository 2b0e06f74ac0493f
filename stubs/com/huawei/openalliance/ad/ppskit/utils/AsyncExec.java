// Stand-in for the PPS kit's background executor (com.huawei.openalliance.ad.ppskit.utils, served by no registry
// here; readable name for the obfuscated r_2.d): runs tasks one after another on a background thread.
package com.huawei.openalliance.ad.ppskit.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncExec {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private AsyncExec() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
