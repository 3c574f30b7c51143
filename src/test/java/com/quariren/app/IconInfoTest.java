/*
 * Checks that n.a builds its result from a context and a key: field a keeps the key, b is the
 * launcher icon's drawable id, c_4 and d are both 96, and a null key gives null.
 */
package com.quariren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import c.a.a.a.p.g.n;

@RunWith(RobolectricTestRunner.class)
public class IconInfoTest {

    @Test
    public void iconInfoForAKey() {
        Context context = RuntimeEnvironment.getApplication();
        n info = n.a(context, "build-id");
        assertEquals("build-id", info.a);
        assertEquals(R.drawable.ic_launcher, info.b);
        assertEquals(96, info.c_4);
        assertEquals(96, info.d);
        assertNull(n.a(context, null));
    }
}
