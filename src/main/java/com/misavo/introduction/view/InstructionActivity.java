/*
 * Shows usage instructions. The HTML string from the "Instruction" intent extra is rendered into
 * one TextView, under a titled bar whose back button finishes the activity.
 */
package com.misavo.introduction.view;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseActivity;
import com.misavo.introduction.base.BasePresenter;

/**
 * 使用说明
 */

public class InstructionActivity extends BaseActivity {

    @BindView(R.id.tv_Instruction)
    TextView tv_Instruction;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_instruction;
    }

    @Override
    public void initView() {
        super.initView();

        getNbBar().setTitle("使用说明").setTextSize(18);
        getNbBar().setVisibility(View.VISIBLE);
        getNbBar().addLeftImageButton(R.mipmap.ic_back, new Button(this).getId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        String Instruction = getIntent().getStringExtra("Instruction");
        // Html.fromHtml turns the markup into styled text, so tags in the extra appear as
        // formatting rather than as raw text.
        tv_Instruction.setText(Html.fromHtml(Instruction));
    }
}
