/*
 * Shows one photo from a URL in a data-bound layout, loading it with Glide and showing a loading
 * state until the request finishes. The URL and the download flag come from the arguments set by
 * newInstance and are read in onCreate, before onCreateView starts the load. A tap closes the host
 * activity. A long press asks the listener set with setOnShowDialogListener to show a dialog, but
 * only when downloads were allowed.
 */
package com.velvilin.jxbfield.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.databinding.FragmentPreviewPhotoBinding;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class PreviewPhotoFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {

    public NBSTraceUnit _nbs_trace;
    private FragmentPreviewPhotoBinding mBinding;
    private String mPhotoUrl;
    /**
     * False unless set through the arguments; it gates the long-press dialog.
     */
    private boolean isDownloadPhoto;

    public static PreviewPhotoFragment newInstance(String photoUrl, boolean isDownloadPhoto) {
        PreviewPhotoFragment previewPhotoFragment = new PreviewPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("photoUrl", photoUrl);
        bundle.putBoolean("isDownloadPhoto",isDownloadPhoto);
        previewPhotoFragment.setArguments(bundle);
        return previewPhotoFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Without arguments mPhotoUrl stays null and isDownloadPhoto stays false, so a long press
        // is never consumed.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPhotoUrl = bundle.getString("photoUrl");
            isDownloadPhoto = bundle.getBoolean("isDownloadPhoto");
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvilin.jxbfield.fragments.PreviewPhotoFragment", container);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_preview_photo, container, false);
        mBinding.setOnClickListener(this);
        mBinding.setOnLongClickListener(this);
        // The loading flag is set before the request starts; PhotoLoadingListener clears it
        // whether the load succeeds or fails.
        mBinding.setIsLoadingPhoto(true);
        // Glide.with(getActivity()) ties the request to the host activity's lifecycle.
        Glide.with(getActivity()).load(mPhotoUrl).listener(new PhotoLoadingListener()).into(mBinding.photoView);
        View root = mBinding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvilin.jxbfield.fragments.PreviewPhotoFragment");
        return root;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // getActivity() is null once the fragment is detached, so a late tap does nothing.
        if (getActivity() != null) {
            getActivity().finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onLongClick(View v) {
        NBSActionInstrumentation.onLongClickEventEnter(v, this);
        boolean handled = false;
        // Both the download flag and a listener are needed; otherwise false is returned and the
        // press is not consumed.
        if (isDownloadPhoto && mListener != null){
            mListener.onShowDialog();
            handled = true;
        }
        NBSActionInstrumentation.onLongClickEventExit();
        // The long press is consumed only when the dialog was shown.
        return handled;
    }

    /**
     * Callback for the long press; the fragment calls it only from onLongClick.
     */
    public interface onShowDialogListener{
        void onShowDialog();
    }

    /**
     * Stays null until setOnShowDialogListener runs; a later call replaces the earlier listener.
     */
    private onShowDialogListener mListener;
    public void setOnShowDialogListener(onShowDialogListener listener){
        mListener = listener;
    }

    @Override
    public void onPause() {
        // The lifecycle overrides wrap their super calls between tracing calls naming this
        // fragment class.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.velvilin.jxbfield.fragments.PreviewPhotoFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.velvilin.jxbfield.fragments.PreviewPhotoFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.velvilin.jxbfield.fragments.PreviewPhotoFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.velvilin.jxbfield.fragments.PreviewPhotoFragment");
    }

    /**
     * It is an inner class so it can reach mBinding; it only clears the loading flag and never
     * touches the image itself.
     */
    public class PhotoLoadingListener implements RequestListener<Drawable> {

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            mBinding.setIsLoadingPhoto(false);
            // Returning false lets Glide go on with its normal failure handling for the target.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            mBinding.setIsLoadingPhoto(false);
            // Returning false lets Glide set the drawable on photoView as usual.
            return false;
        }
    }
}
