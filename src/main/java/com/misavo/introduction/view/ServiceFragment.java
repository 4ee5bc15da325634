/*
 * Runs the service tab. It moves the navigation bar into the page's own top container, shows the
 * user's header and fills a phone list from the presenter. Its buttons lead to pages that need an
 * account. The presenter answers through getUserInfo and GetPhoneNumber. The header is refreshed
 * on each onResume and on login and logout events from EventBus. openAccountPage guards every
 * account page: a logged-out user gets the login screen instead.
 */
package com.misavo.introduction.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.itheima.roundedimageview.RoundedImageView;
import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseFragment;
import com.misavo.introduction.business.bean.MessageWrap;
import com.misavo.introduction.business.events.MessageEvent;
import com.misavo.introduction.business.presenter.ServicePresenter;
import com.misavo.introduction.business.view.ServiceView;
import com.misavo.introduction.util.AppUtils;
import com.misavo.introduction.util.CommUtils;
import com.misavo.introduction.util.ImageDisplayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 服务: the account header (login tip when logged out), the service phone numbers, the version and
 * the WeChat QR codes. Views are bound by the hand-kept ServiceFragment_ViewBinding.
 */
public class ServiceFragment extends BaseFragment<ServicePresenter> implements ServiceView, View.OnClickListener {

    LinearLayout llTopBarContainer;
    RoundedImageView iv_header;
    TextView tv_login_tip;
    Button btn_fankui;
    Button btn_share;
    TextView tv_num;
    TextView tv_NickName;
    RelativeLayout rl_yqdh;
    TextView tv_type;
    TextView tv_version;
    RecyclerView rvPhones;
    TextView tv_publish;
    LinearLayout ll_publish_container;

    /**
     * Starts empty, so the list shows no rows until GetPhoneNumber replaces it. Each entry needs
     * the string fields Name and PhoneNumber.
     */
    JsonArray phones = new JsonArray();

    public static ServiceFragment newInstance() {
        ServiceFragment fragment = new ServiceFragment();
        Bundle bundle = new Bundle();
        // An empty argument bundle; nothing in this class reads it.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ServicePresenter createPresenter() {
        return new ServicePresenter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroyView. A view that is created again then registers
        // again without EventBus refusing a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        // The layout has to be set before initView touches the views. initView has to run before
        // initData, because the presenter's phone reply needs the adapter that initView sets.
        setLayout(R.layout.fragment_service);
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        getNbBar().setVisibility(View.VISIBLE);
        getNbBar().setTitle("服务");
        // The new ImageButton is never shown; it only supplies an id.
        getNbBar().addRightImageButton(R.mipmap.ic_setting, new ImageButton(getContext()).getId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SettingActivity.class));
            }
        });
        getNbBar().addRightImageButton(R.mipmap.ic_plant, new ImageButton(getContext()).getId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plant page goes through the same login check as the account pages.
                openAccountPage(PlantKnowledgeActivity.class);
            }
        });
        ((ViewGroup) getNbBar().getParent()).removeView(getNbBar());
        // The bar was taken off its old parent on the line above; addView throws
        // IllegalStateException for a view that still has a parent.
        llTopBarContainer.addView(getNbBar());

        iv_header.setOnClickListener(this);
        tv_NickName.setOnClickListener(this);
        tv_login_tip.setOnClickListener(this);
        btn_fankui.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        ll_publish_container.setOnClickListener(this);
        tv_version.setText(CommUtils.getVersion(getContext()));

        rvPhones.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the list does not take part in nested scroll gestures.
        rvPhones.setNestedScrollingEnabled(false);
        rvPhones.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The platform's two-line row: text1 holds the name and text2 holds the number.
                View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // final so the click listener can read this row's number. An entry without Name or
                // PhoneNumber throws a NullPointerException here.
                final JsonObject phone = phones.get(position).getAsJsonObject();
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(phone.get("Name").getAsString());
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(phone.get("PhoneNumber").getAsString());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row's click passes that row's own number to the call dialog.
                        CommUtils.ShowCallDialog(getContext(), getFragmentManager(), phone.get("PhoneNumber").getAsString());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return phones.size();
            }
        });
    }

    private void initData() {
        // Phone numbers are fetched once per view; the user part is left to onResume.
        presenter.GetPhoneNumber();
    }

    /** Shows the current user each time the tab comes back (a changed name or avatar included). */
    @Override
    public void onResume() {
        super.onResume();
        refreshUser();
    }

    /**
     * Logged in: asks for the user's name and avatar. Logged out: shows the login tip.
     */
    private void refreshUser() {
        // Logged in, the header is filled later by the presenter's reply to getUserInfo.
        if (AppUtils.isLogin()) {
            presenter.getUserInfo();
        } else {
            tv_login_tip.setVisibility(View.VISIBLE);
            tv_NickName.setVisibility(View.GONE);
            // The default picture replaces any avatar left over from before a logout.
            iv_header.setImageResource(R.mipmap.ic_default_rect_port);
        }
    }

    /**
     * The account pages need a login; logged out, the login page opens instead.
     */
    private void openAccountPage(Class<?> page) {
        if (AppUtils.isLogin()) {
            startActivity(new Intent(getContext(), page));
        } else {
            // Request 100: MainActivity comes back to this tab once the login succeeds.
            getActivity().startActivityForResult(new Intent(getContext(), LoginActivity.class), 100);
        }
    }

    @Override
    public void onClick(View v) {
        // The picture, the name and the login tip all lead to the profile, or to login when logged
        // out.
        if (v == iv_header || v == tv_NickName || v == tv_login_tip) {
            openAccountPage(PersonInfoDetailActivity.class);
        } else if (v == btn_fankui) {
            openAccountPage(FanKuiActivity.class);
        } else if (v == ll_publish_container) {
            openAccountPage(MyPublishListActivity.class);
        } else if (v == btn_share) {
            // Shares the app name as plain text through the system chooser.
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name));
            startActivity(Intent.createChooser(send, "分享到"));
        }
    }

    void onClickWxCode() {
        // Shows the WeChat code tip as a toast.
        showtoast(getString(R.string.wx_code_tip));
    }

    @Override
    public void getUserInfo(JsonObject result) {
        // Swaps the login tip for the nickname. These are the same two views that refreshUser
        // switches back on logout.
        tv_login_tip.setVisibility(View.GONE);
        tv_NickName.setVisibility(View.VISIBLE);
        tv_NickName.setText(result.get("NickName").getAsString());
        // Loaded with the default picture as placeholder and cached on disk but not in memory. A
        // changed avatar URL is therefore fetched again, not served from memory.
        ImageLoader.getInstance().displayImage(result.get("UserPic").getAsString(), iv_header, ImageDisplayUtils.getImageLoaderOptions(R.mipmap.ic_default_rect_port, false, true));
    }

    @Override
    public void GetPhoneNumber(JsonArray result) {
        // Replaces the list as a whole, then redraws every row.
        phones = result;
        rvPhones.getAdapter().notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(MessageWrap message) {
        // Only the LOGINSUCCESS text is handled; any other MessageWrap is ignored.
        if ("LOGINSUCCESS".equals(message.message)) {
            refreshUser();
        }
    }

    /**
     * 4100: logged out (profile or settings).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent message) {
        // Any other MessageEvent type is ignored here.
        if (message.type == MessageEvent.TYPE_CHNAGETO_LOGOUT) {
            refreshUser();
        }
    }
}
