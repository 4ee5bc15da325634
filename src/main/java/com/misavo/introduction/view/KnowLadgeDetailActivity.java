/*
 * Shows the detail page for one science item, picked by the "guid" intent extra. initView sets up
 * the nav bar and inflates a footer that holds a like view, a read count and a share row. initData
 * reads the guid, asks the presenter for the detail and adds that footer under the list, so
 * initView must have run first. The presenter answers through GetEcologicalCultureDetail, which
 * refills mList (the list the adapter shows) and the footer counts.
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
import com.misavo.introduction.business.presenter.KnowLadgeDetailPresenter;
import com.misavo.introduction.business.view.CultureDetailView;
import com.misavo.introduction.ui.LikeView;

import java.util.ArrayList;
import java.util.List;

//知识详情
public class KnowLadgeDetailActivity extends BaseActivity<KnowLadgeDetailPresenter> implements CultureDetailView {


    @BindView(R.id.list)
    ListView list;

    TextView tv_read;
    LikeView tvZan;

    private String guid="";
    private EcologicalultureDetailAdapter adapter;

    List<CultureDesBean> mList = new ArrayList<>();

    @Override
    protected KnowLadgeDetailPresenter createPresenter() {
        return new KnowLadgeDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_culture_detil;
    }

    View layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        super.initView();
        getNbBar().setTitle("知识详情").setTextSize(18);
        getNbBar().setVisibility(View.VISIBLE);
        getNbBar().addLeftImageButton(R.mipmap.ic_back, new Button(this).getId()).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                finish();//关闭Activity
            }
        });

        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null parent, the footer's root layout params are not resolved here. The view is
        // only attached later, by addFooterView in initData.
        layout = inflater.inflate(R.layout.layout_zan_read_share, null);
        tvZan = layout.findViewById(R.id.iv_zan);
        tv_read = layout.findViewById(R.id.tv_read);

        LinearLayout ll_share = layout.findViewById(R.id.ll_share);
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until initData has read a non-empty guid. They also do nothing
                // if the intent carried none.
                if (!TextUtils.isEmpty(guid))
                    getShareContent(guid);
            }
        });
    }


    @Override
    public void initData() {
        super.initData();

        // A missing extra makes guid null. TextUtils.isEmpty covers both null and "", so no
        // request is sent and the list stays empty.
        guid = getIntent().getStringExtra("guid");
        if (!TextUtils.isEmpty(guid))
            presenter.GetPopularScienceDetail(guid);

        adapter = new EcologicalultureDetailAdapter(this, mList);
        list.setAdapter(adapter);
        list.addFooterView(layout);

    }

    @Override
    public void GetEcologicalCultureDetail(List<CultureDesBean> ps, int FabulousNum, int ReadingNum) {
        // The list is refilled in place because the adapter holds this same mList object.
        // Assigning a new list would leave the adapter showing the old rows.
        mList.clear();
        mList.addAll(ps);
        if (adapter == null) {
            adapter = new EcologicalultureDetailAdapter(this, mList);
            list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        tvZan.setLike(false, FabulousNum, guid);
        // Appending "" turns the int into a String, so setText(CharSequence) is used. Without it,
        // setText(int) would treat, say, 42 as a resource id and fail to find it.
        tv_read.setText(ReadingNum + "");

    }
}
