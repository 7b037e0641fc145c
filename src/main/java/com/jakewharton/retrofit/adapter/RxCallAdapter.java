/*
 * Adapts a Retrofit Call into the RxJava type the service method declares. adapt always starts
 * from a CallExecuteObservable of Responses and may map it to Results or to bodies. It may then
 * move subscription onto the configured scheduler, and finally converts it to Flowable, Single,
 * Maybe or Completable according to the flags.
 */
package com.jakewharton.retrofit.adapter;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;

final class RxCallAdapter implements CallAdapter<Object> {
  private final Type responseType;
  private final Scheduler scheduler;
  private final boolean isResult;
  private final boolean isBody;
  private final boolean isFlowable;
  private final boolean isSingle;
  private final boolean isMaybe;
  private final boolean isCompletable;

  RxCallAdapter(Type responseType, Scheduler scheduler, boolean isResult,
      boolean isBody, boolean isFlowable, boolean isSingle, boolean isMaybe,
      boolean isCompletable) {
    this.responseType = responseType;
    this.scheduler = scheduler;
    this.isResult = isResult;
    this.isBody = isBody;
    this.isFlowable = isFlowable;
    this.isSingle = isSingle;
    this.isMaybe = isMaybe;
    this.isCompletable = isCompletable;
  }

  @Override
  public Type responseType() {
    return responseType;
  }

  @Override
  @SuppressWarnings("unchecked") // Base-class wildcard is used.
  public <R> Object adapt(Call<R> call) {
    Observable<Response<R>> responseObservable = new CallExecuteObservable<>(call);

    Observable<?> observable;
    // isResult takes precedence over isBody. With neither flag set, the raw Response stream is
    // used.
    if (isResult) {
      observable = new ResultObservable<>(responseObservable);
    } else if (isBody) {
      observable = new BodyObservable<>(responseObservable);
    } else {
      observable = responseObservable;
    }

    // Without a scheduler, the blocking execute runs on whichever thread subscribes.
    if (scheduler != null) {
      observable = observable.subscribeOn(scheduler);
    }

    // The first matching flag decides the returned type. For example, isBody with isSingle yields
    // a Single of the body. LATEST keeps only the newest item while downstream has no demand.
    if (isFlowable) {
      return observable.toFlowable(BackpressureStrategy.LATEST);
    }
    if (isSingle) {
      // singleOrError fails when no item arrives, while singleElement completes empty in that
      // case.
      return observable.singleOrError();
    }
    if (isMaybe) {
      return observable.singleElement();
    }
    if (isCompletable) {
      return observable.ignoreElements();
    }
    return observable;
  }
}
