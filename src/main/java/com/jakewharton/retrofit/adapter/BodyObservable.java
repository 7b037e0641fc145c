/*
 * Turns a stream of Retrofit responses into a stream of their bodies. Each subscription attaches a
 * BodyObserver to the upstream. It forwards the bodies of successful responses and turns an
 * unsuccessful response into an HttpException error. The hasError flag, set in onNext, tells the
 * later onComplete and onError calls that downstream has already been terminated.
 */
package com.jakewharton.retrofit.adapter;

import io.reactivex.Observable;
import io.reactivex.Observer;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import retrofit2.Response;

final class BodyObservable<T> extends Observable<T> {
  private final Observable<Response<T>> upstream;

  BodyObservable(Observable<Response<T>> upstream) {
    this.upstream = upstream;
  }

  @Override protected void subscribeActual(Observer<? super T> observer) {
    upstream.subscribe(new BodyObserver<T>(observer));
  }

  private static class BodyObserver<R> implements Observer<Response<R>> {
    private final Observer<? super R> downstream;
    /**
     * Set once an unsuccessful response has been sent as an error. Upstream still completes
     * afterwards, and this flag stops a second terminal signal from reaching downstream.
     */
    private boolean hasError;

    BodyObserver(Observer<? super R> downstream) {
      this.downstream = downstream;
    }

    @Override public void onSubscribe(io.reactivex.disposables.Disposable d) {
      downstream.onSubscribe(d);
    }

    @Override public void onNext(Response<R> response) {
      if (response.isSuccessful()) {
        downstream.onNext(response.body());
      } else {
        hasError = true;
        Throwable t = new HttpException(response);
        try {
          downstream.onError(t);
        } catch (Throwable inner) {
          io.reactivex.exceptions.Exceptions.throwIfFatal(inner);
          io.reactivex.plugins.RxJavaPlugins.onError(new io.reactivex.exceptions.CompositeException(t, inner));
        }
      }
    }

    @Override public void onComplete() {
      if (!hasError) {
        downstream.onComplete();
      }
    }

    @Override public void onError(Throwable throwable) {
      if (!hasError) {
        downstream.onError(throwable);
      } else {
        // This should never happen! onNext handles and forwards errors automatically.
        Throwable broken = new AssertionError(
            "This should never happen! Report as a bug with the full stacktrace.");
        broken.initCause(throwable);
        io.reactivex.plugins.RxJavaPlugins.onError(broken);
      }
    }
  }
}
