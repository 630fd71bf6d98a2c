/*
 * Covers account creation and password reset, both started from the login screen, against the test
 * server's user store. Registration runs in two steps: the phone number gets a six-character code,
 * the second screen creates the account, and the login screen comes back pre-filled. The reset
 * flow reads the sent code back from server.users and types it in. Negative cases show that bad or
 * duplicate numbers and a wrong code change nothing on the server. The login helpers come from
 * LoginTest.
 */
package com.dortelin.huadu.login;

import static com.dortelin.huadu.login.LoginTest.loginScreen;
import static com.dortelin.huadu.login.LoginTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dortelin.huadu.R;
import com.dortelin.huadu.ServerTestBase;
import com.dortelin.huadu.activity.Activity_Main;
import com.dortelin.huadu.activity.Activity_Register;
import com.dortelin.huadu.activity.Activity_Register_Step2;
import com.dortelin.huadu.activity.Activity_ResetPassword;

import org.junit.Test;

/** Register and reset password, from the login screen, against the server stand-in. */
public class RegisterTest extends ServerTestBase {

    @Test
    public void registerAsksForACodeCreatesTheAccountAndReturnsToLogin() throws Exception {
        Activity login = loginScreen("", "");
        click(login, R.id.textView_login_newUser);
        Activity register = follow(Activity_Register.class);
        type(register, R.id.editText_register_phoneNumber, "13900000002");
        click(register, R.id.textView_register_nextStep);
        // The server records the code sent to each number, and codeSentTo reads it back. The code
        // has six characters.
        assertEquals(6, server.users.codeSentTo("13900000002").length());

        Activity step2 = follow(Activity_Register_Step2.class);
        // The second step receives the phone number under the "mobileNum" extra.
        assertEquals("13900000002", step2.getIntent().getStringExtra("mobileNum"));
        type(step2, R.id.editText_register_realName, "张三");
        type(step2, R.id.editText_register_password, "abcd");
        type(step2, R.id.editText_register_passwordCheck, "abcd");
        click(step2, R.id.button_register_doRegister);
        // The registration success dialog must be confirmed. Both registration screens then
        // finish, and the login screen comes back with the new number filled in.
        confirm();
        assertTrue(step2.isFinishing());
        assertTrue(register.isFinishing());
        assertEquals("13900000002", text(login, R.id.editText_login_loginName));

        type(login, R.id.editText_login_password, "abcd");
        click(login, R.id.button_login_doLogin);
        assertEquals(Activity_Main.class.getName(), nextScreen());
        // The real name typed in step two is stored on the server as userName.
        assertEquals("张三", server.users.user("13900000002").get("userName").getAsString());
    }

    @Test
    public void registerRefusesABadOrTakenPhoneNumber() throws Exception {
        register("13900000002", "1234");
        Activity register = open(Activity_Register.class, null);
        // Ten digits are refused locally with the "enter a correct phone number" message.
        type(register, R.id.editText_register_phoneNumber, "1390000000");
        click(register, R.id.textView_register_nextStep);
        assertEquals("请输入正确的手机号", snackbar(register));
        // An eleven-digit number that is already registered is refused by the server, so no code
        // is sent and no next step opens.
        type(register, R.id.editText_register_phoneNumber, "13900000002");
        click(register, R.id.textView_register_nextStep);
        assertEquals("手机号已存在", snackbar(register));
        assertNull(next());
    }

    @Test
    public void resetPasswordWithTheSentCodeReplacesThePassword() throws Exception {
        register("13900000002", "1234");
        Activity login = loginScreen("", "");
        click(login, R.id.textView_login_forgetPassword);
        Activity reset = follow(Activity_ResetPassword.class);
        type(reset, R.id.editText_resetPassword_phoneNumber, "13900000002");
        click(reset, R.id.textView_resetPassword_getCode);
        assertEquals("验证码已发送", snackbar(reset));
        // Types in the code the server actually sent, so the reset is accepted.
        type(reset, R.id.editText_resetPassword_code, server.users.codeSentTo("13900000002"));
        type(reset, R.id.editText_resetPassword_password, "5678");
        click(reset, R.id.button_resetPassword_commit);
        assertTrue(reset.isFinishing());
        assertEquals("13900000002", text(login, R.id.editText_login_loginName));

        // After the reset the old password is refused and the new one opens Main.
        type(login, R.id.editText_login_password, "1234");
        click(login, R.id.button_login_doLogin);
        assertEquals("登录失败 登录名与密码不匹配", snackbar(login));
        type(login, R.id.editText_login_password, "5678");
        click(login, R.id.button_login_doLogin);
        assertEquals(Activity_Main.class.getName(), nextScreen());
    }

    @Test
    public void resetPasswordRefusesAWrongCode() throws Exception {
        register("13900000002", "1234");
        Activity reset = open(Activity_ResetPassword.class, null);
        type(reset, R.id.editText_resetPassword_phoneNumber, "13900000002");
        click(reset, R.id.textView_resetPassword_getCode);
        String code = server.users.codeSentTo("13900000002");
        // Picks a six-digit code that surely differs from the sent one: "111111" if the real code
        // is "000000", and "000000" otherwise.
        type(reset, R.id.editText_resetPassword_code, code.equals("000000") ? "111111" : "000000");
        type(reset, R.id.editText_resetPassword_password, "5678");
        click(reset, R.id.button_resetPassword_commit);
        assertEquals("重置密码失败：验证码错误", snackbar(reset));
        // After the refused reset the server still holds the original password.
        assertEquals("1234", server.users.user("13900000002").get("password").getAsString());
    }
}
