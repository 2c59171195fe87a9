/*
 * Checks the two AddfrienHttpUtils calls against the local CloudServer that CloudServerRule starts
 * for each test and points HttpClient at. seed adds users 1 and 2 with tokens t1 and t2 and fills
 * in user 2's profile. Each helper builds a fresh Result, starts the call for user 1, and blocks
 * in CloudServerRule.await until a callback has stored something. The stored value is either the
 * parsed bean or the string "failed", so the tests cast or compare it accordingly.
 */
package com.normevik.httplib.app.friend;

import static com.normevik.httplib.CloudServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.normevik.cloud.CloudServer;
import com.normevik.httplib.CloudServerRule;
import com.normevik.httplib.app.bean.FriendMessageBean;
import com.normevik.httplib.app.bean.HttpUserOtherBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AddfrienHttpUtilsTest {
    @Rule
    public CloudServerRule cloud = new CloudServerRule();

    @Before
    public void seed() {
        cloud.server.addUser(1, "t1");
        CloudServer.User friend = cloud.server.addUser(2, "t2");
        friend.nickname = "Ann";
        friend.subUserId = 20;
        friend.sex = 2;
        friend.birthday = "1990-05-01";
    }

    /**
     * Both listener interfaces share this class: the two onSuccess overloads are told apart by
     * bean type, while onFailed is shared and stores "failed".
     */
    private static class Result implements AddfrienHttpUtils.OnQueryUserIsExistListener, AddfrienHttpUtils.OnFriendMessage {
        final AtomicReference<Object> value = new AtomicReference<>();

        public void onSuccess(HttpUserOtherBean datas) {
            // Callbacks are expected on the main thread, which is why CloudServerRule.await has to
            // keep idling the main looper.
            assertTrue(Looper.getMainLooper().isCurrentThread());
            value.set(datas);
        }

        public void onSuccess(FriendMessageBean datas) {
            value.set(datas);
        }

        public void onFailed() {
            value.set("failed");
        }
    }

    /**
     * The first argument is always 1, the seeded user whose token is t1, so passing t2 tests a
     * token that belongs to someone else.
     */
    private Object query(String token, String userId) throws Exception {
        Result result = new Result();
        new AddfrienHttpUtils().queryUserIsExist(1, token, userId, result);
        return await(result.value);
    }

    private Object messages(String token, int page, int size) throws Exception {
        Result result = new Result();
        new AddfrienHttpUtils().getMyMessgeNoRead(1, token, page, size, result);
        return await(result.value);
    }

    /**
     * query passes userId as the text "2" or "3", matching the seeded id 2 and an id that was
     * never seeded.
     */
    @Test
    public void queryUserIsExistFindsTheInvitingUser() throws Exception {
        HttpUserOtherBean found = (HttpUserOtherBean) query("t1", "2");
        assertEquals(200, found.getCode());
        assertEquals("Ann", found.getData().getNickname());
        assertEquals(2, found.getData().getAppUserId());
        assertEquals(20, found.getData().getSubUserId());
        assertEquals(2, found.getData().getSex());
        assertEquals("1990-05-01", found.getData().getBirthday());
        // No such user: 200 without data. A token that is not the user's: its code, for HttpCodeIm.
        HttpUserOtherBean none = (HttpUserOtherBean) query("t1", "3");
        assertEquals(200, none.getCode());
        assertNull(none.getData());
        // t2 is user 2's token, not user 1's, so the server answers 401, and that bean still
        // reaches onSuccess.
        assertEquals(401, ((HttpUserOtherBean) query("t2", "2")).getCode());
        // Once nothing listens on the port, the request cannot connect and only onFailed runs.
        cloud.serverDown();
        assertEquals("failed", query("t1", "2"));
    }

    @Test
    public void getMyMessgeNoReadPagesTheUsersUnreadMessages() throws Exception {
        // Only the two messages with 1 as the second argument count as user 1's; "not mine" swaps
        // the two ids and must not be counted.
        cloud.server.addMessage(2, 1, "hi");
        cloud.server.addMessage(2, 1, "add me");
        cloud.server.addMessage(1, 2, "not mine");
        // With page 1 and size 1, the list holds one item while total still reports both unread
        // messages.
        FriendMessageBean.Data first = ((FriendMessageBean) messages("t1", 1, 1)).getData();
        assertEquals(1, first.getList().size());
        assertEquals(2, first.getTotal());
        // Page 3 of size 1 lies past the two messages, giving an empty list rather than a failure.
        assertEquals(0, ((FriendMessageBean) messages("t1", 3, 1)).getData().getList().size());
        // Unlike queryUserIsExist, a refused token here goes to onFailed, which this Result
        // records as "failed".
        assertEquals("failed", messages("bad", 1, 1));
    }
}
