/*
 * Wraps one shared fixed-size ExecutorService and adds null checks in front of its calls. Callers
 * reach it only through instance, which builds the pool under a lock on first use, so all callers
 * share the same threads. execute and executeAll quietly drop work once the pool is shut down. The
 * submit and invoke methods return null for a null argument and otherwise return the executor's
 * Futures or results. shutdown or shutdownNow, then awaitTermination, ends the pool for every
 * caller, since the constructor is private.
 */
package com.qt.common.utils

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

class ThreadPool private constructor(type: ThreadType, corePoolSize: Int) {
    private enum class ThreadType {
        // 传递参数为coreSize：默认为cpu核心数量*2。超出数量的task进入buffer等待
        FixedThread,
        // 忽略传递的size，最大Integer.MAX_VALUE.
        CachedThread,
        // 单任务，忽略传递的size：始终为1
        SingleThread
    }
    /**
     * Only the FixedThread branch uses corePoolSize; the other two ignore it.
     */
    private val exec: ExecutorService = when(type){
        ThreadType.FixedThread  -> Executors.newFixedThreadPool(corePoolSize)
        ThreadType.CachedThread  -> Executors.newCachedThreadPool()
        ThreadType.SingleThread  -> Executors.newSingleThreadExecutor()
    }

    companion object {
        /**
         * The thread count is twice the processor count, so 4 cores give 8 threads. Tasks beyond
         * that wait in the executor's queue.
         */
        val instance: ThreadPool by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ThreadPool(ThreadType.FixedThread, Runtime.getRuntime().availableProcessors() * 2)
        }
    }

    /**
     * Blocks until all tasks finish after a shutdown request, or until the timeout passes, in
     * which case it returns false.
     */
    fun awaitTermination(timeout: Long, unit:TimeUnit): Boolean {
        return exec.awaitTermination(timeout, unit)
    }

    fun execute(runnable: Runnable?) {
        // Null runnables and calls made after shutdown are ignored without any error.
        if (runnable != null && !exec.isShutdown) {
            exec.execute(runnable)
        }
    }

    fun executeAll(commands: ArrayList<Runnable?>?) {
        // Shutdown is checked once before the loop, and null entries are skipped, so [a, null, b]
        // runs a and b.
        if (commands != null && !exec.isShutdown) {
            for (runnable in commands) {
                if (runnable == null) {
                    continue
                }
                exec.execute(runnable)
            }
        }
    }

    fun <T> invokeAll(tasks: Collection<Callable<T>>?): List<Future<T>>? {
        // Blocks until every task has completed, and returns the Futures in the collection's
        // iteration order.
        return if (tasks == null) null else exec.invokeAll(tasks)
    }

    fun <T> invokeAllWithTimeout(tasks: Collection<Callable<T>>?, timeout: Long, unit: TimeUnit): List<Future<T>>? {
        // Tasks still unfinished when the timeout expires are cancelled.
        return if (tasks == null) null else exec.invokeAll(tasks, timeout, unit)
    }

    fun <T> invokeAny(tasks: Collection<Callable<T>>?): T? {
        // Blocks until one task completes without throwing, returns its result and cancels the
        // rest.
        return if (tasks == null) null else exec.invokeAny(tasks)
    }

    fun <T> invokeAnyWithTimeout(tasks: Collection<Callable<T>>?, timeout: Long, unit: TimeUnit): T? {
        // Throws TimeoutException if no task completes in time.
        return if (tasks == null) null else exec.invokeAny(tasks, timeout, unit)
    }

    val isShutdown: Boolean
        get() = exec.isShutdown

    val isTerminated: Boolean
        get() = exec.isTerminated

    fun shutdown() {
        exec.shutdown()
    }

    fun shutdownNow(): List<Runnable> {
        // Interrupts running tasks and returns the queued ones that never started.
        return exec.shutdownNow()
    }

    fun submit(runnable: Runnable?): Future<*>? {
        return if (runnable == null) null else exec.submit(runnable)
    }

    fun <T> submitWithResult(runnable: Runnable?, result: T): Future<T>? {
        // The Future yields result once runnable has finished.
        return if (runnable == null) null else exec.submit(runnable, result)
    }

    fun <T> submitWithReturn(callable: Callable<T>?): Future<T>? {
        return if (callable == null) null else exec.submit(callable)
    }
}
