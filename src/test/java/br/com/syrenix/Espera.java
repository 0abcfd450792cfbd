/*
 * Test helper that keeps draining the Robolectric main looper until the AsyncTask thread pool is
 * idle and a given condition holds.
 */
package br.com.syrenix;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** Lets the app's AsyncTasks and filters finish and the main looper run what they posted. */
public class Espera {

    public static void assentar() throws InterruptedException {
        ate(() -> true);
    }

    public static void ate(BooleanSupplier pronto) throws InterruptedException {
        ThreadPoolExecutor tarefas = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // At most 500 rounds of 20 ms, about 10 s; on timeout it returns without failing, so
        // callers assert afterwards.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            if (tarefas.getActiveCount() == 0 && tarefas.getQueue().isEmpty()
                    && shadowOf(Looper.getMainLooper()).isIdle() && pronto.getAsBoolean()) {
                break;
            }
        }
        // One last drain runs anything posted during the final round.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
