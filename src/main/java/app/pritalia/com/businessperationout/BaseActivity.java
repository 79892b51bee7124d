/*
 * Shared base for screens: a subclass calls onCreateView with its layout, which sets the content,
 * binds the annotated views and then runs findWidgets and initComponent in that order, so both
 * hooks can use the bound fields.
 */
package app.pritalia.com.businessperationout;

import android.app.Activity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends Activity {

    protected void onCreateView(int layout) {
        setContentView(layout);
        ButterKnife.bind(this);
        findWidgets();
        initComponent();
    }

    protected abstract void findWidgets();

    protected abstract void initComponent();
}
