package model;

import androidx.lifecycle.MutableLiveData;

/**
 * A value that observers follow: the screens' holder of one item.
 */
public class ValueHolder<T> extends MutableLiveData<T> {
}
