package com.ixneren.dxkt.common.utils;

import com.ixneren.dxkt.AppTestSupport;
import com.ixneren.dxkt.modules.personal.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceUtilTest extends AppTestSupport {

    @Test
    public void userIsKeptUntilLoggedOutAndAVisitorIsAnEmptyUser() {
        User visitor = SharedPreferenceUtil.getInstance().getUser();
        assertNotNull(visitor);
        assertEquals(0, visitor.getUid());
        assertEquals("", visitor.getUidString());

        User user = new User();
        user.setUid(7);
        user.setToken("token7");
        user.setUname("学员");
        user.setPhone("13700000007");
        user.setRank(3);
        user.setStudy_time(600);
        SharedPreferenceUtil.getInstance().setUser(user);

        // another instance reads the same stored user, as the app does after a restart
        User stored = new SharedPreferenceUtil().getUser();
        assertEquals(7, stored.getUid());
        assertEquals("token7", stored.getToken());
        assertEquals("学员", stored.getUname());
        assertEquals("13700000007", stored.getPhone());
        assertEquals(3, stored.getRank());
        assertEquals(600, stored.getStudy_time());

        SharedPreferenceUtil.getInstance().setUser(null);
        User loggedOut = new SharedPreferenceUtil().getUser();
        assertEquals(0, loggedOut.getUid());
        assertEquals(null, loggedOut.getToken());
    }
}
