/*
 * Checks that the manifest points at the network_security_config resource and that its base-config
 * element permits cleartext traffic.
 */
package com.obvero.networksecurityconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class NetworkSecurityConfigTest {
    @Test
    public void appUsesABaseConfigThatPermitsCleartext() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // networkSecurityConfigRes is filled from the manifest's networkSecurityConfig attribute.
        assertEquals(R.xml.network_security_config, context.getApplicationInfo().networkSecurityConfigRes);
        XmlResourceParser parser = context.getResources().getXml(R.xml.network_security_config);
        int event = parser.next();
        // Skips to the first base-config start tag; if the document ends without one, the test
        // fails.
        while (event != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.START_TAG && parser.getName().equals("base-config"))) {
            event = parser.next();
        }
        assertTrue(parser.getAttributeBooleanValue(null, "cleartextTrafficPermitted", false));
    }
}
