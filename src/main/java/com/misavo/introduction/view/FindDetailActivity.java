/*
 * Shows one item's detail: author avatar and nickname, description, like count, read count and a
 * vertical stack of images. initData reads the "RowGuid" extra from the launching intent and
 * passes it to FindDetailPresenter. The presenter answers through GetFindDetail with a JsonObject,
 * which is unpacked into the bound views. The same RowGuid is given to the like view and gates the
 * share button.
 */
package com.misavo.introduction.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseActivity;
import com.misavo.introduction.business.presenter.FindDetailPresenter;
import com.misavo.introduction.business.view.FindDetailView;
import com.misavo.introduction.ui.LikeView;
import com.misavo.introduction.util.ImageDisplayUtils;
import com.itheima.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**发现美图详情
 */
public class FindDetailActivity extends BaseActivity<FindDetailPresenter> implements FindDetailView {
    @BindView(R.id.iv_header)
    RoundedImageView iv_header;      //用户头像
    @BindView(R.id.tv_NickName)
    TextView tv_NickName;       //用户昵称
    @BindView(R.id.tv_Description)
    TextView tv_Description;    //描述
    @BindView(R.id.ll_image)
    LinearLayout ll_image;    //图片
    @BindView(R.id.iv_zan)
    LikeView tvZan;    //点赞
    @BindView(R.id.tv_read)
    TextView tvRead;      //阅读量
    @BindView(R.id.ll_share)
    LinearLayout ll_share;  //分享

    /**
     * Replaced in initData by the intent extra, which may be null if the extra is missing.
     */
    String RowGuid="";
    @Override
    protected FindDetailPresenter createPresenter() {
        return new FindDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_detail;
    }

    @Override
    public void initView() {
        super.initView();
        getNbBar().setTitle("发现美图").setTextSize(18);
        getNbBar().setVisibility(View.VISIBLE);
        // This Button is created only to supply getId(), which is View.NO_ID because no id is ever
        // assigned to it.
        Button leftImageButton = new Button(this);
        getNbBar().addLeftImageButton(R.mipmap.ic_back, leftImageButton.getId())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty counts null as empty as well, so a share tap does nothing
                // until a non-empty RowGuid has been read from the intent.
                if (!TextUtils.isEmpty(RowGuid))
                        getShareContent(RowGuid);

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        RowGuid=getIntent().getStringExtra("RowGuid");
        presenter.GetFindDetail(RowGuid);
    }

    @Override
    public void GetFindDetail(Object result) {
        // The result is cast to JsonObject and must carry all of these keys; get() on a missing
        // key returns null, and getAsString on that null fails.
        String UserPic = ((JsonObject) result).get("UserPic").getAsString();
        String NickName = ((JsonObject) result).get("NickName").getAsString();
        String Description = ((JsonObject) result).get("Description").getAsString();
        String FabulousNum = ((JsonObject) result).get("FabulousNum").getAsString();
        String ReadingNum = ((JsonObject) result).get("ReadingNum").getAsString();

        JsonArray ImgList = ((JsonObject) result).getAsJsonArray("ImgList");
        Gson gson = new Gson();
        // A TypeToken is needed so Gson can rebuild the generic List<String> from the array's JSON
        // text; a null result is swapped for an empty list so the loop below can still run.
        List<String> imgUrls = gson.fromJson(ImgList.toString(), new TypeToken<List<String>>() {
        }.getType());
        if(imgUrls==null){
            imgUrls=new ArrayList<>();
        }
        tv_NickName.setText(NickName);
        tv_Description.setText(Description);
        try {
            // FabulousNum arrives as text; if it does not parse as an int (for example "" or
            // "12.5"), the like view starts at 0 instead of the whole screen failing.
            tvZan.setLike(false,Integer.parseInt(FabulousNum),RowGuid);
        }catch (Exception e){
            tvZan.setLike(false,0,RowGuid);
            e.printStackTrace();
        }
        tvRead.setText(ReadingNum);

        ImageLoader.getInstance().displayImage(UserPic, iv_header, ImageDisplayUtils.getImageLoaderOptions(R.mipmap.ic_default_rect_port, false, true));
       if(imgUrls.size()>0){
          for (int i=0;i<imgUrls.size();i++) {
              // Each URL gets its own center-cropped ImageView. It spans the full width, is 600 px
              // tall and has 60 px margins above and below; LayoutParams values are pixels, not
              // dp. The views are appended to ll_image in list order, and each URL is trimmed of
              // surrounding whitespace before loading.
              ImageView imageView=new ImageView(getContext());
              imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
              LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,600);
              param.setMargins( 0, 60, 0, 60);
              imageView.setLayoutParams(param);
              ImageLoader.getInstance().displayImage(imgUrls.get(i).trim(), imageView, ImageDisplayUtils.getImageLoaderOptions(R.mipmap.ic_default_rect_port, false, true));
              ll_image.addView(imageView);
          }
       }
    }
}
