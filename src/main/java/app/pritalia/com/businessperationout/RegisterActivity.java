/*
 * Drives the phone-number sign-up screen. One button requests a verification code and starts a
 * 60-second countdown shown on that same view, another validates the form and posts it, and two
 * links open the agreement screen with different type extras. The times field is the state shared
 * by click handling, the timer task and the code request's failure path: 60 means idle, and any
 * other value means a countdown is running, so further code requests are ignored. Network replies
 * arrive off the UI thread and are posted back with runOnUiThread before they touch views or the
 * dialog.
 */
package app.pritalia.com.businessperationout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.RightText)
    TextView RightText;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.yanzhengm)
    EditText yanzhengm;
    @BindView(R.id.getyanzhengma)
    TextView getyanzhengma;
    @BindView(R.id.agtetPwd)
    EditText agtetPwd;
    @BindView(R.id.regist)
    TextView regist;

    @BindView(R.id.check)
    CheckBox check;
    @BindView(R.id.zhuce)
    TextView zhuce;
    @BindView(R.id.yinsi)
    TextView yinsi;
    private LoadingDialog dialog;
    private String loginphone;
    private String pwd;
    /**
     * Countdown state: 60 when idle, otherwise the number of seconds still to show.
     */
    int times=60;
    Timer timer;
    TimerTask timerTask;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_register);
    }

    @Override
    protected void findWidgets() {
        // The user cannot dismiss the dialog, so only the registration callbacks close it.
        LoadingDialog.Builder loadBuilder =new LoadingDialog.Builder(this)
                .setMessage("正在注册...")
                .setCancelable(false)
                .setCancelOutside(false);
        dialog = loadBuilder.create();
        getyanzhengma.setOnClickListener(this);
        regist.setOnClickListener(this);
        RightText.setOnClickListener(this);
        zhuce.setOnClickListener(this);
        yinsi.setOnClickListener(this);
    }

    @Override
    protected void initComponent() {

    }

    public  boolean isPhoneNumber(String phone) {

        // Accepts exactly 11 digits that begin with 1 followed by 3 to 9, for example
        // "13812345678". The ^ and $ anchors make find() act as a whole-string match, so
        // "138123456789" fails.
        String regExp = "^1[3|4|5|6|7|8|9]\\d{9}$";

        Pattern p = Pattern.compile(regExp);

        Matcher m = p.matcher(phone);

        return m.find();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.RightText:
                finish();
                break;
            case R.id.getyanzhengma:
                // Only an idle countdown accepts a click. times drops to 59 right after the timer
                // starts, and the first tick is posted to the UI thread, so it runs after this
                // handler returns and shows "59s". If the empty-phone check throws, the timer
                // never starts and the message is shown as a toast.
                if(times==60){
                    try {
                        loginphone=phone.getText().toString();
                        RuleCheckUtils.checkEmpty(loginphone, "请输入手机号码");
                        startTimer();
                        times=times-1;
                        getyanzhengma(loginphone);

                    }catch (Exception e){
                        Toast.makeText(this,e.getMessage(),Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }


                break;
            case R.id.regist:

                 loginphone=phone.getText().toString();
                 pwd=etPwd.getText().toString();
                // The checks run in a fixed order: phone format, agreement checkbox, empty fields,
                // password length, then the confirmation match. Any exception thrown along the
                // way, including the length one below, ends up as a toast.
                if (isPhoneNumber(loginphone)){
                    try {
                        if(check.isChecked()){
                            RuleCheckUtils.checkEmpty(loginphone, "请输入手机号码");
                            RuleCheckUtils.checkEmpty(pwd, "请输入密码");
                            // length() > 5 means six characters or more, so "abc123" passes and
                            // "abc12" is rejected.
                            if(pwd.length()>5){
                                RuleCheckUtils.checkEmpty(agtetPwd.getText().toString(), "请输入确认密码");
                                RuleCheckUtils.checkEmpty(yanzhengm.getText().toString(), "请输入验证吗");
                                    if(agtetPwd.getText().toString().equals(pwd)){
                                        gotoregist(loginphone,pwd);

                                    }else {
                                        Toast.makeText(this,"两次密码不一致，请重新输入",Toast.LENGTH_SHORT).show();

                                    }

                            }else {
                                throw new IllegalArgumentException("密码长度不够");
                            }

                        }else {
                            Toast.makeText(this,"请先勾选隐私协议",Toast.LENGTH_SHORT).show();
                        }

                    }catch (Exception e){
                        Toast.makeText(this,e.getMessage(),Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }else {
                    Toast.makeText(this,"手机号码格式不对",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.zhuce:
                Intent yinsiIntent=new Intent(RegisterActivity.this,YinSiXieYiActivity.class);
                yinsiIntent.putExtra("type","yinsi");
                startActivity(yinsiIntent);

                break;
            case R.id.yinsi:
                Intent userIntent=new Intent(RegisterActivity.this,YinSiXieYiActivity.class);
                userIntent.putExtra("type","user");
                startActivity(userIntent);
                break;
        }
    }



    /**
     * 关闭定时器
     */
    private void stopTimer() {
        // Both references are set to null, so a repeated call does nothing and the next startTimer
        // creates fresh objects; a cancelled Timer cannot be scheduled again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
    /**
     * 开启定时器
     */
    private void startTimer() {
        // Ticks once a second starting immediately. Each tick moves to the UI thread because it
        // changes a view and times. At 0 the label is restored, times returns to 60 and the timer
        // stops, so after "59s" down to "1s" the button accepts clicks again.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (times == 0) {
                            getyanzhengma.setText("获取验证码");
                            times = 60;
                            stopTimer();
                        } else {
                            getyanzhengma.setText(times+ "s");
                            times = times - 1;
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    Gson gson = new Gson();
    public void getyanzhengma(String phone ) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // A successful response is ignored, so the countdown simply keeps running. A failure stops
        // it early and restores the idle state, which lets the user ask again right away.
        OkhttpUtils.getInstance(RegisterActivity.this).getList("/businessperationService/userAccount/getCodeByPhone", map, new OkhttpUtils.onCallBack() {
            @Override
            public void onResponse(String json) {

            }
            @Override
            public void onFaild(Exception e) {
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        stopTimer();
                        times = 60;
                        getyanzhengma.setText("获取验证码");
                    }
                });
            }
        });

    }
    /**
     * Sends the phone, the password and the code currently typed in the code field. The loading
     * dialog stays up until one of the two callbacks dismisses it.
     */
    public void gotoregist(String loginName, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", loginName);
        map.put("newPwd", password);
        map.put("verifyCode", yanzhengm.getText().toString());

        dialog.show();
        OkhttpUtils.getInstance(RegisterActivity.this).doPost("/businessperationService/userAccount/register", map, new OkhttpUtils.onCallBack() {
            @Override
            public void onResponse(String json) {
                // Parsing happens on the callback thread. A code of "0" counts as success and
                // closes the screen; any other code shows the server's message.
                BaseInfo baseInfo = gson.fromJson(json, BaseInfo.class);
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if("0".equals(baseInfo.code)){
                            Toast.makeText(getBaseContext(), "注册成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }else {
                            Toast.makeText(getBaseContext(), baseInfo.getMessage(), Toast.LENGTH_SHORT).show();

                        }

                    }});
            }
            @Override
            public void onFaild(Exception e) {
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();}
                });

            }
        });
    }


}
