/*
 * Passes a value given to setValue on to observers only while a pending flag is up. setValue
 * raises the flag, and the wrapper that observe registers lowers it before forwarding the value.
 */
package util;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A LiveData that hands each value to observers once: a value already seen is not delivered
 * again when an observer comes back (a screen rotated, a fragment re-attached).
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, value -> {
            // compareAndSet reads and clears the flag in one atomic step, so a wrapped observer
            // that finds it already lowered forwards nothing.
            if (pending.compareAndSet(true, false)) observer.onChanged(value);
        });
    }

    @Override
    public void setValue(T value) {
        pending.set(true);
        super.setValue(value);
    }
}
