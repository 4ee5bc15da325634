/*
 * Shows the user's profile (picture, nickname, phone number and wxId) and lets the user change the
 * phone or name in other screens, replace the picture from the camera or gallery, or log out.
 * initData asks the presenter for the settings, and the GetUserSettings callback fills the views
 * from the returned JSON. A picture request starts in onItemClick, goes to an external camera or
 * picker app, and comes back through onActivityResult to presenter.UploadPic. The UploadPic and
 * refreshPhoto callbacks then pass the result on and reload the settings. Camerapath is the state
 * shared between the camera launch and its result.
 */
package com.misavo.introduction.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseActivity;
import com.misavo.introduction.business.events.MessageEvent;
import com.misavo.introduction.business.presenter.PersonInfoDetailPresenter;
import com.misavo.introduction.business.view.PersonInfoDetailView;
import com.misavo.introduction.database.FrameDBUtils;
import com.misavo.introduction.ui.ActionSheet;
import com.misavo.introduction.util.DialogUtils;
import com.misavo.introduction.util.FileProviderUtil;
import com.misavo.introduction.util.FileUtil;
import com.misavo.introduction.util.ImageDisplayUtils;
import com.itheima.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人资料
 */

public class PersonInfoDetailActivity extends BaseActivity<PersonInfoDetailPresenter> implements View.OnClickListener, PersonInfoDetailView, ActionSheet.MenuItemClickListener{

    @BindView(R.id.rl_name)
    RelativeLayout rl_name;
    @BindView(R.id.iv_header)
    RoundedImageView iv_header;
    @BindView(R.id.tv_NickName)
    TextView tv_NickName;
    @BindView(R.id.tv_PhoneNumber)
    TextView tv_PhoneNumber;
    @BindView(R.id.tv_wxId)
    TextView tv_wxId;
    @BindView(R.id.rl_phone)
    RelativeLayout rl_phone;
    @BindView(R.id.rl_loginout)
    RelativeLayout rl_loginout;

    @Override
    protected PersonInfoDetailPresenter createPresenter() {
        return new PersonInfoDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info_detail;
    }


    @Override
    public void initView() {
        setTheme(R.style.ActionSheetStyleIOS7);
        super.initView();

        getNbBar().setTitle("个人资料").setTextSize(18);
        getNbBar().setVisibility(View.VISIBLE);
        // A newly created Button has no id assigned, so View.NO_ID is what gets passed here.
        getNbBar().addLeftImageButton(R.mipmap.ic_back, new Button(this).getId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rl_phone.setOnClickListener(this);
        rl_name.setOnClickListener(this);
        rl_loginout.setOnClickListener(this);
        iv_header.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        presenter.GetUserSettings();
    }

    @Override
    public void onClick(View view) {
        // One listener serves all four rows. The clicked view is matched by identity against the
        // bound fields.
        if (view == rl_phone)
        {
            Intent intent = new Intent(this, ChangePhoneNumberActivity.class);
            // The displayed phone number travels under the "phonenumber" key. Both edit screens
            // use request code 1001, so onActivityResult cannot tell them apart and reloads
            // everything.
            intent.putExtra("phonenumber",tv_PhoneNumber.getText().toString());
            startActivityForResult(intent,1001);
        } else if (view == rl_name)
        {
            Intent intent = new Intent(this, ChangeUserNameActivity.class);
            intent.putExtra("username",tv_NickName.getText().toString());
            startActivityForResult(intent,1001);
        } else if (view == rl_loginout)
        {
            // Confirming blanks the stored "Token1" config value, opens MainActivity and posts a
            // logout MessageEvent. Cancelling only dismisses the dialog.
            DialogUtils.showConfirmDialog(getContext(), "提示", "确定要退出账号吗？", false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    FrameDBUtils.setConfigValue("Token1","");
                    MainActivity.goMain(getContext());
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_CHNAGETO_LOGOUT));
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    dialogInterface.dismiss();
                }
            });
        } else if (view == iv_header) {
            // Item index 0 is the camera and index 1 is the gallery, matching the two branches in
            // onItemClick.
            String[] operate = new String[]{"拍照", "相片选取"};
            ActionSheet menuView = new ActionSheet(this);
            menuView.setCancelButtonTitle("取消");
            menuView.addItems(operate);
            menuView.setItemClickListener(this);
            menuView.setCancelableOnTouchMenuOutside(true);
            menuView.showMenu();
        }
    }

    @Override
    public void GetUserSettings(JsonObject jObject) {
        // A JSON-null value leaves that view's current text or image unchanged.
        if (!jObject.get("UserPic").isJsonNull())
        {
            String UserPic = jObject.get("UserPic").getAsString();
            ImageLoader.getInstance().displayImage(UserPic, iv_header, ImageDisplayUtils.getImageLoaderOptions(R.mipmap.ic_default_rect_port, false, true));
        }
        if (!jObject.get("NickName").isJsonNull())
        {
            String NickName = jObject.get("NickName").getAsString();
            tv_NickName.setText(NickName);
        }
        if (!jObject.get("PhoneNumber").isJsonNull())
        {
            String PhoneNumber = jObject.get("PhoneNumber").getAsString();
            tv_PhoneNumber.setText(PhoneNumber);
        }
        if (!jObject.get("wxId").isJsonNull())
        {
            String wxId = jObject.get("wxId").getAsString();
            // An empty wxId also keeps whatever text the view already shows.
            if(!TextUtils.isEmpty(wxId)) {
                tv_wxId.setText(wxId);
            }
        }
    }

    @Override
    public void refreshPhoto() {
        // Hides the loading shown in onActivityResult and reloads the settings so the header shows
        // the new picture.
        hideLoading();
        presenter.GetUserSettings();
    }

    @Override
    public void UploadPic(String path) {
        // An empty path triggers no ChangeUserPic call.
        if (!path.isEmpty())
        {
            presenter.ChangeUserPic(path);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each child result code, from any request, is handed on to this activity's own caller.
        setResult(resultCode);
        if (resultCode == RESULT_OK && requestCode == 1001)
        {
            presenter.GetUserSettings();
        }
        // Request 0 is the camera. The photo is written to the file prepared in onItemClick rather
        // than returned in data, so its path comes from Camerapath.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK && !TextUtils.isEmpty(Camerapath)) {
                try {
                    showLoading();
                    presenter.UploadPic(Camerapath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                String path = FileUtil.getFilePathByUri(this, uri);
                if (!TextUtils.isEmpty(path)) {
                    showLoading();
                    presenter.UploadPic(path);
                }
            }
        }
    }

    /**
     * Empty until the first camera launch. onItemClick sets it, and onActivityResult checks it
     * before uploading.
     */
    String Camerapath = "";
    @Override
    public void onItemClick(int itemPosition) {

        if (itemPosition == 0) {
            Intent intentToTakePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // mkdirs also creates any missing parent folders of the "photo" directory under
            // external storage.
            File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "photo" + File.separator);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The file name is fixed, so each capture overwrites the previous one.
            File tempFile = new File(dir, "imge.jpeg");
            Camerapath = tempFile.getAbsolutePath();
            // The camera app receives this Uri from FileProviderUtil, not the raw file path, as
            // its output target.
            Uri imageUri = FileProviderUtil.getUriForFile(this, tempFile);

            intentToTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intentToTakePhoto, 0);
        } else if (itemPosition == 1) {
            Intent intentToPickPic = new Intent(Intent.ACTION_PICK, null);
            intentToPickPic.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intentToPickPic, 1);
        }
    }
}
