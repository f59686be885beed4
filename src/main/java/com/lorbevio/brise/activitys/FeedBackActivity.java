/*
 * Shows the user's feedback history in a list and lets them attach gallery images to new feedback.
 * FeedBackModel holds the data: onBaseInit creates it and observes its image URLs, submit result
 * and feedback list, and passes each one to FeedBackAdapter, which is built with the same model.
 * onCreate shows a loading dialog and asks the model to load. The dialog closes when a list
 * arrives or when a submit fails, and a successful submit reloads the list. Images are picked
 * through the system gallery after the storage permission is granted, and they come back through
 * onActivityResult to the adapter.
 */
package com.lorbevio.brise.activitys;

import app.config.AppResources;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.lorbevio.brise.adapters.FeedBackAdapter;
import com.lorbevio.brise.adapters.SpaceItemDecoration;
import com.blankj.utilcode.util.PermissionUtils;
import com.elvedex.caiyundata.responses.FeedbackInfo;
import com.elvedex.common.ToastUtils;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.models.FeedBackModel;
import com.jaeger.library.StatusBarUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

public class FeedBackActivity extends BaseActivity {

    RecyclerView recyclerView;
    FeedBackAdapter adapter;
    FeedBackModel viewModel;
    /**
     * choosePhotoFromGallery always starts the gallery with this code, and onActivityResult
     * accepts only this code.
     */
    private final static int REQUEST_CODE_PICK_IMAGE = 2;

    private void initViews() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, findViewById(AppResources.Id.title_holder));
        recyclerView = findViewById(AppResources.Id.feedback_main_recycler_view);
        recyclerView.addItemDecoration(new SpaceItemDecoration(20));
        // The adapter gets the same view model, so it can trigger loads and submits that the
        // observers in onBaseInit react to.
        adapter = new FeedBackAdapter(this, viewModel);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(AppResources.Id.feedback_main_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedBackActivity.this.onBackPressed();
            }
        });
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FeedBackActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onBaseInit() {
        super.onBaseInit();
        // ViewModelProvider scopes the model to this activity, so the same instance is returned
        // after a configuration change.
        viewModel = new ViewModelProvider(this).get(FeedBackModel.class);
        viewModel.imageUrlsData.observe(this, new Observer<Map<Uri, String>>() {
            @Override
            public void onChanged(Map<Uri, String> map) {
                adapter.setImageUrls(map);
            }
        });
        viewModel.submitResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                // A successful submit reloads the list, and the list observer then closes the
                // loading dialog. A failed submit closes the dialog here.
                if (success) {
                    viewModel.loadFeedbacks();
                } else {
                    dismissLoading();
                }
            }
        });

        viewModel.feedbackList.observe(this, new Observer<List<FeedbackInfo>>() {
            @Override
            public void onChanged(List<FeedbackInfo> feedbacks) {
                adapter.setFeedbacks(feedbacks);
                dismissLoading();
            }
        });
    }

    /**
     * Created on first permission grant and reused for later picks.
     */
    private BGAPhotoHelper photoHelper;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled picks are ignored. On success, the picked image's Uri from the result intent is
        // handed to the adapter.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                BGAPhotoHelper.getFilePathFromUri(data.getData());
                adapter.addImage(data.getData());
            }
        }
    }

    @Override
    protected void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.feed_back_activity);
        // onBaseInit must run before initViews because the adapter is built with viewModel. The
        // observers use adapter, but LiveData delivers values only once the activity is started,
        // which happens after initViews has assigned it.
        onBaseInit();
        initViews();
        showLoadingDialog();
        viewModel.loadFeedbacks();
    }

    public void choosePhotoFromGallery(int requestCode) {
        // The gallery is opened only after the read-storage permission is granted; a denial shows
        // a message instead.
        PermissionUtils.permission(
                Manifest.permission.READ_EXTERNAL_STORAGE
        ).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onDenied() {
                ToastUtils.showMessage("请先授予相册权限");
            }

            @Override
            public void onGranted() {
                if (photoHelper == null) {
                    // The helper is given a file named BGAPhotoPickerTakePhoto in the root of
                    // external storage.
                    File photoFile = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
                    photoHelper = new BGAPhotoHelper(photoFile);
                }
                startActivityForResult(photoHelper.getChooseSystemGalleryIntent(), REQUEST_CODE_PICK_IMAGE);
            }
        }).request();
    }
}
