package com.calvono.basemodule.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.calvono.basemodule.R;

/**
 * Full-screen image page: loads the image at the path given to the constructor (kept in the
 * arguments, so a page the system restores shows it too), and any tap on the photo closes the host
 * activity.
 */
@SuppressLint("ValidFragment")
public class PhotoViewFragment extends Fragment {
    private PhotoView mPhotoView;
    private boolean bigFlag = true;
    private String path;

    public PhotoViewFragment() {
    }

    @SuppressLint("ValidFragment")
    public PhotoViewFragment(String path) {
        this.path=path;
        Bundle arguments = new Bundle();
        arguments.putString("path", path);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        path = getArguments().getString("path");
        View view = inflater.inflate(R.layout.fragment_photo_view, container, false);
        mPhotoView = view.findViewById(R.id.photo_view);
        // A tap anywhere on the photo ends the whole activity, not just this fragment.
        mPhotoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so mPhotoView is already set. Glide.with(this) ties the
        // request to this fragment's lifecycle.
        Glide.with(this).load(path).into(mPhotoView);
    }

}
