/*
 * Screen for publishing photos with a title, a description, up to five picked images, the user's
 * nickname, an anonymous flag and the time the screen opened. Images come from PictureSelector and
 * are shown in a grid through GridImageAdapter over selectList. Submit validates the form, then
 * uploads images one at a time. Each UploadPic callback records the returned URL and either
 * uploads the next image or, once every image has a URL, publishes. The PublishSence callback
 * hides the loading view and closes the screen with RESULT_OK.
 */
package com.misavo.introduction.view;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.misavo.introduction.R;
import com.misavo.introduction.adapter.GridImageAdapter;
import com.misavo.introduction.base.BaseActivity;
import com.misavo.introduction.business.presenter.PublishSencePresenter;
import com.misavo.introduction.business.view.PublishSenceView;
import com.misavo.introduction.ui.FullyGridLayoutManager;
import com.misavo.introduction.util.DateUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PublishSenceActivity extends BaseActivity<PublishSencePresenter> implements PublishSenceView {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_dd)
    TextView tv_dd;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.cb_niming)
    CheckBox cb_niming;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.tv_num)
    TextView tv_num;

    @BindView(R.id.tv_publishTime)
    TextView tv_publishTime;

    private GridImageAdapter adapter;
    /**
     * Mirrors the anonymous checkbox and is sent as "true" or "false".
     */
    private boolean Anonymous = false;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Uploaded image URLs in selection order; its size is also the index of the next image to
     * upload.
     */
    private List<String> urls = new ArrayList<>();
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // The limit of five matches the grid's select max and the "/5" counter. The picked
            // images come back in onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(PublishSenceActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(5)
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .isCamera(true)
                    .imageFormat(".png")
                    .isZoomAnim(true)
                    .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                    .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径

                    .enableCrop(false)// 是否裁剪
                    .compress(false)// 是否压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

        }
    };


    @Override
    protected PublishSencePresenter createPresenter() {
        return new PublishSencePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_sence;
    }

    @Override
    public void initView() {
        super.initView();
        getNbBar().setTitle("发布美图").setTextSize(18);
        getNbBar().setVisibility(View.VISIBLE);
        // A newly created Button has NO_ID, so that is the id given to the back button.
        getNbBar().addLeftImageButton(R.mipmap.ic_back, new Button(this).getId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(TextUtils.isEmpty(tv_title.getText().toString())){
                    showtoast("请填写主题");
                    return;
                }
                if(TextUtils.isEmpty(tv_dd.getText().toString())){
                    showtoast("请填写图片说明");
                    return;
                }
                // The checks run in order and stop at the first failure, so only one toast shows.
                if(selectList.size()==0){
                    showtoast("请选择图片");
                    return;
                }

                // The loading view stays up until PublishSence hides it.
                showLoading();
                // Cleared so that a second submit uploads every image again from the first, rather
                // than continuing an earlier count.
                urls.clear();
                presenter.UploadPic( selectList.get(0).getPath());


            }
        });
        cb_niming.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Anonymous = isChecked;
            }
        });

        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        adapter = new GridImageAdapter(getContext(), onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(5);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Types 1, 2 and 3 open the matching previewer; any other value does nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(PublishSenceActivity.this)
                                    .themeStyle(R.style.picture_default_style)
                                    .openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(PublishSenceActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(PublishSenceActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }

            }
        }, new GridImageAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Recounts selectList into the "n/5" label after a delete tap.
                tv_num.setText(selectList.size() + "/5");

            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick keeps the previous selection.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The picker returns a new list that replaces the old selection, so the
                    // adapter must be pointed at it again; earlier picks are not merged.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    tv_num.setText(selectList.size() + "/5");
                    break;
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Captured when the screen opens; this text, not the submit time, is what gets published.
        tv_publishTime.setText(DateUtil.getCurrentTime());
        tv_num.setText("0/5");
        presenter.GetUserSettings();
    }

    @Override
    public void GetUserSettings(JsonObject object) {
        // A JSON null NickName leaves the label as the layout set it.
        if (!object.get("NickName").isJsonNull()) {
            String NickName = object.get("NickName").getAsString();
            tv_nickname.setText(NickName);
        }


    }

    @Override
    public void UploadPic(String url) {
        // With three images, the first callback holds one URL and uploads image 1, and the second
        // uploads image 2. The third makes the sizes equal and publishes all three URLs.
        urls.add(url);
        if (urls.size() == selectList.size()) {
            // Title, description, nickname and time are read from the views at publish time.
            presenter.PublishSence(tv_title.getText().toString(), tv_dd.getText().toString(), tv_nickname.getText().toString(),
                    String.valueOf(Anonymous), tv_publishTime.getText().toString() ,urls);
        } else {
            presenter.UploadPic(selectList.get(urls.size()).getPath());
        }

    }

    @Override
    public void PublishSence() {
        hideLoading();
        showtoast("上传美图成功");
        // RESULT_OK tells the starting activity that the publish went through.
        setResult(RESULT_OK);
        finish();
    }
}
