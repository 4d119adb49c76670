/*
 * Checks under Robolectric that the app's analytics calls reach a replacement that logs each call
 * under the tag "TalkingData". One test covers the activity's start, one covers user info, and one
 * covers custom events and deep links. Each test compares the exact list of log lines. recorded()
 * reads and then clears the log, so each assertion sees only what was logged since the one before
 * it.
 */
package org.cocos2dx.javascript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /** What the analytics replacement recorded since the last call. */
    private static List<String> recorded() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingData")) {
            messages.add(item.msg);
        }
        // Clearing here makes the next recorded() call start empty, which lets the second half of
        // userInfoReachesTheAccountAndTheLogin check only the second user's lines.
        ShadowLog.clear();
        return messages;
    }

    @Test
    public void startInitsAnalyticsWithTheAppChannel() {
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(Arrays.asList("ga init YOUR_TALKINGDATA_GA_APP_ID official",
                "cpa init YOUR_TALKINGDATA_CPA_APP_ID official"), recorded());
    }

    @Test
    public void userInfoReachesTheAccountAndTheLogin() {
        TDUtils.SubmitUserInfo("u1", "Tom", 7, true);
        assertEquals(Arrays.asList("account u1", "account u1 type REGISTERED", "account u1 name Tom",
                "account u1 level 7", "account u1 gender UNKNOW", "account u1 age 0", "account u1 server general",
                "cpa login u1", "cpa register u1"), recorded());

        // With the last argument false, the expected list ends at the login line rather than at
        // "cpa register", and index 3 is still the level line from the same layout as above.
        TDUtils.SubmitUserInfo("u2", "Ann", 8, false);
        List<String> second = recorded();
        assertEquals("account u2 level 8", second.get(3));
        assertEquals("cpa login u2", second.get(second.size() - 1));
    }

    @Test
    public void customEventsAndDeepLinksReachTheAnalytics() {
        TDUtils.SubmitCustomInfo("stage_end", "{\"stage\":3,\"result\":\"win\"}");
        // The JSON here is cut off, yet the event is still recorded, with an empty parameter map
        // shown as "{}".
        TDUtils.SubmitCustomInfo("broken", "{\"stage\":");
        TDUtils.OnReceiveDeepLink("tank://open?from=share");
        // The expected text lists the parameters as result, then stage, which is not the JSON's
        // order, so this check depends on the order in which the replacement prints its map.
        assertEquals(Arrays.asList("ga event stage_end {result=win, stage=3}", "ga event broken {}",
                "cpa deeplink tank://open?from=share"), recorded());
    }
}
