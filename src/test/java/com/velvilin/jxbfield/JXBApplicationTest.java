package com.velvilin.jxbfield;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import com.elvaren.rehost.ReHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JXBApplicationTest {

    @Test
    public void applicationStartsThroughItsOnCreate() {
        JXBApplication app = (JXBApplication) RuntimeEnvironment.getApplication();
        // onCreate ran to its end: injection gave ReHost its builder and the instance is set
        assertSame(app, JXBApplication.Companion.getInstance());
        assertNotNull(app.retrofitBuilder);
        assertNotNull(ReHost.INSTANCE.createApi1(com.velvilin.jxbfield.apis.ClientApi.class));
    }
}
