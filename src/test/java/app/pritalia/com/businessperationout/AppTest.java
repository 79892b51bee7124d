/*
 * Robolectric tests that run the real activities and the NativePlugin bridge against BackendStub.
 * BackendStub is a local HTTP server started for each test on a free port (port 0), serving files
 * from a fresh temp folder. Setup points Constant.SERVER at that port, clears isHome and opens a
 * WeLoginActivity, then takes its registered bridge object from the shadow WebView. Replies land
 * on OkHttp threads and reach the UI through the main looper, so asynchronous steps are waited for
 * with await.
 */
package app.pritalia.com.businessperationout;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Robolectric.setupActivity;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.pritalia.com.businessperationout.wxapi.WXEntryActivity;
import stubs.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    File web;
    WeLoginActivity page;
    NativePlugin plugin;

    @Before
    public void open() throws Exception {
        web = Files.createTempDirectory("web").toFile();
        Constant.SERVER = "http://127.0.0.1:" + BackendStub.start(0, web).getAddress().getPort();
        // isHome is static, so it is reset here in case an earlier test set it.
        Constant.isHome = false;
        page = buildActivity(WeLoginActivity.class, new Intent().putExtra("url", "http://x/a")).setup().get();
        plugin = (NativePlugin) shadowOf(page.webview).getJavascriptInterface("NativePlugin");
    }

    @Test
    public void startShowsFormOrHomePage() {
        LoginActivity login = setupActivity(LoginActivity.class);
        login.register.performClick();
        started(login, RegisterActivity.class);
        // With a stored id, the login screen skips its form and opens the home page at once.
        NewPreferManager.saveId("3");
        assertEquals(Constant.SERVER + "/index.html", started(setupActivity(LoginActivity.class), WeLoginActivity.class).getStringExtra("url"));
    }

    @Test
    public void newPhoneGetsCodeRegistersAndLogsIn() throws Exception {
        RegisterActivity register = register("secret1", "secret1");
        register.getyanzhengma.performClick();
        // Waits until the stub has recorded a code for this phone and the button text ends in "s".
        await(() -> BackendStub.SMS.containsKey("13812345678") && register.getyanzhengma.getText().toString().endsWith("s"));
        register.yanzhengm.setText(BackendStub.SMS.get("13812345678"));
        register.regist.performClick();
        await(register::isFinishing);
        assertEquals("注册成功", getTextOfLatestToast());
        LoginActivity login = login("secret1");
        await(login::isFinishing);
        started(login, WeLoginActivity.class);
        // The fresh stub gives the first registered phone id 1, and it returns the phone as
        // userName with enterpriseId 1.
        assertEquals("1 13812345678 13812345678 1", NewPreferManager.getId() + " " + NewPreferManager.getPhone()
                + " " + NewPreferManager.getuserName() + " " + NewPreferManager.getenterpriseId());
    }

    @Test
    public void refusals() throws Exception {
        // The phone is filled, so the empty password is the first check to fail; this toast
        // appears synchronously.
        login("");
        assertEquals("请输入密码", getTextOfLatestToast());
        login("wrong1");
        // A wrong password needs a server round trip, so the toast is awaited.
        await(() -> "手机号或密码错误".equals(getTextOfLatestToast()));
        // Each fix below clears one rule, so the toasts pin the order of RegisterActivity's
        // checks: phone format, agreement box, password length (5 characters is too short), then
        // match with the confirmation.
        RegisterActivity register = register("12345", "secret2");
        register.phone.setText("12812345678");
        refused(register, "手机号码格式不对");
        register.phone.setText("13812345678");
        register.check.setChecked(false);
        refused(register, "请先勾选隐私协议");
        register.check.setChecked(true);
        refused(register, "密码长度不够");
        register.etPwd.setText("secret1");
        refused(register, "两次密码不一致，请重新输入");
        register.RightText.performClick();
        assertTrue(register.isFinishing());
    }

    @Test
    public void agreementLinksShowTheirText() {
        RegisterActivity register = setupActivity(RegisterActivity.class);
        // Both links start YinSiXieYiActivity; started pops them in order, so the "user" intent is
        // checked first.
        register.zhuce.performClick();
        register.yinsi.performClick();
        assertEquals("用户协议", agreement(register, "user"));
        assertEquals("隐私政策", agreement(register, "yinsi"));
    }

    @Test
    public void pageLoadsUrlAndBackKeyFollowsHomeFlag() {
        assertEquals("http://x/a", shadowOf(page.webview).getLastLoadedUrl());
        // With isHome false and history present, back goes one page back instead of closing.
        shadowOf(page.webview).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(page.webview).getGoBackInvocations());
        plugin.setIsHome("true");
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void openfileAndUpdateDownloadAndOpen() throws Exception {
        // The stub serves files from the temp folder, so this 3-byte file becomes the download
        // body.
        Files.write(new File(web, "a.pdf").toPath(), new byte[3]);
        plugin.openfile(Constant.SERVER + "/a.pdf", "a.pdf");
        opened("application/pdf");
        assertEquals(3, new File("/storage/emulated/0/Train/a.pdf").length());

        Files.write(new File(web, "new.apk").toPath(), new byte[1]);
        String json = "{'data':{'packageVersionNumber':%d,'packageVersionDesc':'修复','address':'" + Constant.SERVER + "/new.apk'}}";
        // Version 1 must show no update dialog, and version 2 must show one carrying the
        // description.
        plugin.checkVersion(String.format(json, 1));
        assertNull(ShadowDialog.getLatestDialog());
        plugin.checkVersion(String.format(json, 2));
        Dialog panel = ShadowDialog.getLatestDialog();
        assertEquals("修复", ((TextView) panel.findViewById(R.id.tvVersionDesc)).getText().toString());
        // Confirming must download new.apk and end in an installer intent.
        panel.findViewById(R.id.tvConfirm).performClick();
        opened("application/vnd.android.package-archive");
    }

    @Test
    public void permissionsAreAskedAndCallDialsWhenGranted() {
        plugin.getprivaty();
        started(page, com.yanzhenjie.permission.PermissionActivity.class);
        plugin.callPhone("10086");
        // Without the permission, whatever starts next is not a call.
        assertNotEquals(Intent.ACTION_CALL, shadowOf(page).getNextStartedActivity().getAction());
        shadowOf(page.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        plugin.callPhone("10086");
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:10086", call.getAction() + " " + call.getDataString());
    }

    @Test
    public void storedValuesGotoregistAndExit() {
        plugin.setuserId("9");
        plugin.setagree("y");
        assertEquals("9y", plugin.getuserId() + plugin.getagree());
        plugin.gotoregist("http://x/b");
        assertEquals("http://x/b", started(page, WeLoginActivity.class).getStringExtra("url"));
        // exit must clear the stored user id, open LoginActivity and finish the page.
        plugin.exit();
        assertEquals("", plugin.getuserId());
        started(page, LoginActivity.class);
        assertTrue(page.isFinishing());
    }

    @Test
    public void wechatCodeReachesThePage() {
        plugin.longWx(); // without the WeChat app the SDK sends nothing
        assertNull(shadowOf(page).getNextStartedActivity());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "c1";
        // WXEntryActivity finishes during creation. Its onResp is then called directly, with an
        // errCode left at its default.
        WXEntryActivity entry = setupActivity(WXEntryActivity.class);
        assertTrue(entry.isFinishing());
        entry.onResp(resp);
        assertEquals("javascript:wxLoginCode('c1')", shadowOf(page.webview).getLastLoadedUrl());
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 seconds), idling the main looper each round so
     * posts from OkHttp threads run. A final check fails the test if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Consumes the next started intent, so consecutive calls check consecutive starts.
     */
    private static Intent started(Activity activity, Class<?> started) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(started.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * peek waits without consuming. The intent is then popped and must carry the MIME type and a
     * content: URI.
     */
    private void opened(String type) throws Exception {
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(type + " content", open.getType() + " " + open.getData().getScheme());
    }

    private static CharSequence agreement(Activity register, String type) {
        Intent intent = started(register, YinSiXieYiActivity.class);
        assertEquals(type, intent.getStringExtra("type"));
        return buildActivity(YinSiXieYiActivity.class, intent).setup().get().getTitle();
    }

    /**
     * Fills a valid form. The code field holds "0" until a test replaces it with the code the stub
     * recorded.
     */
    private static RegisterActivity register(String pwd, String confirm) {
        RegisterActivity register = setupActivity(RegisterActivity.class);
        register.phone.setText("13812345678");
        register.etPwd.setText(pwd);
        register.agtetPwd.setText(confirm);
        register.yanzhengm.setText("0");
        register.check.setChecked(true);
        return register;
    }

    /**
     * Validation toasts appear synchronously, so no waiting is needed.
     */
    private static void refused(RegisterActivity register, String toast) {
        register.regist.performClick();
        assertEquals(toast, getTextOfLatestToast());
    }

    /**
     * Submits with a fixed phone and returns without waiting for the server.
     */
    private static LoginActivity login(String pwd) {
        LoginActivity login = setupActivity(LoginActivity.class);
        login.phone.setText("13812345678");
        login.etPwd.setText(pwd);
        login.login.performClick();
        return login;
    }
}
