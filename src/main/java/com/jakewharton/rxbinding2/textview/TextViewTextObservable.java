/*
 * Emits a TextView's text each time it changes and supplies the current text as the initial value.
 * Each subscription creates a TextWatcherDisposable that is both the TextWatcher registered on the
 * view and the Disposable handed to the observer. Disposing it removes the watcher from the view.
 */
package com.jakewharton.rxbinding2.textview;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.jakewharton.rxbinding2.InitialValueObservable;

import io.reactivex.Observer;

final class TextViewTextObservable extends InitialValueObservable {
  private final TextView view;
    TextViewTextObservable(TextView view) {
    this.view = view;
  }

  @Override protected Object getInitialValue() {
    return getText();
  }

  protected CharSequence getText() {
    return view.getText();
  }

  @Override protected void subscribeListener(Observer observer) {
    TextWatcherDisposable disposable = new TextWatcherDisposable(view, observer);
    // onSubscribe runs before the watcher is registered, so the observer holds its disposable
    // before any text event can arrive.
    observer.onSubscribe(disposable);
    view.addTextChangedListener(disposable);
  }

  final static class TextWatcherDisposable extends io.reactivex.android.MainThreadDisposable implements TextWatcher {
    private final TextView view;
    private final Observer<? super CharSequence> observer;

    TextWatcherDisposable(TextView view, Observer<? super CharSequence> observer) {
      this.view = view;
      this.observer = observer;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
      // Changes are dropped once disposed, because the watcher is removed later in onDispose,
      // which can run after dispose when dispose is called off the main thread.
      if (!isDisposed()) {
        observer.onNext(text);
      }
    }

    @Override public void afterTextChanged(Editable editable) {
    }

    // Called on dispose: detaches the watcher from the view.
    @Override
    protected void onDispose() {
      view.removeTextChangedListener(this);
    }
  }
}
