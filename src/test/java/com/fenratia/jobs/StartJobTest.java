package com.fenratia.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.fenratia.AppTestBase;
import com.fenratia.R;
import com.fenratia.view.MainActivity;
import com.fenratia.view.SplashScreenActivity;

import org.junit.Test;

public class StartJobTest extends AppTestBase {

    @Test
    public void splashLoadsConfigAndOpensMainWhichListsProducts() {
        server.seedDemo();
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        idleFor(1000);
        waitFor("main screen opened", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = follow(splash, MainActivity.class);
        waitFor("products listed", () -> {
            RecyclerView list = main.findViewById(R.id.items_recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 3;
        });
        assertTrue(splash.isFinishing());
    }
}
