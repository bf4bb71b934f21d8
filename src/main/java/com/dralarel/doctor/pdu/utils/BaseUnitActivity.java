package com.dralarel.doctor.pdu.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.Config;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.pdu.widget.Loading;
import com.dralarel.doctor.units.startup.StartupActivity;

/**
 * A unit's page. onCreate reads the "unit" extra, then calls initData(extras), inflates
 * bindLayout(), calls initView, setStatusBar and doBusiness. constructUnitData() builds the unit
 * data and hands it to onConstructUnitData on the main thread.
 */
public abstract class BaseUnitActivity extends AppCompatActivity implements UnitData.Receiver {
    public static final String LOCAL = "Local";
    public static final String SERVER = "Server";

    public BaseUnit unit;
    protected Loading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartupActivity.setUp(this);
        unit = getIntent().getParcelableExtra("unit");
        loading = new Loading(this);
        AtyManager.getInstance().addActivity(this);
        Bundle extras = getIntent().getExtras();
        initData(extras == null ? new Bundle() : extras);
        View contentView = LayoutInflater.from(this).inflate(bindLayout(), null);
        setContentView(contentView);
        initView(savedInstanceState, contentView);
        setStatusBar();
        doBusiness();
    }

    public abstract void initData(Bundle extras);

    public abstract int bindLayout();

    public abstract void initView(Bundle savedInstanceState, View contentView);

    public abstract void doBusiness();

    /** Called with the unit data ({"data": {...}}); isServer tells a server build from a local one. */
    public abstract void onConstructUnitData(String unitData, boolean isServer, String serverResData);

    /** Called again when a page closed over this one asks for a reload. */
    public abstract void reload(String options);

    protected void setStatusBar() {
    }

    /** Builds the unit data as the unit says (its construct and constructMode). */
    protected void constructUnitData() {
        UnitData.construct(unit, null, this, this);
    }

    /** Builds the unit data from LOCAL (the pool) or SERVER. */
    protected void constructUnitData(String source) {
        UnitData.construct(unit, source, this, this);
    }

    /** Called when the server could not build the unit data: the page stops waiting and says why. */
    @Override
    public void failInfo(String failInfo) {
        loading.finish();
        Alert.open(failInfo);
    }

    /** Runs a command the server left for this page; the stand-in server leaves none. */
    public void passivecmd() {
    }

    /**
     * A page above closed by closeUnit {action}: "reload" calls reload(param); another action that
     * names a public method(Activity) of this page runs it as the native command (e.g.
     * payment_success); any other action (e.g. "back") does nothing more.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String action = data == null ? null : data.getStringExtra("action");
        if (resultCode != Config.CLOSE_UNIT_CODE || TextUtils.isEmpty(action)) {
            return;
        }
        if ("reload".equals(action)) {
            reload(data.getStringExtra("param"));
        } else if (hasAction(action)) {
            Pdu.cmd.run(this, "native", new JSONObject().fluentPut("action", action).toJSONString());
        }
    }

    private boolean hasAction(String action) {
        try {
            getClass().getMethod(action, Activity.class);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loading.finish();
        AtyManager.getInstance().removeActivity(this);
    }
}
