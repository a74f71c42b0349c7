package com.syvilor.mall.host;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.syvilor.mall.base.BaseActivity;
import com.syvilor.mall.base.BaseApplication;

/** A plain screen showing one tab fragment alone, the one named by the extra "fragment", for tests and starts of a single tab. */
public class FragmentHost extends BaseActivity {

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        BaseApplication.getInstance().initSDK(); // as GuideActivity does before the tabs show
        FrameLayout content = new FrameLayout(this);
        // The transaction places the fragment by container id, so the container needs one.
        content.setId(View.generateViewId());
        setContentView(content);
        try {
            // The extra must name a Fragment class with a reachable no-argument constructor. An
            // unknown class or a failed construction becomes IllegalStateException.
            Fragment fragment = (Fragment) Class.forName(getIntent().getStringExtra("fragment")).getDeclaredConstructor().newInstance();
            // commitNow adds the fragment synchronously rather than on a later looper pass.
            getSupportFragmentManager().beginTransaction().add(content.getId(), fragment).commitNow();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
    }
}
