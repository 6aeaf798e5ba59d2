/*
 * Loads an image URL from the arguments into a zoomable view with Picasso and widens the dialog
 * window to the full screen once it starts. The caller must put the URL under "IMAGE" before
 * showing the dialog.
 */
package ats.ksa.staff.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ats.ksa.staff.R;

import com.otaliastudios.zoom.ZoomImageView;
import com.squareup.picasso.Picasso;

/**
 * Shows one support attachment, the image at the "IMAGE" URL argument, full screen and zoomable.
 */
public class FullAttachmentImageDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_full_attachment_image, container, false);
        ZoomImageView ivImage = view.findViewById(R.id.iv_full_image);
        // With no arguments or no "IMAGE" entry, the image view is left empty instead of failing.
        String url = getArguments() != null ? getArguments().getString("IMAGE") : null;
        if (url != null) {
            Picasso.get().load(url).into(ivImage);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is embedded rather than shown as a dialog, and the
        // window only exists once the dialog is built, so the size is set here in onStart.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
