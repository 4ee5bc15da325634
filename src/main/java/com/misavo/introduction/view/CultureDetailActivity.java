/*
 * Shows the detail of one culture item, identified by the "guid" intent extra, as a ListView. A
 * footer holds the like count, the read count and a share control. initView inflates that footer,
 * and initData then attaches it and asks the presenter for the detail, so initView must run first.
 * The presenter answers through GetEcologicalCultureDetail. That callback refills the shared list
 * in place, refreshes the adapter, and writes the like and read counts into the footer.
 */
package com.misavo.introduction.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.misavo.introduction.R;
import com.misavo.introduction.adapter.EcologicalultureDetailAdapter;
import com.misavo.introduction.base.BaseActivity;
import com.misavo.introduction.business.bean.CultureDesBean;
import com.misavo.introduction.business.presenter.CultureDetailPresenter;
import com.misavo.introduction.business.view.CultureDetailView;
import com.misavo.introduction.ui.LikeView;

import java.util.ArrayList;
import java.util.List;

public class CultureDetailActivity extends BaseActivity<CultureDetailPresenter> implements CultureDetailView {
    /**
     * Starts as "" but is replaced by the intent extra, which may be null. Every use checks it
     * with TextUtils.isEmpty, which covers both null and "".
     */
    private String guid="";
    @BindView(R.id.list)
    ListView list;
    private EcologicalultureDetailAdapter adapter;
    /**
     * The same list object is passed to the adapter, and callbacks change it in place, so
     * notifyDataSetChanged is enough to show new items.
     */
    List<CultureDesBean> mList=new ArrayList<>();
    View layout;
    LikeView tvZan;
    TextView tv_read;
    @Override
    protected CultureDetailPresenter createPresenter() {
        return new CultureDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_culture_detil;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        super.initView();

        getNbBar().setTitle("文化详情").setTextSize(18);
        getNbBar().setVisibility(View.VISIBLE);
        // The id passed belongs to a new Button that has no id assigned, which is View.NO_ID.
        getNbBar().addLeftImageButton(R.mipmap.ic_back, new Button(this).getId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LayoutInflater inflater=LayoutInflater.from(context);
       // Inflated without a parent because it becomes a ListView footer in initData rather than
       // part of the activity layout.
       layout= inflater.inflate(R.layout.layout_zan_read_share,null);
        tvZan=(LikeView) layout.findViewById(R.id.iv_zan);
        tv_read=(TextView) layout.findViewById(R.id.tv_read);
        LinearLayout ll_share=(LinearLayout) layout.findViewById(R.id.ll_share);
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share only runs once a guid is known. With no guid, the tap does nothing.
                if(!TextUtils.isEmpty(guid))
                getShareContent(guid);
            }
        });
    }



    @Override
    public void initData() {
        super.initData();
        guid=getIntent().getStringExtra("guid");
        // Without a guid no request is made, and the list stays empty.
        if(!TextUtils.isEmpty(guid))
            presenter.GetEcologicalCultureDetail(guid);
        adapter=new EcologicalultureDetailAdapter(this,mList);
        list.setAdapter(adapter);
        list.addFooterView(layout);
    }

    @Override
    public void GetEcologicalCultureDetail(List<CultureDesBean> cultureList,int FabulousNum,int ReadingNum) {
        mList.clear();
        mList.addAll(cultureList);
        // initData normally creates the adapter first. This branch only covers a callback that
        // arrives before that happens.
        if(adapter==null) {
            adapter = new EcologicalultureDetailAdapter(this, mList);
            list.setAdapter(adapter);
        }else
            adapter.notifyDataSetChanged();
        tvZan.setLike(false,FabulousNum,guid);
        // Concatenating with "" passes a String. setText(int) would instead treat the number as a
        // resource id.
        tv_read.setText(""+ReadingNum);
    }
}
