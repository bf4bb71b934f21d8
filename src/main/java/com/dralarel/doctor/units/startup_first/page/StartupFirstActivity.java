/*
 * Runs the first-launch screen: a full-screen pager of four guide images, with one dot per page,
 * while the unit data is built in the background. doBusiness records the restart time and starts
 * construction. onConstructUnitData then fills the button from the unit data and, for a server
 * response, stores a server-time offset. It then either opens an upgrade confirm or runs the next
 * command. cmdType and param are shared state: set from unit data, possibly overwritten from the
 * server reply, and used by the button click. The click either retries construction or runs that
 * command.
 */
package com.dralarel.doctor.units.startup_first.page;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.pdu.widget.Confirm;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.startup_first.adapter.ViewPagerAdapter;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.SharedPreferencesHelper;
import com.dralarel.doctor.widgets.StateButton;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

public class StartupFirstActivity extends BaseActivity {


    @BindView(R.id.btn_go_now)
    StateButton btnGoNow;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.vp_startup_first)
    ViewPager vpStartupFirst;
    @BindView(R.id.log_dians)
    LinearLayout logDians;

    /**
     * Holds one dot per pager page, in page order, and is filled only when there is more than one
     * page. The page listener indexes into it, so its size must equal the page count (four here).
     */
    private List<ImageView> list_dians = new ArrayList<>();

    /**
     * The next command and its JSON parameter. setData2view sets them from data.cmd_next, the
     * server's rt.cmd_next may overwrite them, and onClick passes them to Pdu.cmd.run.
     */
    private String cmdType;
    private String param;

    /**
     * Created in doBusiness before constructUnitData runs, so it is ready when onConstructUnitData
     * stores serverTime.
     */
    private SharedPreferencesHelper sp;

    @Override
    public void initData(Bundle bundle) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_startup_first;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // The button stays hidden behind the progress bar until a server result or failInfo swaps
        // the two.
        btnGoNow.setVisibility(View.GONE);
        pbLoading.setVisibility(View.VISIBLE);

        List<View> listItem = new ArrayList<View>();
        // 增加图片
        int[] imageids = new int[]{R.drawable.log1, R.drawable.log2, R.drawable.log3,
                R.drawable.log4};
        for (int i = 0; i < imageids.length; i++) {
            View guidePageView = View.inflate(this,
                    R.layout.item_log_viewpager_item, null);
            final ImageView imageView = (ImageView) guidePageView
                    .findViewById(R.id.log_image);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 decodes at half width and half height, so a 1080x1920 image
            // becomes 540x960, a quarter of the pixels.
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    imageids[i], options);
            imageView.setImageBitmap(bitmap);
            listItem.add(guidePageView);
        }
        vpStartupFirst.setAdapter(new ViewPagerAdapter(listItem));

        vpStartupFirst.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // With four dots, only position 3 shows flContainer. With a single page the list
                // stays empty, so the comparison is against -1 and never matches.
                if (position == list_dians.size() - 1) {
                    flContainer.setVisibility(View.VISIBLE);
                } else {
                    flContainer.setVisibility(View.INVISIBLE);
                }

                // Every dot is redrawn, so exactly the dot at the selected position uses
                // dot_select.
                for (int i = 0; i < list_dians.size(); i++) {
                    if (i == position) {
                        list_dians.get(i).setImageResource(
                                R.drawable.dot_select);
                    } else {
                        list_dians.get(i).setImageResource(
                                R.drawable.dot_default);

                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        if (listItem.size() > 1) { // 多于1张图时加入小圆点
            for (int i = 0; i < listItem.size(); i++) {
                // 创建imageview
                ImageView imageView = new ImageView(this);

                // setPadding takes pixels, so the dot spacing does not scale with screen density.
                imageView.setPadding(20, 0, 20, 0); // 设置小圆点ImageView的padding

                if (i == 0) {
                    // 默认选中第一张图
                    imageView.setImageResource(R.drawable.dot_select);
                } else {
                    imageView.setImageResource(R.drawable.dot_default);
                }

                // 将小圆点加入到linearlayou中
                logDians.addView(imageView);
                list_dians.add(imageView);
            }
        }
    }

    @Override
    public void doBusiness() {
        // Bugly is initialised before the preference store is opened and unit construction begins.
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
        sp = new SharedPreferencesHelper(this, "common");
        // The restart moment is stored in whole seconds since the epoch, because the milliseconds
        // are divided by 1000.
        sp.put("reboot", System.currentTimeMillis() / 1000L);
        constructUnitData();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucent(this, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the loading indicator keyed "f2", the key upgrade starts it with, so the download
        // message does not stay up after the activity leaves the foreground.
        if (loading.isShow()) {
            loading.finish("f2");
        }
    }
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        Log.e("TAG", "进来了哈0");
        setData2view(curUnitData);
        if (isServer) {
            // dpstatus.updated is read as seconds, and the multiply by 1000 below assumes this. A
            // non-numeric value makes Long.parseLong throw.
            String serverTime = JsonUtil.getJsonData(JsonUtil.toJSONObject(Pdu.dp.get("c")), "dpstatus.updated");

            btnGoNow.setVisibility(View.VISIBLE);
            pbLoading.setVisibility(View.INVISIBLE);

            //获取服务器时间  存到sp用以校验本地时间
            if(!TextUtils.isEmpty(serverTime)) {
                // Stores server time minus time since boot, in milliseconds. Example: updated
                // 1,000,000 s with elapsedRealtime 5,000 ms stores 999,995,000. Adding a later
                // elapsedRealtime to that gives an estimate of the current server time.
                sp.put("serverTime", Long.parseLong(serverTime) * 1000L - SystemClock.elapsedRealtime());

                JSONObject jsonObject = JsonUtil.toJSONObject(serverResData);
                if (jsonObject != null) {
                    JSONObject rtJsonObj = jsonObject.getJSONObject("rt");
                    if (rtJsonObj != null) {
                        JSONObject upgradeJsonObj = rtJsonObj.getJSONObject("upgrade");
                        // An rt.upgrade object takes precedence: cmd_next is then not read, and
                        // cmdType and param keep their unit-data values. The upgrade object must
                        // contain a btns array.
                        if (upgradeJsonObj != null) {
                            String upgradeConfirmBtns = upgradeJsonObj.getJSONArray("btns").toJSONString();
                            String upgradeConfirmText = upgradeJsonObj.getString("text");
                            String upgradeConfirmTitle = upgradeJsonObj.getString("title");
                            Confirm.open(this, upgradeConfirmTitle, upgradeConfirmText, upgradeConfirmBtns);
                        } else {
                            // Without an upgrade, rt.cmd_next must carry a param object. Its
                            // values replace cmdType and param; every command except openUnit runs
                            // at once, while openUnit waits for the button click.
                            JSONObject paramsObj = rtJsonObj.getJSONObject("cmd_next");
                            cmdType = paramsObj.getString("cmdType");
                            param = paramsObj.getJSONObject("param").toJSONString();
                            if (!"openUnit".equals(cmdType)) {
                                Pdu.cmd.run(this, cmdType, param);
                            }
                        }
                    }
                }

            }else{

                // With no server time, the user sees a busy alert and the button comes back.
                // cmdType and param stay as the unit data set them.
                Alert.open("服务器忙");
                btnGoNow.setVisibility(View.VISIBLE);
                pbLoading.setVisibility(View.INVISIBLE);

            }


        }
    }

    /**
     * Restores the button after a construction failure, so a click can retry through onClick.
     */
    @Override
    public void failInfo(String failInfo) {
        btnGoNow.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void reload(String options) {

    }



    /**
     * Non-empty unit data supplies cmdType, param and the button label from data.cmd_next and
     * data.btn_next. Empty data turns the button into a retry button with the accent colour and
     * grey #cccccc for the other states.
     */
    private void setData2view(String pb_unitData) {
        if (!TextUtils.isEmpty(pb_unitData)) {
            Log.e("TAG", "进来了哈1-1");
            // The reset happens before the Style colour fields are applied to the button below.
            SkbApp.style.reset();
            JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);
            cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.cmd_next.cmdType");
            param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.cmd_next.param");

            String btn_next = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.btn_next.text");
            btnGoNow.setText(btn_next);

            btnGoNow.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
            btnGoNow.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
        } else {
            Log.e("TAG", "进来了哈1-2");
            String btn_next = "点击重试";
            btnGoNow.setText(btn_next);
            btnGoNow.setTextSize(16.0f);
            btnGoNow.setStateStrokeColor(ContextCompat.getColor(this, R.color.colorAccent), Color.parseColor("#cccccc"), Color.parseColor("#cccccc"));
            btnGoNow.setStateTextColor(ContextCompat.getColor(this, R.color.colorAccent), Color.parseColor("#cccccc"), Color.parseColor("#cccccc"));

        }
    }

    @OnClick(R.id.btn_go_now)
    public void onClick() {

        // An empty or "0" updated value means no server data has arrived, so the click rebuilds
        // the unit data again. Otherwise it runs the stored command.
        String dpupdated = Pdu.dp.get("c.dpstatus.updated");
        if (TextUtils.isEmpty(dpupdated) || "0".equals(dpupdated)) {
            btnGoNow.setVisibility(View.GONE);
            pbLoading.setVisibility(View.VISIBLE);
            constructUnitData();
        } else {
            Pdu.cmd.run(this, cmdType, param);
        }

    }

    /**
     * The given activity must be a StartupFirstActivity, or the cast throws. After asking Beta to
     * check for an upgrade, it shows the "f2" loading indicator that onPause closes.
     */
    public void upgrade(Activity activity) {
        StartupFirstActivity startupFirstActivity = (StartupFirstActivity) activity;
        Beta.checkUpgrade();
        startupFirstActivity.loading.start("f2", "正在下载更新，请稍候");
    }


}
