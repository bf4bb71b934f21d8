/*
 * Shows the user-info page as a list of tappable rows built from page JSON, and handles a portrait
 * change from start to finish. The page JSON comes either from the launch bundle (initData, then
 * doBusiness) or from rebuilt unit data (onConstructUnitData). Both paths go through setPageData,
 * which fills the top bar and the row adapter. A tapped row is dispatched by its type: field rows
 * open editor activities with request code 1, while the portrait row opens a camera/gallery menu.
 * The chosen image is cropped square with UCrop, uploaded to COS storage, and its URL is sent
 * through the submit_userinfo API, after which unit data is rebuilt.
 */
package com.dralarel.doctor.units.user_center.page;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.BaseUnitActivity;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.user_center.adapter.UserCenterInfoBtnAdapter;
import com.dralarel.doctor.units.user_center.model.UserCenterBtnBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.LogUtil;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.common.Region;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Implements the adapter's item listener so that row taps reach onItemClick. It fills
 * BaseActivity's hooks initData, bindLayout, initView and doBusiness, and uses the inherited unit
 * and loading fields.
 */
public class UserCenterInfoActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

    /**
     * Views bound by ButterKnife in initView; they stay null until ButterKnife.bind runs there.
     */
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;
    @BindView(R.id.activity_user_center_data)
    LinearLayout activityUserCenterData;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    private UserCenterInfoBtnAdapter btnAdapter;
    /**
     * Raw JSON for the whole page. The other pages_userinfo_* strings are sub-page JSON that is
     * passed unchanged to the matching editor activity.
     */
    private String pages_userinfo;
    private String pages_userinfo_nickname;
    private String pages_userinfo_mobile;
    private String pages_userinfo_password;
    private String pages_userinfo_name;
    private String pages_userinfo_s_no;
    private String pages_userinfo_grade;

    /**
     * Title text size from the app style, computed once in initData and applied in initView.
     */
    private int sp36;

    /**
     * The command for the top-left button, captured by setPageData and run through Pdu.cmd by both
     * onClick and onBackPressed.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;


    @Override
    public void initData(Bundle data) {
        sp36 = SkbApp.style.fontsize(36, false);

        // Each key is read with getString, so a missing key leaves that field null.
        pages_userinfo = data.getString("pages_userinfo");
        pages_userinfo_mobile = data.getString("pages_userinfo_mobile");
        pages_userinfo_nickname = data.getString("pages_userinfo_nickname");
        pages_userinfo_password = data.getString("pages_userinfo_password");
        pages_userinfo_name = data.getString("pages_userinfo_name");
        pages_userinfo_s_no = data.getString("pages_userinfo_s_no");
        pages_userinfo_grade = data.getString("pages_userinfo_grade");

        imageDownLoadPath = SkbApp.imageDownPath;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);

        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);

        topbarUnderline.setBackgroundColor(Style.gray4);

        activityUserCenterData.setBackgroundColor(Style.white1);

        // The list is vertical. Rows come only from setPageData, and the listener set here routes
        // taps to onItemClick.
        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        btnAdapter = new UserCenterInfoBtnAdapter(this);
        ervBtn.setAdapter(btnAdapter);
        btnAdapter.setOnItemClickListener(this);
    }

    @Override
    public void doBusiness() {
        // Renders the page JSON received at launch; later refreshes go through
        // onConstructUnitData.
        setPageData(pages_userinfo);
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Reads the page and each sub-page from data.pages. The page goes into a local variable
        // that shadows the field, so the field keeps its launch value while the screen shows the
        // new page.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        String pages_userinfo = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo");
        pages_userinfo_nickname = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_nickname");
        pages_userinfo_mobile = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_mobile");
        pages_userinfo_password = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_password");
        pages_userinfo_name = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_name");
        pages_userinfo_s_no = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_s_no");
        pages_userinfo_grade = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_grade");


        setPageData(pages_userinfo);

    }

    /**
     * Rebuilds the top bar and the row list from one page JSON. btnlist is an array of groups,
     * each an array of button objects. Rows are flattened in order, an empty-string separator goes
     * between groups, and only the last button of the last group gets isEnd. Example: [[a,b],[c]]
     * gives a, b, "", c, with c marked isEnd.
     */
    private void setPageData(String pages_userinfo) {
        JSONObject pagesUserinfoJsonObj = JsonUtil.toJSONObject(pages_userinfo);
        // Stored in fields because the left-button click and onBackPressed both run this command
        // later.
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pagesUserinfoJsonObj, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pagesUserinfoJsonObj, "topbar.btn_left.cmd_click.param");
        String topbar_title = JsonUtil.getJsonData(pagesUserinfoJsonObj, "topbar.title");
        tvTopbarTitle.setText(topbar_title);
        String btn_left_icon = JsonUtil.getJsonData(pagesUserinfoJsonObj, "topbar.btn_left.icon");
        // The icon name is mapped through the app style before it is tinted gray and bound to the
        // left image view.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        String btnlist = JsonUtil.getJsonData(pagesUserinfoJsonObj, "btnlist");
        JSONArray btnlistJsonArray = JsonUtil.toJSONArray(btnlist);
        ArrayList<Object> arrAll = new ArrayList<>();
        for (int i = 0; i < btnlistJsonArray.size(); i++) {
            JSONArray btnlistChildJsonArray = btnlistJsonArray.getJSONArray(i);
            for (int j = 0; j < btnlistChildJsonArray.size(); j++) {
                String btnJsonStr = btnlistChildJsonArray.getJSONObject(j).toJSONString();
                UserCenterBtnBean userCenterBtnBean = JsonUtil.toJSONObject(btnJsonStr, UserCenterBtnBean.class);
                if (i == btnlistJsonArray.size() - 1 && j == btnlistChildJsonArray.size() - 1) {
                    userCenterBtnBean.isEnd = true;
                }
                arrAll.add(userCenterBtnBean);
            }
            // No separator is added after the last group, so the list never ends with a blank row.
            if (i < btnlistJsonArray.size() - 1) {
                arrAll.add("");
            }
        }

        // Clearing first makes repeated calls replace the rows rather than append to them.
        btnAdapter.clear();
        btnAdapter.addAll(arrAll);

    }


    @Override
    public void reload(String options) {
        // Ignores options and rebuilds unit data from the LOCAL source.
        constructUnitData(LOCAL);
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        // Runs the command taken from the page JSON; both values are null until setPageData has
        // run.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    public void onItemClick(int position) {
        // Separator rows are plain strings, so the instanceof check ignores taps on them.
        Object obj = btnAdapter.getItem(position);
        if (obj instanceof UserCenterBtnBean) {
            UserCenterBtnBean userCenterBtnBean = (UserCenterBtnBean) obj;
            // Rows of type normal are display-only and open nothing.
            if ("normal".equals(userCenterBtnBean.type)) {
                return;
            }
            switch (userCenterBtnBean.type) {
                case "portrait":
                    getImg();
                    break;
                case "nickname":
                    // Each editor gets the unit and its own sub-page JSON and is started with
                    // request code 1. onActivityResult acts only on the image request codes, so
                    // these results get only the base class's handling.
                    Intent intent_nickname = new Intent(this, UserCenterInfoNicknameActivity.class);
                    intent_nickname.putExtra("unit", unit);
                    intent_nickname.putExtra("pages_userinfo_nickname", pages_userinfo_nickname);
                    startActivityForResult(intent_nickname, 1);
                    break;
                case "mobile":
                    Intent intent_mobile = new Intent(this, UserCenterInfoMobileActivity.class);
                    intent_mobile.putExtra("unit", unit);
                    intent_mobile.putExtra("pages_userinfo_mobile", pages_userinfo_mobile);
                    startActivityForResult(intent_mobile, 1);
                    break;
                case "password":
                    Intent intent_password = new Intent(this, UserCenterInfoPasswordActivity.class);
                    intent_password.putExtra("unit", unit);
                    intent_password.putExtra("pages_userinfo_password", pages_userinfo_password);
                    startActivityForResult(intent_password, 1);
                    break;
                case "name":
                    // Name and s_no open their editor only while the stored profile value is still
                    // empty, so once set they cannot be changed from here.
                    if (TextUtils.isEmpty(Pdu.dp.str("{dp.p.user.profile.name}"))) {
                        Intent intent_name = new Intent(this, UserCenterInfoNameActivity.class);
                        intent_name.putExtra("unit", unit);
                        intent_name.putExtra("pages_userinfo_name", pages_userinfo_name);
                        startActivityForResult(intent_name, 1);
                    }

                    break;
                case "s_no":
                    if (TextUtils.isEmpty(Pdu.dp.str("{dp.p.user.profile.s_no}"))) {
                        Intent intent_no = new Intent(this, UserCenterInfoNoActivity.class);
                        intent_no.putExtra("unit", unit);
                        intent_no.putExtra("pages_userinfo_s_no", pages_userinfo_s_no);
                        startActivityForResult(intent_no, 1);
                    }

                    break;
                case "grade":
                    Log.e("dev_tag", Pdu.dp.str("{dp.p.user.profile.grade}"));
                    // Grade counts as unset when it is empty or "0"; only then is the school
                    // picker opened.
                    if (TextUtils.isEmpty(Pdu.dp.str("{dp.p.user.profile.grade}"))
                            || TextUtils.equals(Pdu.dp.str("{dp.p.user.profile.grade}"), "0")) {
                        Intent intent = new Intent(this, UserSchoolActivity.class);
                        intent.putExtra("unit", unit);
                        startActivityForResult(intent, 1);
                    }
                    break;
            }
        }
    }


    /**
     * Menu labels in display order. getImg's click handler starts the camera for index 0 and the
     * gallery for index 1; any other index only closes the dialog.
     */
    protected String[] menu_name_array = {"拍照", "从图库选择", "取消"};
    /**
     * Request codes for the camera and the gallery. They must differ from 1 and from
     * UCrop.REQUEST_CROP, because onActivityResult tells results apart by code alone.
     */
    protected static final int IMG_ITEM_CAMERA = 110;
    protected static final int IMG_ITEM_PICTURE = 111;
    protected static final int IMG_ITEM_CANCEL = 112;
    /**
     * Kept as a field so that the list click handler can dismiss it.
     */
    protected AlertDialog menuDialog;
    private String imageDownLoadPath = "";
    private String camera_path = "";

    /**
     * Shows the dialog, then gives its window a custom layout. The menu list inside that layout is
     * found through the window and filled from menu_name_array.
     */
    protected void getImg() {
        AlertDialog.Builder settingDialog = new AlertDialog.Builder(this);
        menuDialog = settingDialog.create();
        menuDialog.show();
        Window window = menuDialog.getWindow();
        window.setContentView(R.layout.dialog_image_select);
        ListView menu_list = (ListView) window.findViewById(R.id.menu_listview);
        SimpleAdapter mapAdapter = getMenuAdapter(menu_name_array);
        menu_list.setAdapter(mapAdapter);
        menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long id) {

                switch (position) {
                    case 0:
                        useCamera();

                        break;
                    case 1:
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                        startActivityForResult(intent, IMG_ITEM_PICTURE);
                        break;
                }
                // Dismissing runs after any choice, including the third entry, which starts
                // nothing.
                if (menuDialog.isShowing()) {
                    menuDialog.dismiss();
                }
            }

        });
        menuDialog.show();
    }

    /**
     * Each label becomes a one-entry map under itemText, which SimpleAdapter binds to item_text in
     * each row. Three labels give three rows.
     */
    protected SimpleAdapter getMenuAdapter(String[] menuNameArray) {
        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < menuNameArray.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemText", menuNameArray[i]);
            data.add(map);
        }
        SimpleAdapter simperAdapter = new SimpleAdapter(this, data,
                R.layout.dialog_image_select_item, new String[]{"itemText"},
                new int[]{R.id.item_text});
        return simperAdapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so no crop or upload starts.
        if (resultCode == RESULT_OK) {
            if (requestCode == IMG_ITEM_CAMERA) {
                Uri uri;
                // camera_file was set in useCamera or restored after the activity was recreated.
                // From API 24 the file is shared through the FileProvider authority; older
                // versions use a plain file URI.
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(this, "com.dralarel.doctor.fileprovider", camera_file);
                } else {
                    uri = Uri.fromFile(camera_file);
                }
                // Camera and gallery images are both cropped to a square of at most 200x200 into
                // one cache file, crop.jpeg, which each crop overwrites.
                UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), "crop.jpeg")))
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(200, 200)
                        .start(this);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The crop result arrives under UCrop's own request code, and its output path is
                // uploaded directly.
                Uri resultUri = UCrop.getOutput(data);
                Log.e("dev_tag", resultUri.getPath());
                uploadFile_oss(new File(resultUri.getPath()));
            } else if (requestCode == IMG_ITEM_PICTURE) {
                //裁剪图片

                if (data != null) {
                    // The gallery result carries the picked image URI, which becomes the crop
                    // source.
                    UCrop.of(data.getData(), Uri.fromFile(new File(getCacheDir(), "crop.jpeg")))
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(200, 200)
                            .start(this);
                }
            }
        }
    }

    /**
     * Makes a timestamped jpg path under images on external storage, creating the folder if
     * needed. It then asks the camera app to write the photo there through a FileProvider URI,
     * with URI read permission granted.
     */
    private void useCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 调用系统相机
        camera_file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/images/", System.currentTimeMillis() + ".jpg");
        camera_file.getParentFile().mkdirs();
        Uri uri = FileProvider.getUriForFile(this, "com.dralarel.doctor.fileprovider", camera_file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, IMG_ITEM_CAMERA);
    }

    /**
     * Shared by useCamera and onActivityResult. It is saved and restored across recreation because
     * Android may destroy the activity while the camera app is in front.
     */
    File camera_file;
    private static final int PHOTO_REQUEST_CUT = 3;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when a capture has been started.
        if (camera_file != null) {
            outState.putString("camera_file", camera_file.getPath());
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key leaves camera_file unchanged.
        String cameraPath = savedInstanceState.getString("camera_file");
        if (cameraPath != null) {
            camera_file = new File(cameraPath);
        }
    }


    private void setPicToView(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            Bitmap photo = bundle.getParcelable("data");
            File file = set(photo);
            uploadFile_oss(file);
        }
    }


    public File set(Bitmap mBitmap) {
        File dirFile = new File(imageDownLoadPath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File imgFile = new File(imageDownLoadPath + System.currentTimeMillis() + ".jpg");
        FileOutputStream bitmapWriter;
        try {
            bitmapWriter = new FileOutputStream(imgFile);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bitmapWriter);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return imgFile;
    }


    /**
     * Reads the appid, secret id, secret key and bucket from Pdu.dp config. It builds a COS client
     * for the Guangzhou region with 600-second key and signature lifetimes, uploads the file
     * asynchronously under a random object key, and then submits the resulting URL.
     */
    public void uploadFile_oss(File file) {
        String appid = Pdu.dp.get("c.other.cos.appid");
        String region = Region.AP_Guangzhou.getRegion();
        String secretId = Pdu.dp.get("c.other.cos.secret_id");
        String secretKey = Pdu.dp.get("c.other.cos.secret_key");
        long keyDuration = 600; // 密钥有效期，单位秒

        CosXmlServiceConfig cosXmlServiceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(appid, region)
                .setDebuggable(true)
                .builder();

        // 使用临时密钥
        ShortTimeCredentialProvider credentialProvider = new ShortTimeCredentialProvider(secretId,
                secretKey, keyDuration);
        Context context = getApplicationContext();
        CosXmlService cosXmlService = new CosXmlService(context, cosXmlServiceConfig, credentialProvider);


        String bucket = Pdu.dp.get("c.other.cos.bucket"); // 存储桶，格式：BucketName-APPID
        //生成随机数
        String uuid = (UUID.randomUUID().toString()).replace("-", "").substring(0, 25);
        String cosPath = "app/dralarel.doctor/user/photo/" + uuid + ".png"; // 对象在存储桶中的位置标识符，即称对象键
        String srcPath = file.getPath();// 本地文件的绝对路径

        long signDuration = 600; // 签名有效期，单位为秒

        PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, cosPath, srcPath);
        // 设置签名有效时长
        putObjectRequest.setSign(signDuration, null, null);
        // 设置上传进度回调
        putObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(final long progress, final long max) {
                // Percent as a float. For example, 512 of 2048 bytes logs progress =25%.
                float result = (float) (progress * 100.0 / max);
                Log.w("TEST", "progress =" + (long) result + "%");
            }
        });

        cosXmlService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                // Both result callbacks end the loading indicator first. The alert and the API
                // request are then posted to the main thread with runOnUiThread.
                loading.finish();
                if (cosXmlResult != null) {
                    final String source_url = cosXmlResult.accessUrl.contains("https://") ? cosXmlResult.accessUrl : "https://" + cosXmlResult.accessUrl;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Builds {"data":{"portrait":{"v":url}}} as the submit_userinfo body
                            // for this unit.
                            Map<String, Object> map = new HashMap<>();
                            Map<String, Object> data = new HashMap<>();
                            Map<String, Object> portrait = new HashMap<>();
                            portrait.put("v", source_url);
                            data.put("portrait", new JSONObject(portrait));
                            map.put("data", new JSONObject(data));
                            String param = new JSONObject(map).toJSONString();
                            Api api = new Api(unit.unitKey, "submit_userinfo", param, new ApiCallBack() {
                                @Override
                                public void onResponse(String result, boolean isupdated) {
                                    LogUtil.i("上传服务器成功success=" + result);

                                    // The reply's rt.s flags success. rt.d.msg is shown as an
                                    // alert when present; when it is missing, the error is only
                                    // logged.
                                    JSONObject rt = JsonUtil.toJSONObject(result).getJSONObject("rt");
                                    boolean s = rt.getBooleanValue("s");
                                    try {
                                        String msg = rt.getJSONObject("d").getString("msg");
                                        Alert.open(msg);
                                    } catch (Exception e) {
                                        LogUtil.e("UserCenterInfoActivity error");
                                    }

                                    // On success, waits half a second and then rebuilds unit data
                                    // from the LOCAL source.
                                    if (s) {
                                        try {
                                            Thread.sleep(500);
                                            constructUnitData(BaseUnitActivity.LOCAL);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onError(String failed_result) {
                                    LogUtil.i("上传服务器失败failed_result=" + failed_result);
                                }
                            });
                            api.request();
                        }
                    });
                }
            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // Shows an alert on the main thread and logs the client exception if there is one,
                // otherwise the service exception.
                loading.finish();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Alert.open("头像上传失败");
                    }
                });
                if (clientException != null) {
                    Log.w("TEST", clientException.toString());
                } else {
                    Log.w("TEST", serviceException.toString());
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The back key runs the same command as the top-left button instead of the default finish.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
