/*
 * Subclasses must implement initLayout; initViews and initData do nothing unless overridden. All
 * three run after super.onCreate, in this order.
 */
package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen built in three steps run from onCreate: initLayout sets the content view, initViews
 * finds the views and initData fills them.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected abstract void initLayout();

    protected void initViews() {
    }

    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initViews();
        initData();
    }
}
