package com.dralarel.doctor.ui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.dralarel.doctor.pdu.utils.AtyManager;
import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.units.startup.StartupActivity;

/**
 * Base of the container page that holds the "main" units as tabs. It starts with the extras "unit"
 * (the unit to show) and "container_config"; changeFragment shows a unit opened later.
 */
public abstract class BaseMainActivity extends AppCompatActivity {
    /** The unit shown now. */
    public BaseUnit baseUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartupActivity.setUp(this);
        baseUnit = getIntent().getParcelableExtra("unit");
        AtyManager.getInstance().addActivity(this);
        Bundle extras = getIntent().getExtras();
        initData(extras == null ? new Bundle() : extras);
        View contentView = LayoutInflater.from(this).inflate(bindLayout(), null);
        setContentView(contentView);
        initView(savedInstanceState, contentView);
        doBusiness();
    }

    public abstract void initData(Bundle extras);

    public abstract int bindLayout();

    public abstract void initView(Bundle savedInstanceState, View contentView);

    public abstract void doBusiness();

    /** Shows the tab of unit. */
    public abstract void changeFragment(BaseUnit unit);

    public void reload(String options) {
    }

    /** Runs a command the server left for this page; the stand-in server leaves none. */
    public void passivecmd() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AtyManager.getInstance().removeActivity(this);
    }
}
