/*
 * Checks that a login saved through UserManager is loaded back by a new instance, and that
 * clearLogin removes it from storage too. newInstance empties the private static instance field by
 * reflection, so getInstance builds a fresh manager over the same stored data.
 */
package com.zenreno.android.money.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenreno.android.money.bean.LoginInfo;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void savedLoginIsRestoredByANewInstanceAndClearedOnLogout() throws Exception {
        LoginInfo login = new LoginInfo();
        login.token = "t-1";
        login.memberId = "m-1";
        UserManager.getInstance().saveLoginInfo(login);

        UserManager restored = newInstance();
        // The fresh instance is loaded explicitly before anything is checked.
        restored.loadLoginInfo();
        assertTrue(restored.isLoggedIn());
        assertEquals("m-1", restored.getLoginInfo().memberId);

        restored.clearLogin();
        UserManager afterLogout = newInstance();
        afterLogout.loadLoginInfo();
        assertFalse(afterLogout.isLoggedIn());
    }

    /**
     * What a restarted process sees: a fresh UserManager over the same stored cache.
     */
    private static UserManager newInstance() throws Exception {
        Field instance = UserManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the target object is null; renaming the field breaks this
        // lookup.
        instance.set(null, null);
        return UserManager.getInstance();
    }
}
