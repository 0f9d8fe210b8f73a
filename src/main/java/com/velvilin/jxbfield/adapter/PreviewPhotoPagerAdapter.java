/*
 * Supplies a swipeable pager of photo preview pages, one page per URL in the given list. Each page
 * is a new PreviewPhotoFragment built from its URL and the shared download flag, with the shared
 * dialog listener attached to it.
 */
package com.velvilin.jxbfield.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velvilin.jxbfield.fragments.PreviewPhotoFragment;

import java.util.ArrayList;

/**
 * 照片预览适配器
 */

public class PreviewPhotoPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> mUrlList;
    private boolean isDownloadPhoto;
    private PreviewPhotoFragment.onShowDialogListener mListener;

    public PreviewPhotoPagerAdapter(FragmentManager fm, ArrayList<String> photoUrlList, boolean isDownloadPhoto,
                                    PreviewPhotoFragment.onShowDialogListener listener) {
        super(fm);
        mUrlList = photoUrlList;
        this.isDownloadPhoto = isDownloadPhoto;
        mListener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        // Every call returns a new fragment, so the listener is attached here on each creation
        // rather than once.
        PreviewPhotoFragment fragment = PreviewPhotoFragment.newInstance(mUrlList.get(position), isDownloadPhoto);
        fragment.setOnShowDialogListener(mListener);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list yields an empty pager instead of failing.
        return (mUrlList == null ? 0 : mUrlList.size());
    }
}
