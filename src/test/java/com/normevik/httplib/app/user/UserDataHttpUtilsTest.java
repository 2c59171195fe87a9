package com.normevik.httplib.app.user;

import static com.normevik.httplib.CloudServerRule.await;
import static org.junit.Assert.assertEquals;

import com.normevik.httplib.CloudServerRule;
import com.normevik.httplib.CloudServerRule.Result;
import com.normevik.httplib.app.bean.UserAllDataBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserDataHttpUtilsTest {
    @Rule
    public CloudServerRule cloud = new CloudServerRule();

    @Test
    public void getUserAllDataPagesAMembersDataNewestFirst() throws Exception {
        cloud.server.addUser(1, "t1");
        cloud.server.addUserData(1, 10, 5, 14, 1000, "{\"weight\":\"60.5\"}");
        cloud.server.addUserData(1, 10, 6, 3, 3000, "{\"temp\":\"36.6\"}");
        cloud.server.addUserData(1, 11, 5, 14, 2000, "{\"weight\":\"20.0\"}");
        cloud.server.addUserData(2, 10, 7, 14, 4000, "{}");
        Result result = new Result();
        new UserDataHttpUtils().getUserAllData(1, "t1", 10, 1, 1, result);
        UserAllDataBean.Data member = ((UserAllDataBean) await(result.value)).getData();
        assertEquals(2, member.getTotal());
        UserAllDataBean.UserData newest = member.getList().get(0);
        assertEquals(3, newest.getType());
        assertEquals(6, newest.getDeviceId());
        assertEquals(3000, newest.getCreateTime());
        assertEquals("{\"temp\":\"36.6\"}", newest.getData());
        // Sub-user 0 asks for all of the user's members.
        result = new Result();
        new UserDataHttpUtils().getUserAllData(1, "t1", 0, 1, 1200, result);
        assertEquals(3, ((UserAllDataBean) await(result.value)).getData().getList().size());
    }
}
