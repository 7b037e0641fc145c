/*
 * Wraps each upstream Response in a Result. An upstream error also becomes a Result item, so
 * subscribers see failures as values followed by normal completion instead of an onError.
 */
package com.jakewharton.retrofit.adapter;

import io.reactivex.Observable;
import io.reactivex.Observer;

import com.jakewharton.retrofit2.adapter.rxjava2.Result;

import retrofit2.Response;

final class ResultObservable<T> extends Observable<Result<T>> {
  private final Observable<Response<T>> upstream;

  ResultObservable(Observable<Response<T>> upstream) {
    this.upstream = upstream;
  }

  @Override protected void subscribeActual(Observer<? super Result<T>> observer) {
    upstream.subscribe(new ResultObserver<T>(observer));
  }

  private static class ResultObserver<R> implements Observer<Response<R>> {
    private final Observer<? super Result<R>> downstream;

    ResultObserver(Observer<? super Result<R>> downstream) {
      this.downstream = downstream;
    }

    @Override public void onSubscribe(io.reactivex.disposables.Disposable d) {
      downstream.onSubscribe(d);
    }

    @Override public void onNext(Response<R> response) {
      downstream.onNext(Result.response(response));
    }

    @Override public void onComplete() {
      downstream.onComplete();
    }

    @Override public void onError(Throwable throwable) {
      // A failure becomes one Result.error item, followed by onComplete at the end. If emitting
      // that item throws, the thrown error is sent as onError and completion is skipped.
      try {
        downstream.onNext(Result.<R>error(throwable));
      } catch (Throwable t2) {
        try {
          downstream.onError(t2);
        } catch (Throwable t3) {
          // When onError also throws, both throwables go to the global RxJava error handler.
          io.reactivex.exceptions.Exceptions.throwIfFatal(t3);
          io.reactivex.plugins.RxJavaPlugins.onError(new io.reactivex.exceptions.CompositeException(t2, t3));
        }
        return;
      }
      downstream.onComplete();
    }
  }
}
