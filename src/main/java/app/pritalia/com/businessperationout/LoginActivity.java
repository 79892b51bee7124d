/*
 * Login screen. When a user id is already stored, it skips straight to the web home page.
 * Otherwise it checks the phone and password fields, posts them to the login endpoint, stores the
 * returned user details and opens the home page. Replies arrive on an OkHttp worker thread, so
 * toasts and navigation are posted back with runOnUiThread.
 */
package app.pritalia.com.businessperationout;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.register)
    TextView register;
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before onCreateView means the login layout is never set or bound for a user
        // who is already logged in.
        if (!TextUtils.isEmpty(NewPreferManager.getId())) {
            gotoHome();
            return;
        }
        onCreateView(R.layout.activity_login);
    }

    @Override
    protected void findWidgets() {
        login.setOnClickListener(this);
        register.setOnClickListener(this);
    }

    @Override
    protected void initComponent() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                String loginphone = phone.getText().toString();
                String pwd = etPwd.getText().toString();
                try {
                    // The phone is checked before the password, so with both fields empty the
                    // toast asks for the phone; the first thrown message is the one shown.
                    RuleCheckUtils.checkEmpty(loginphone, "请输入手机号码");
                    RuleCheckUtils.checkEmpty(pwd, "请输入密码");
                    gotoLogin(loginphone, pwd);
                } catch (Exception e) {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    public void gotoLogin(String loginName, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", loginName);
        map.put("pwd", password);
        OkhttpUtils.getInstance(this).doPost("/businessperationService/userAccount/login", map, new OkhttpUtils.onCallBack() {
            @Override
            public void onResponse(String json) {
                LoginInfo loginInfo = gson.fromJson(json, LoginInfo.class);
                // Only the string code "0" counts as success. A missing code (null) also fails,
                // and the server's message then goes through onFaild to a toast.
                if (!"0".equals(loginInfo.code)) {
                    onFaild(new Exception(loginInfo.getMessage()));
                    return;
                }
                NewPreferManager.saveId(loginInfo.data.id);
                // The stored phone is the number the user typed, not a value taken from the reply.
                NewPreferManager.savePhone(loginName);
                NewPreferManager.saveuserName(loginInfo.data.userName);
                NewPreferManager.saveenterpriseId(loginInfo.data.enterpriseId);
                runOnUiThread(LoginActivity.this::gotoHome);
            }

            @Override
            public void onFaild(Exception e) {
                runOnUiThread(() -> Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show());
            }
        });
    }

    private void gotoHome() {
        Intent intent = new Intent(this, WeLoginActivity.class);
        intent.putExtra("url", Constant.SERVER + Constant.HOME_PAGE);
        startActivity(intent);
        // finish removes the login screen, so pressing back on the home page does not return to
        // it.
        finish();
    }
}
