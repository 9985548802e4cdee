package com.myapp.Chihuahua.Dog.WallpapersHd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: sets the layout, the toolbar and its Up button, and loads the ad
 * once the screen is shown.
 */
public abstract class AndromoActivity extends AppCompatActivity {
    private static ActivityHelper helper = new ActivityHelper();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    /**
     * Sets the screen's layout, which holds the Toolbar {@code R.id.toolbar}.
     */
    protected abstract void setContentView();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();

        if (isToolbarEnabled()) {
            setSupportActionBar(findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }

        // Runs after the first layout pass, once the screen is shown.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                onDelayedAdLoad();
            }
        });
    }

    public void onDelayedAdLoad() {
    }

    /**
     * Up, shown only while isParentReachable(), returns to the parent screen named by
     * getParentClassNamesArray().
     */
    @Override
    public boolean onSupportNavigateUp() {
        final Intent up = new Intent(this, helper.getParentClass(this));
        up.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Navigator.startActivity(this, up);
        finish();
        return true;
    }

    protected void setToolbarTitle(final int titleId) {
        setTitle(titleId);
    }
}
