/*
 * Gives dialog fragments a common set-up. onCreateView first calls initParams, where the subclass
 * sets layoutId and optionally height. It then drops the title, inflates and binds the layout, and
 * runs the initView hook followed by the optional OnInitView callback. onStart sizes the window to
 * full width and the chosen height, and onDestroyView unbinds the views.
 */
package com.misavo.introduction.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A dialog whose subclass names its layout and height in initParams; its views are bound before
 * initView and OnInitView run.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Must be set to a valid layout in initParams, or inflate throws.
     */
    protected int layoutId;
    /**
     * Read in onStart; the width is always MATCH_PARENT.
     */
    protected int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private OnInitView onInitView;
    private Unbinder unbinder;

    public interface OnInitView {
        void initView(BaseDialogFragment dialog, View rootView);
    }

    /**
     * Takes effect only if set before onCreateView runs.
     */
    public void setOnInitView(OnInitView onInitView) {
        this.onInitView = onInitView;
    }

    protected abstract void initParams();

    protected void initView(@NonNull View fragmentRootView) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initParams();
        if (getDialog() != null) {
            // A window feature must be requested before the dialog's content is set, which has not
            // happened yet when onCreateView runs.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View root = inflater.inflate(layoutId, container, false);
        unbinder = ButterKnife.bind(this, root);
        initView(root);
        if (onInitView != null) {
            onInitView.initView(this, root);
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The window is sized here, once the dialog exists, because the dialog and its window
            // may still be null before onStart.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
