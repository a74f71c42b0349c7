package com.xyxcpl.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

/** Hosts the task-wall page (WebViewWrapper) at the url in the extra "url". */
public class TaskWallActivity extends Activity {
    WebViewWrapper wrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wrapper = new WebViewWrapper(this, getIntent().getStringExtra("url"));
        setContentView(wrapper);
    }

    /** The page asks to keep the screen on while it is shown. */
    public void setFlag(boolean on) {
        // Cleared when off. Otherwise the screen stays on while this activity is in front.
        if (on) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 10000 go to the wrapper's file callback.
        if (requestCode == 10000) wrapper.onFileChosen(resultCode, data);
    }
}
