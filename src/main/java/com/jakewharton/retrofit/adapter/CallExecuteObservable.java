/*
 * Runs a Retrofit call synchronously on the subscribing thread, emits its single Response and then
 * completes. Each subscriber gets its own clone of the call, wrapped in a CallDisposable, so
 * disposing cancels that clone. Cancellation is checked before each signal, so a disposed
 * subscriber receives nothing further.
 */
package com.jakewharton.retrofit.adapter;

import io.reactivex.Observable;
import io.reactivex.Observer;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Emits the response from cloned calls for each observer.
 */
final class CallExecuteObservable<T> extends Observable<Response<T>> {
  private final Call<T> originalCall;

  CallExecuteObservable(Call<T> originalCall) {
    this.originalCall = originalCall;
  }

  @Override protected void subscribeActual(Observer<? super Response<T>> observer) {
    // Since Call is a one-shot type, clone it for each new observer.
    Call<T> call = originalCall.clone();
    //订阅链接到rx链条上，中途是否接触的
    observer.onSubscribe(new CallDisposable(call));

    // Marks that onComplete has been reached. An exception thrown after this point must not become
    // a second terminal event, so it goes to the global error handler instead.
    boolean terminated = false;
    try {
    //执行请求，发送服务端的结果，拿到服务端返回的结果之抛给订阅的观察者的Response
      Response<T> response = call.execute();
      if (!call.isCanceled()) {
        observer.onNext(response);
      }
      if (!call.isCanceled()) {
        terminated = true;
        //发送完毕
        observer.onComplete();
      }
    } catch (Throwable t) {
      io.reactivex.exceptions.Exceptions.throwIfFatal(t);
      if (terminated) {
        io.reactivex.plugins.RxJavaPlugins.onError(t);
      } else if (!call.isCanceled()) {
        try {
          observer.onError(t);
        } catch (Throwable inner) {
          io.reactivex.exceptions.Exceptions.throwIfFatal(inner);
          io.reactivex.plugins.RxJavaPlugins.onError(new io.reactivex.exceptions.CompositeException(t, inner));
        }
      }
    }
  }

  private static final class CallDisposable implements io.reactivex.disposables.Disposable {
    private final Call<?> call;

    CallDisposable(Call<?> call) {
      this.call = call;
    }

    // Disposing cancels the call.
    @Override public void dispose() {
      call.cancel();
    }

    // Disposed once the call is cancelled.
    @Override public boolean isDisposed() {
      return call.isCanceled();
    }
  }
}
