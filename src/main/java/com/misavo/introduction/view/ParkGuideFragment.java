/*
 * Shows the park guide screen: once the activity exists it sets the layout and asks its
 * ParkGuidPresenter for tourist info. GetTouristInfo(info) then copies the title, the HTML
 * description and the PeopleStream counts into the bound text views and loads a map image. The
 * presenter is built with this fragment as its ParkGuidView, which ties the request to that
 * interface method. Tapping the map opens ImageLookActivity with a second map URL, and scrollDown
 * jumps the scroll view to its end.
 */
package com.misavo.introduction.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseFragment;
import com.misavo.introduction.business.bean.TouristInfoBean;
import com.misavo.introduction.business.presenter.ParkGuidPresenter;
import com.misavo.introduction.business.view.ObservableScrollView;
import com.misavo.introduction.business.view.ParkGuidView;

public class ParkGuideFragment extends BaseFragment<ParkGuidPresenter> implements ParkGuidView {


    /**
     * These view fields are filled by ParkGuideFragment_ViewBinding from the layout ids of the
     * same names.
     */
    @BindView(R.id.tv_Title)
    TextView tv_Title;
    @BindView(R.id.tv_SubTitle)
    TextView tv_SubTitle;
    @BindView(R.id.iv_map)
    ImageView iv_map;
    @BindView(R.id.tv_Description)
    TextView tv_Description;
    @BindView(R.id.tv_Title_po)
    TextView tv_Title_po;
    @BindView(R.id.tv_PublishDate)
    TextView tv_PublishDate;
    @BindView(R.id.tv_CurrentNumber)
    TextView tv_CurrentNumber;
    @BindView(R.id.tv_CurrentNumberUnit)
    TextView tv_CurrentNumberUnit;
    @BindView(R.id.tv_CurrentNumberTitle)
    TextView tv_CurrentNumberTitle;
    @BindView(R.id.tv_TodayNumber)
    TextView tv_TodayNumber;
    @BindView(R.id.tv_TodayNumberUnit)
    TextView tv_TodayNumberUnit;
    @BindView(R.id.tv_TodayNumberTitle)
    TextView tv_TodayNumberTitle;
    /**
     * The scroll view that scrollDown moves to its bottom.
     */
    @BindView(R.id.sc)
    ObservableScrollView sc;

    public static ParkGuideFragment newInstance() {
        ParkGuideFragment fragment = new ParkGuideFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout is set first, then the request whose reply fills its views.
        setLayout(R.layout.fragment_parkguid);
        initData();
    }

    private void initData() {
        presenter.GetTouristInfo();
    }

    @Override
    protected ParkGuidPresenter createPresenter() {
        // The presenter gets this fragment as its ParkGuidView; GetTouristInfo below is that
        // interface's method.
        return new ParkGuidPresenter(this);
    }

    @Override
    public void GetTouristInfo(final TouristInfoBean info) {

        tv_Title.setText(info.Title);
        tv_SubTitle.setText(info.SubTitle);
        // Description is parsed by Html.fromHtml, so its markup shows as styled text rather than
        // raw tags.
        tv_Description.setText(Html.fromHtml(info.Description));
        tv_Title_po.setText(info.PeopleStream.Title);
        tv_CurrentNumber.setText(info.PeopleStream.CurrentNumber);
        tv_CurrentNumberUnit.setText(info.PeopleStream.CurrentNumberUnit);
        tv_CurrentNumberTitle.setText(info.PeopleStream.CurrentNumberTitle);
        tv_TodayNumber.setText(info.PeopleStream.TodayNumber);
        tv_TodayNumberTitle.setText(info.PeopleStream.TodayNumberTitle);
        tv_TodayNumberUnit.setText(info.PeopleStream.TodayNumberUnit);
        tv_PublishDate.setText(info.PeopleStream.PublishDate);
        // The thumbnail comes from MapUrl_temp, while a tap opens MapUrl; a null or empty MapUrl
        // makes the tap do nothing. The listener is replaced on each call, so it always uses the
        // latest info.
        Glide.with(getContext()).load(info.MapUrl_temp).into(iv_map);
        iv_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(info.MapUrl)) {
                    Intent intent = new Intent(getContext(), ImageLookActivity.class) ;
                    intent.putExtra("url", info.MapUrl) ;
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * FOCUS_DOWN makes fullScroll go to the end of the content.
     */
    public void scrollDown() {
        sc.fullScroll(View.FOCUS_DOWN);
    }
}
