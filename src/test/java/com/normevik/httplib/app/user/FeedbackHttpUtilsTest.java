/*
 * Tests FeedbackHttpUtils.getFeedbackCount through the shared CloudServerRule.Result, which stores
 * the bean from onSuccess or the value from onFailed.
 */
package com.normevik.httplib.app.user;

import static com.normevik.httplib.CloudServerRule.await;
import static org.junit.Assert.assertEquals;

import com.normevik.httplib.CloudServerRule;
import com.normevik.httplib.CloudServerRule.Result;
import com.normevik.httplib.app.bean.FeedbackDataCountBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackHttpUtilsTest {
    @Rule
    public CloudServerRule cloud = new CloudServerRule();

    private Object count(String token) throws Exception {
        Result result = new Result();
        // User 1 is passed with the token under test, so only replies added for user 1 should be
        // counted.
        new FeedbackHttpUtils().getFeedbackCount(1, token, result);
        return await(result.value);
    }

    @Test
    public void getFeedbackCountCountsTheUsersReplies() throws Exception {
        cloud.server.addUser(1, "t1");
        assertEquals(0, ((FeedbackDataCountBean) count("t1")).getData());
        cloud.server.addFeedbackReply(1);
        cloud.server.addFeedbackReply(1);
        // This reply belongs to user 2, so the count for user 1 goes from 0 to 2, not 3.
        cloud.server.addFeedbackReply(2);
        assertEquals(2, ((FeedbackDataCountBean) count("t1")).getData());
        // A refused token reaches onFailed with the code itself; assertEquals compares objects
        // here, so the code must arrive as an Integer 401.
        assertEquals(401, count("bad"));
        cloud.serverDown();
        // With no answer at all, onFailed gets null, which Result turns into "failed".
        assertEquals("failed", count("t1"));
    }
}
