/*
 * Shows a full-screen portal page with a logo, login and register buttons, and an optional trial
 * link, all filled from unit data. doBusiness and the refresh button both call constructUnitData.
 * The overrides onConstructUnitData and failInfo then show either the filled buttons or a refresh
 * panel. onConstructUnitData also stores each view's cmdType and param, which onClick later hands
 * to Pdu.cmd.run. tourist_reg posts a "tourist_reg" API request and runs the command that the
 * response carries.
 */
package com.dralarel.doctor.units.portal.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.widgets.StateButton;

public class PortalActivity extends BaseActivity {
    @BindView(R.id.btn_register)
    StateButton btnRegister;
    @BindView(R.id.btn_login)
    StateButton btnLogin;
    @BindView(R.id.tv_user_try)
    TextView tvUserTry;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;
    @BindView(R.id.shuaxin_text)
    TextView shuaxinText;
    @BindView(R.id.shuaxin_button)
    Button shuaxinButton;
    @BindView(R.id.shuaxin_linear)
    LinearLayout shuaxinLinear;
    /**
     * Commands for the three clickable views, filled by onConstructUnitData from
     * data.layout.*.cmd_click and read only in onClick.
     */
    private String btn1cmdType;
    private String btn1param;
    private String btn2cmdType;
    private String btn2param;
    private String link1cmdType;
    private String link1param;
    //初始化数据
    @Override
    public void initData(Bundle savedInstanceState) {
        //全屏展示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    //布局加载
    @Override
    public int bindLayout() {
        return R.layout.activity_portal;
    }
    //视图初始化
    @Override
    public void initView(Bundle savedInstanceState, View v) {
        // Binding must come first, because the view fields below stay null until then.
        ButterKnife.bind(this,v);
        //初始化控件
        linearlayout.setVisibility(View.VISIBLE);
        // The refresh panel stays hidden until failInfo shows it.
        shuaxinLinear.setVisibility(View.GONE);
        //设置按钮颜色
        int normalColor = Style.themeA1;
        int pressedColor = Style.gray3;
        int unableColor = Style.gray3;

        // Sizes 32 for the buttons and 28 for the link go through SkbApp.style.fontsize before
        // use.
        btnLogin.setTextSize(SkbApp.style.fontsize(32,false));
        btnLogin.setStateStrokeColor(normalColor, pressedColor, unableColor);
        btnLogin.setStateTextColor(normalColor, pressedColor, unableColor);
        btnRegister.setTextSize(SkbApp.style.fontsize(32,false));
        btnRegister.setStateStrokeColor(normalColor, pressedColor, unableColor);
        btnRegister.setStateTextColor(normalColor, pressedColor, unableColor);
        tvUserTry.setTextSize(SkbApp.style.fontsize(28,false));
    }

    //做事情
    @Override
    public void doBusiness() {
        constructUnitData();

    }

    @Override
    protected void setStatusBar() {
        // The status bar is made translucent with alpha 0 over the full-screen layout.
        StatusBarUtil.setTranslucent(this, 0);
    }


    //单元数据重构
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Only curUnitData is used; isServer and serverResData are ignored. The dotted paths below
        // are looked up in the parsed object by JsonUtil.getJsonData.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);

//-------------------------------  bulid  action  ----------------------------------------//
        String imgurl = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.logo");

        //登录
        String btn2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn2.text");
        //注册
        String btn1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn1.text");
        //试玩
        String link1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.link1.text");



        // btn1 belongs to the register button, btn2 to login, and link1 to the trial text,
        // matching the cases in onClick.
        btn1cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn1.cmd_click.cmdType");
        btn1param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn1.cmd_click.param");
        btn2cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn2.cmd_click.cmdType");
        btn2param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn2.cmd_click.param");
        link1cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.link1.cmd_click.cmdType");
        link1param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.link1.cmd_click.param");
//-------------------------------  render  ----------------------------------------//
        // the data came (again): the buttons show in place of the refresh panel
        linearlayout.setVisibility(View.VISIBLE);
        shuaxinLinear.setVisibility(View.GONE);
        // The logo value goes through Pdu.dp.str, and the result is what Glide loads.
        String relImgUrl = Pdu.dp.str(imgurl);
        Glide.with(SkbApp.getmContext()).load(relImgUrl).into(image);
        btnLogin.setText(btn2);
        btnRegister.setText(btn1);
        // With empty or missing link1 text, the link becomes INVISIBLE, so it still keeps its
        // layout space.
        if (TextUtils.isEmpty(link1)){
            tvUserTry.setVisibility(View.INVISIBLE);
        }else{
            tvUserTry.setVisibility(View.VISIBLE);
            tvUserTry.setText(link1);
        }
    }

    @Override
    public void failInfo(String failData) {
        // failData is ignored. Swapping the panels lets shuaxin_button call constructUnitData
        // again, and a later success reverses the swap in onConstructUnitData.
        linearlayout.setVisibility(View.GONE);
        shuaxinLinear.setVisibility(View.VISIBLE);
    }

    // 刷新接口被调用方法
    @Override
    public void reload(String reloadData){
    }

    //按钮监听
    @OnClick({R.id.btn_login, R.id.btn_register, R.id.tv_user_try,R.id.shuaxin_button})
    public void onClick(View v) {
        // Each case runs the command stored for that view. If a view is clicked before the data
        // arrives, those fields are still null.
        switch (v.getId()) {
            //注册按钮
            case R.id.btn_register:
                Pdu.cmd.run(this,btn1cmdType,btn1param);
                break;
            //登录按钮
            case R.id.btn_login:
                Pdu.cmd.run(PortalActivity.this,btn2cmdType,btn2param);
                break;
            //游客试玩
            case R.id.tv_user_try:
                Pdu.cmd.run(this,link1cmdType,link1param);
                break;
            case R.id.shuaxin_button:
                constructUnitData();
                break;
        }
    }
    /**
     * The Activity passed in must be a PortalActivity, or the cast throws ClassCastException.
     */
    public void tourist_reg(Activity v){
        PortalActivity acti = (PortalActivity)v;
        acti.postTouristReg();
    }

    //游客注册
    private void postTouristReg(){
            // The request carries the unit's key, the action "tourist_reg", an empty third
            // argument, the callback, and this activity.
            Api api = new Api(unit.unitKey, "tourist_reg", "", new ApiCallBack() {
                @Override
                public void onResponse(String result, boolean isUpdated) {
                    // The expected shape is {"rt":{"s":bool,"d":{...}}}. When s is true,
                    // d.cmd_next supplies the next cmdType and param; otherwise d.msg is shown in
                    // an Alert.
                    JSONObject jsonObject = JsonUtil.toJSONObject(result);
                    // A result that does not parse to an object is dropped without any message.
                    if (jsonObject != null){
                        JSONObject rtJsonObj = jsonObject.getJSONObject("rt");
                        boolean s = rtJsonObj.getBooleanValue("s");
                        JSONObject dJsonObj = rtJsonObj.getJSONObject("d");
                        if (s){
                            JSONObject cmd_next = dJsonObj.getJSONObject("cmd_next");
                            String cmdType = cmd_next.getString("cmdType");
                            JSONObject paramJsonObj = cmd_next.getJSONObject("param");
                            // param stays "" when cmd_next has no param object; for example,
                            // {"id":1} becomes the string {"id":1}.
                            String param = "";
                            if (paramJsonObj != null){
                                param = paramJsonObj.toJSONString();
                            }
                            Pdu.cmd.run(PortalActivity.this,cmdType,param);

                        }else{
                            Alert.open(dJsonObj.getString("msg"));
                        }
                    }
                }
                @Override
                public void onError(String s) {}

            }, this);
            api.request();
    }
}
