/*
 * Runs commands either on a shared thread pool or on per-id serial queues, and passes each outcome
 * to a callback through the main-thread runner. The public async overloads create or accept an
 * AsyncCall, choose an executor, and all lead into the private executeAsync. That method runs the
 * command off the caller's thread and wraps its value or exception in a CallbackResultImpl. It
 * skips delivery when the callback is null or the call was canceled. The synchronous execute runs
 * on the caller's thread and, like the async path, wraps any non-SonicAuthException in
 * InternalSDKException.
 */
package com.syretor.sonicauth.commands.services.impl;

import com.syretor.sonicauth.commands.base.AsyncCall;
import com.syretor.sonicauth.commands.base.Callback;
import com.syretor.sonicauth.commands.base.Command;
import com.syretor.sonicauth.commands.base.impl.CallbackResultImpl;
import com.syretor.sonicauth.commands.services.CommandExecutor;
import com.syretor.sonicauth.common.MainThreadRunner;
import com.syretor.sonicauth.exceptions.InternalSDKException;
import com.syretor.sonicauth.exceptions.SonicAuthException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class CommandExecutorImpl implements CommandExecutor {

    /**
     * Every callback delivery goes through this runner.
     */
    private MainThreadRunner mainThreadRunner;
    /**
     * A cached pool creates threads as needed, so commands submitted here can run concurrently
     * with no ordering between them.
     */
    ExecutorService executor;
    /**
     * Holds one single-thread executor per queue id, created on first use and never removed, so
     * commands that share an id run one at a time in submission order.
     */
    Map<String, ExecutorService> serialQueues;

    @Inject
    public CommandExecutorImpl(MainThreadRunner mainThreadRunner) {
        this.mainThreadRunner = mainThreadRunner;
        this.executor = Executors.newCachedThreadPool();
        this.serialQueues =  new HashMap<String, ExecutorService>();
    }

    /**
     * Returns the new AsyncCall so the caller can cancel it or pass it on.
     */
    public <TResult> AsyncCall executeAsync (final Command<TResult> command, final Callback<TResult> callback){
        AsyncCall asyncCall = new AsyncCall();
        executeAsync(command, callback, asyncCall);
        return asyncCall;
    }

    public <TResult> void executeAsync (final Command<TResult> command, final Callback<TResult> callback, final AsyncCall asyncCall) {
        executeAsync(executor, command, callback, asyncCall);
    }

    /**
     * Cancellation is checked only after the command returns or throws, so a canceled command
     * still runs to the end unless it checks the AsyncCall itself.
     */
    private <TResult> void executeAsync (ExecutorService executorService, final Command<TResult> command, final Callback<TResult> callback, final AsyncCall asyncCall) {

        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The command receives the same AsyncCall that is checked below.
                    TResult commandResult = command.execute(asyncCall);
                    if (callback != null && !asyncCall.isCanceled()) {
                        runCallbackInMainThread(callback, commandResult, asyncCall);
                    }
                } catch (SonicAuthException sonicAuthException) {
                    if (callback != null && !asyncCall.isCanceled()) {
                        runCallbackInMainThread(callback, sonicAuthException, asyncCall);
                    }
                    sonicAuthException.printStackTrace();
                } catch (Exception e) {
                    if (callback != null && !asyncCall.isCanceled()) {
                        runCallbackInMainThread (callback, new InternalSDKException(e), asyncCall);
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    public  <TResult> AsyncCall executeSerialAsync(final Command<TResult> command, String serialQueueId, final Callback<TResult> callback){
        AsyncCall asyncCall = new AsyncCall();
        executeSerialAsync(command, serialQueueId, callback, asyncCall);
        return asyncCall;
    }

    /**
     * For example, the first call with id "a" creates and stores a new single-thread executor, and
     * later calls with "a" reuse it, so their commands never overlap.
     */
    public <TResult> void executeSerialAsync(final Command<TResult> command, String serialQueueId, final Callback<TResult> callback, final AsyncCall asyncCall) {
        ExecutorService executorService = null;
        if(!serialQueues.containsKey(serialQueueId)){
            executorService = Executors.newSingleThreadExecutor();
            serialQueues.put(serialQueueId, executorService);
        } else {
            executorService = serialQueues.get(serialQueueId);
        }

        executeAsync(executorService, command, callback, asyncCall);
    }

    /**
     * Uses the command's no-argument execute, so there is no AsyncCall and no cancellation check.
     */
    public <TResult> TResult execute(final Command<TResult> command) throws SonicAuthException {
        try{
            return command.execute();
        } catch (SonicAuthException sonicAuthException) {
            throw sonicAuthException;
        } catch (Exception e) {
            throw new InternalSDKException(e);
        }
    }

    /**
     * Builds a success result bound to the AsyncCall.
     */
    private <TResult> void runCallbackInMainThread(final Callback<TResult> callback, TResult result, AsyncCall asyncCall){
        runCallbackInMainThread(callback, new CallbackResultImpl<TResult>(result, asyncCall));
    }

    /**
     * Builds a failure result bound to the AsyncCall.
     */
    private <TResult> void runCallbackInMainThread(final Callback<TResult> callback, SonicAuthException e, AsyncCall asyncCall){
        runCallbackInMainThread(callback, new CallbackResultImpl<TResult>(e, asyncCall));
    }

    /**
     * The callback runs inside a Runnable handed to mainThreadRunner, so that runner, not the
     * worker thread, decides where and when it runs.
     */
    private <TResult> void runCallbackInMainThread(final Callback<TResult> callback, final CallbackResultImpl<TResult> callbackResult){
        mainThreadRunner.run(new Runnable() {
            @Override
            public void run() {
                callback.callback(callbackResult);
            }
        });
    }

}
